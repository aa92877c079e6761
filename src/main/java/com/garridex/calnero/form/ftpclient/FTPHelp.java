package com.garridex.calnero.form.ftpclient;

import I18N.I18NTools;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * The class provides a window showing the help pane.
 */
public class FTPHelp extends JFrame implements KeyListener {

  protected FTP ftp = null;
  /**
   * Creates an instance and shows the help pane.
   *
   */
  public FTPHelp( FTP ftp  ){
    super( I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.14" )  + "- [Help]");
    this.ftp = ftp;
    setIconImage( ftp.getIconImage() );
    setBounds( 200, 25, 400, 400 );
    HtmlPane html = new HtmlPane (  );
    setContentPane( html );

    enableEvents( AWTEvent.WINDOW_EVENT_MASK );
    // Escape only reaches keyPressed while this frame has keyboard focus.
    addKeyListener( this );

    setVisible( true );
  }

  /**
   * destroys the frame
   */
  public void processWindowEvent( WindowEvent evt ){
    // Only this help window is disposed; the main FTP frame stays open.
    if ( evt.getID() == WindowEvent.WINDOW_CLOSING ){
      dispose();
      System.gc();
    }
  }

  /**
   * closes the frame when Escape is pressed
   */
  public void keyPressed ( KeyEvent evt ) {
    // Escape closes the help window the same way the window close button does.
    if(evt.getKeyCode() == KeyEvent.VK_ESCAPE){
      dispose();
      System.gc();
    }
  }
  public void keyReleased ( KeyEvent evt ) {
  }
  public void keyTyped ( KeyEvent evt ) {
  }
}
