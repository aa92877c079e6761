/*
 * Shows a borderless window holding a classpath image, centred on the screen, and closes it after
 * a delay: the constructor builds and shows the window, then a separate thread sleeps and hands
 * the close step to the Swing event thread.
 */
package com.garridex.calnero.form;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public class SplashWindow extends JWindow {

	/**
	 * pause is in milliseconds, since it goes straight to Thread.sleep.
	 */
	public SplashWindow( String filename, Frame parent ,final int pause) {//pause:启动窗口显示持续时间

	    super(parent);

	    JLabel label = new JLabel(new ImageIcon( getClass().getClassLoader().getResource( filename )));//创建启动窗口图片

	    getContentPane().add( label, BorderLayout.CENTER );

	    pack();

	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

	    Dimension labelSize = label.getPreferredSize();

	    // Centres the window using the label's preferred size, e.g. a 1920-wide screen and
	    // 400-wide image give x = 960 - 200 = 760.
	    setLocation( screenSize.width/2 - ( labelSize.width/2 ), screenSize.height/2 - ( labelSize.height/2 ));

	    addMouseListener( new MouseAdapter() {

	        public void mousePressed( MouseEvent e ) {


	        }

	    });

	    final Runnable closerRunner = new Runnable() {

	        public void run() {

	            setVisible( false );

	            dispose();

	        }

	    };

	    Runnable waitRunner = new Runnable() {

	        public void run() {

	            try {

	                Thread.sleep( pause );

	                // Hiding and disposing run on the event dispatch thread, and this thread
	                // blocks until they finish.
	                SwingUtilities.invokeAndWait( closerRunner );

	            } catch( Exception e ) {

	                // If the sleep is interrupted, the close step never runs and the window stays
	                // open.
	                e.printStackTrace();

	            }

	        }

	    };

	    toFront();

	    setVisible( true );

	    Thread splashThread = new Thread( waitRunner, "SplashThread");

	    splashThread.start();

	}

}
