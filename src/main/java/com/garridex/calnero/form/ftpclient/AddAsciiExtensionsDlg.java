/*
 * Collects one file extension from the user in a small modal dialog centred at 200x150. The
 * constructor only builds the layout. The caller shows the dialog with setVisible(true), which
 * blocks until OK or Cancel hides it, then reads getExtension() and disposes the dialog. The
 * handlers hide the dialog instead of disposing it, so the text field can still be read after the
 * blocking call returns.
 */
package com.garridex.calnero.form.ftpclient;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AddAsciiExtensionsDlg extends JDialog implements ActionListener, KeyListener{
  protected  JFTPTextField tfName    = null;
  protected  JFTPButton   butOK      = null;
  protected  JFTPButton   butCancel  = null;

  protected  FTP       ftp         = null;
  /**
   * Set to true only by an OK press with non-blank text, and getExtension returns the text only
   * while this is true.
   */
  protected  boolean   okPressed   = false;

  public  AddAsciiExtensionsDlg( FTP ftp ){
    super( ftp, "Add an Ascii Extension", true );
    this.ftp = ftp;

    setContentPane(new JPanel() {
      public Insets getInsets() {return new Insets(10, 10, 10, 10);}
    });

    getContentPane().setLayout( new BorderLayout( 0, 10 ) );

    JPanel topPanel = new JPanel();
    topPanel.setLayout( new GridLayout( 2,1, 0, 5  ));
      topPanel.add( new JLabel( "Specify a new Extension: " ) );
      tfName = new JFTPTextField();
      topPanel.add( tfName );

    JPanel bottomPanel = new JPanel();
    bottomPanel.setLayout( new FlowLayout() );
      butOK       = new JFTPButton( "  OK  " );
      butCancel   = new JFTPButton( "Cancel" );
      butOK.addActionListener( this );
      butCancel.addActionListener( this );
    bottomPanel.add( butOK );
    bottomPanel.add( butCancel );

    getContentPane().add( "Center", topPanel   );
    getContentPane().add( "South",  bottomPanel );

    setBounds( getPreferredBounds() );
    // The text field gets the key listener too, because key events go to the focused component,
    // which is usually the field rather than the dialog.
    tfName.addKeyListener( this );
    addKeyListener( this );
    // Enter also reaches OK through the default button, so both paths end in actionPerformed.
    getRootPane().setDefaultButton( butOK );
  }//end of the constructor



  public Rectangle getPreferredBounds(){
    Dimension screenSize  = new Dimension(Toolkit.getDefaultToolkit().getScreenSize());
    Dimension frameSize   = new Dimension(200, 150);
    Rectangle preferredBounds = new Rectangle((screenSize.width-frameSize.width)/2,
                                              (screenSize.height-frameSize.height)/2,
                                              frameSize.width, frameSize.height);
    return (preferredBounds);
  }//end of getPreferredBounds



  public  void actionPerformed( ActionEvent evt ){
    if( evt.getSource() == butOK ){
     // Blank or whitespace-only input shows an error box and returns without hiding, so the dialog
     // stays open and okPressed stays false.
     if( tfName.getText().trim().length() == 0 ){
       new MsgBox( ftp, "Error", "Please fill the Extension type that yow want to add to the list of Ascii type files. " );
       return;
     }
     okPressed = true;
     setVisible( false );
    }else if( evt.getSource() == butCancel ){
     okPressed = false;
     setVisible( false );
    }
  }//end of actionPerformed()



  /**
   * Returns the trimmed text after OK. It returns null after Cancel, or when the dialog was closed
   * some other way, because okPressed starts false.
   */
  public  String getExtension(){
   if( okPressed ){
    return ( tfName.getText().trim() );
   }//end of if...
   return ( null );
  }//end of getExtension()




  public void keyPressed(KeyEvent evt) {
      // Enter and Escape are mapped onto the buttons through doClick, so keyboard and mouse take
      // the same path through actionPerformed.
      if( evt.getKeyCode() == KeyEvent.VK_ENTER ) butOK.doClick();
      else if( evt.getKeyCode() == KeyEvent.VK_ESCAPE ) butCancel.doClick();
  }//end of keyPressed()


  public  void keyReleased( KeyEvent evt ){}
  public  void keyTyped( KeyEvent evt ){}

}//end of AddAsciiExtensionsDlg
