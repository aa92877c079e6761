/*
 * Lets the user view, add and remove the ASCII file extensions stored by AsciiExtensions. The
 * constructor fills a list from AsciiExtensions.getAll, adds Add, Remove and Close buttons, and
 * shows the modal dialog, so it blocks until Close disposes it. Each change is written through
 * AsciiExtensions first and the list is then reloaded from storage, so the view shows what was
 * saved rather than a local copy. I/O errors during add, remove or reload are swallowed and leave
 * the list as it was.
 */
package com.garridex.calnero.form.ftpclient;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class AsciiExtensionsDlg extends JDialog implements ActionListener, KeyListener{
  protected  JList         extensionList = null;
  protected  JFTPButton   butAdd        = null;
  protected  JFTPButton   butRemove     = null;
  protected  JFTPButton   butClose      = null;
  protected  FTP       ftp           = null;


  public  AsciiExtensionsDlg( FTP ftp ){
    super( ftp, "Ascii File Extensions", true );

    this.ftp = ftp;

    setContentPane(new JPanel() {
      public Insets getInsets() {return new Insets(10, 10, 10, 10);}
    });
    getContentPane().setLayout( new BorderLayout( 10, 10 ) );


    JPanel rightPanel = new JPanel();
    rightPanel.setLayout( new GridLayout( 3,1, 0, 15  ));
      butAdd    = new JFTPButton( "Add"    );
      butRemove = new JFTPButton( "Remove" );
      butClose  = new JFTPButton( "Close"  );
      butAdd.addActionListener( this );
      butRemove.addActionListener( this );
      butClose.addActionListener( this );
    rightPanel.add( butAdd );
    rightPanel.add( butRemove );
    rightPanel.add( butClose );


    try{
     // If reading fails an empty list is shown instead.
     extensionList = new JList( AsciiExtensions.getAll() );
    }catch( IOException ioexception ){
     extensionList = new JList();
    }
    // Multiple selection lets one Remove click delete several entries.
    extensionList.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
    JScrollPane listScroller = new JScrollPane( extensionList );
    getContentPane().add( "North",  new JLabel( "Ascii File extensions: " ) );
    getContentPane().add( "Center", listScroller    );
    getContentPane().add( "East",   rightPanel      );

    setBounds( getPreferredBounds() );

    addKeyListener( this );

    butAdd.setMnemonic( 'A' );
    butRemove.setMnemonic( 'R' );

    // With Add as the default button, Enter opens the add dialog unless another component consumes
    // the key.
    getRootPane().setDefaultButton( butAdd );

    setResizable( false );
    setVisible( true );
  }//end of the constructor




  public  void actionPerformed( ActionEvent evt ){
    if( evt.getSource() == butAdd ){
      // This is a nested modal dialog: setVisible blocks until OK or Cancel, then getExtension is
      // read while the dialog still exists, and only after that is it disposed.
      AddAsciiExtensionsDlg dlg = new AddAsciiExtensionsDlg( ftp );
      dlg.setVisible( true );
      String ext = dlg.getExtension();
      if( ext != null ){
        try{
          AsciiExtensions.add( ext );
        }catch( IOException ioexception ){
        }
      }
      dlg.dispose();

       System.gc();

      try{
       // Reloads even when nothing was added, so a cancelled add simply redisplays the stored
       // list.
       extensionList.setListData( AsciiExtensions.getAll() );
      }catch( IOException ioexception ){
      }
    }else if( evt.getSource() == butRemove ){
     // The selected values are copied into an array before the loop, so replacing the list data
     // inside the loop does not change what gets removed.
     Object[] selectedItems = extensionList.getSelectedValues();
     for( int i = 0; i < selectedItems.length; i++ ){
      try{
       // Each item costs two getAll calls, one in remove and one for the reload, and each call
       // pauses 500 ms. Removing two items therefore takes about two seconds.
       AsciiExtensions.remove( (String) selectedItems[i] );
       extensionList.setListData( AsciiExtensions.getAll() );
      }catch( IOException ioexception ){
      }
     }//end of for()

    }else if( evt.getSource() == butClose ){

      dispose();

      System.gc();

    }
  }//end of actionPerformed()


  /**
   * Centres a fixed 300x200 box: on a 1920x1080 screen the dialog sits at x = 810, y = 440.
   */
  public  Rectangle getPreferredBounds(){
    Dimension screenSize  = new Dimension(Toolkit.getDefaultToolkit().getScreenSize());
    Dimension frameSize   = new Dimension(300, 200);
    Rectangle preferredBounds = new Rectangle((screenSize.width-frameSize.width)/2,
                                              (screenSize.height-frameSize.height)/2,
                                              frameSize.width, frameSize.height);
    return (preferredBounds);
  }//end of getPreferredBounds()



  public  void keyPressed( KeyEvent evt ){
    // Enter goes through Add and Escape through Close, the same paths the buttons take.
    if( evt.getKeyCode() == KeyEvent.VK_ENTER ) butAdd.doClick();
    else if( evt.getKeyCode() == KeyEvent.VK_ESCAPE ) butClose.doClick();
  }//end of keyPressed()



  public  void keyReleased( KeyEvent evt ){}
  public  void keyTyped( KeyEvent evt ){}

}//end of class AsciiExtensionsDlg
