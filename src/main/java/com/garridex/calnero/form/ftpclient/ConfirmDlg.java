/*
 * Asks a yes/no question in a modal dialog that is sized from a MultiLineLabel holding the message
 * and centred on screen. The constructor beeps and shows the dialog, blocking until Yes or No
 * hides it. getConfirmDialog then reads yes_button_pressed, disposes the dialog, and maps the
 * answer to an int. The buttons, Enter/Escape and the Y/N keys all end in actionPerformed through
 * doClick.
 */
package com.garridex.calnero.form.ftpclient;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class ConfirmDlg extends JDialog implements ActionListener, KeyListener{

  MultiLineLabel label           = null;
  protected  JFTPButton    but_yes        = null;
  protected  JFTPButton    but_no         = null;

  /**
   * Stays false unless Yes is chosen, so closing the window any other way reads as No.
   */
  boolean       yes_button_pressed   = false;



  public  ConfirmDlg( Frame f, String title, String msg ){
    super( f, title, true );

    setContentPane(new JPanel() {
      public Insets getInsets() {return new Insets(20, 20, 20, 20);}
    });

    getContentPane().setLayout(new BorderLayout());

    label = new MultiLineLabel( msg );
    getContentPane().add( "Center", label );

    // Sizes the dialog to the label's preferred size plus 50 pixels of width and 100 of height,
    // leaving room for the padding and the button row. This must run before setBounds, because
    // getPreferredBounds reads getSize.
    setSize( label.getPreferredSize().width + 50, label.getPreferredSize().height + 100 );


    Panel p = new Panel();
    p.setLayout( new FlowLayout() );
      but_yes = new JFTPButton( "   Yes   " );
    p.add( but_yes );

      but_no  = new JFTPButton( "   No    " );
    p.add( but_no  );

    getContentPane().add( "South",  p );

    but_yes.addActionListener( this );
    but_no.addActionListener( this );

    addKeyListener( this );
    but_yes.addKeyListener( this );
    but_no.addKeyListener( this );

    but_yes.setMnemonic( 'Y' );
    but_no.setMnemonic( 'N' );

    getRootPane().setDefaultButton( but_yes );
    setResizable(false);

    getToolkit();
    Toolkit.getDefaultToolkit().beep();

    // For example, a 300x60 label gives a 350x160 dialog, which on a 1920x1080 screen is placed at
    // x = (1920-350)/2 = 785 and y = (1080-160)/2 = 460.
    setBounds( getPreferredBounds() );

    setVisible( true );
  }//end of constructor




  // returns 1 for yes, 2 for no
  public  static int getConfirmDialog( Frame f, String title, String msg ){
    // The constructor returns only after the modal dialog is hidden, so the flag already holds the
    // final answer here.
    ConfirmDlg dlg = new ConfirmDlg( f, title, msg );
    int i = 0;
    if( dlg.yes_button_pressed ){
     i = 1;
    }else{
     i = 2;
    }//end of if...
    dlg.dispose();

    System.gc();
    return ( i );
  }//end of getConfirmDialog




  public  Rectangle getPreferredBounds() {
    Dimension screen  = getToolkit().getScreenSize();
    Dimension frame   = new Dimension( getSize() );

    Rectangle r = new Rectangle( ( screen.width  - frame.width  ) / 2,
                                 ( screen.height - frame.height ) / 2,
                                 frame.width,
                                 frame.height );
    return ( r );
  }//end of getPreferredBounds()



  public  void actionPerformed( ActionEvent evt ){
    if( evt.getSource() == but_yes ){
     yes_button_pressed = true;
     // The handlers hide the dialog rather than disposing it, so getConfirmDialog can still read
     // the flag before it disposes the dialog.
     setVisible( false );
    }else if( evt.getSource() == but_no ){
     yes_button_pressed = false;
     setVisible( false );
    }//end of if...
  }//end of actionPerformed()



  public  void keyPressed( KeyEvent evt ){
    // Listeners on both buttons and on the dialog catch the key whichever of them has focus.
    if( evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_Y ){
     but_yes.doClick();
    }else if( evt.getKeyCode() == KeyEvent.VK_ESCAPE || evt.getKeyCode() == KeyEvent.VK_N ){
     but_no.doClick();
    }//end of if...
  }//end of keyPressed()



  public  void keyTyped( KeyEvent evt ){}
  public  void keyReleased( KeyEvent evt ){}

}//end of ConfirmDlg
