/*
 * Shows a modal, non-resizable dialog that holds a splash image loaded from ./images/splash.gif, a
 * path relative to the working directory, centred at a fixed 400x320 size. The constructor builds
 * and shows the dialog itself, so it blocks until Enter or Escape disposes it, and any exception
 * during setup is printed rather than thrown.
 */
package com.garridex.calnero.form.ftpclient;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class AboutDlg extends JDialog implements KeyListener{
  protected  FTP       ftp            = null;
  protected  JLabel    lab_splash     = null;
  public  AboutDlg( FTP ftp ){
    super( ftp, "About JFTP", true );
    try{
      this.ftp            = ftp;
      this.lab_splash     = null;

      getContentPane().setLayout( new GridLayout( 1,1) );

      Image img = getToolkit().getDefaultToolkit().getImage("./images/splash.gif");
      lab_splash     = new JLabel( new ImageIcon(img) );
      getContentPane().add( lab_splash );

      // Bounds are applied before the dialog is shown so it first appears already centred.
      setBounds( getPreferredBounds() );

      addKeyListener( this );

      setResizable( false );

      // Because the dialog is modal, this call blocks until keyPressed disposes it.
      setVisible( true );

      pack();

    }
    catch( Exception ex ){
      ex.printStackTrace();
    }
  }//end of constructor - 1

  public AboutDlg( ){
    this( null );
  }//end of constructor - 0



  /**
   * Centres a 400x320 box: on a 1280x1024 screen, x = (1280-400)/2 = 440 and y = (1024-320)/2 =
   * 352.
   */
  public  Rectangle getPreferredBounds(){

    getToolkit();
    Dimension screen  = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension dlg     = new Dimension( 400, 320 );

    Rectangle r = new Rectangle( ( screen.width  - dlg.width  ) / 2,
                                 ( screen.height - dlg.height ) / 2,
                                 ( dlg.width ),
                                 ( dlg.height ));
    return ( r );
  }//end of getPreferredBounds()




  /**
   * Returns JFrame's DISPOSE_ON_CLOSE constant.
   */
  public  int getDefaultCloseOpearation() {
    return ( javax.swing.JFrame.DISPOSE_ON_CLOSE );
  }//end of getDefaultCloseOpearation

  public  void keyPressed( KeyEvent evt ){
      // Enter and Escape both close the dialog, and every other key is ignored.
      if( evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_ESCAPE ){
          this.dispose();

         System.gc();
      }//end of if...
  }//end of keyPressed()


  public  void keyReleased( KeyEvent evt ){}
  public  void keyTyped( KeyEvent evt ){}

}//end of AboutDlg
