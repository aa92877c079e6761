package com.garridex.calnero.form.ftpclient;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * First is the class shown while the JFTP is launching.
 */
public class First extends JWindow
{
	/**
	 * JLabel showing the splash image.
	 */
	protected JLabel lab_splash = null;

	/**
	 * First class constructor.
	 */
	public First()
	{
		// Set the layout manager.
		getContentPane().setLayout( new GridLayout( 1, 1 ) );

		// Get the native Toolkit.
		getToolkit();

		// Create an Image for the loading screen.
		Image splash_image = Toolkit.getDefaultToolkit().getImage( "./images/splash.gif" );

		// Create a JLabel object with the Image icon.
		lab_splash = new JLabel( new ImageIcon( splash_image ) );

		// Add the lab_splash.
		getContentPane().add( lab_splash );

		// Set the bounds.
		setBounds( getPreferredBounds() );
		// Set visible to true.
		setVisible( true );
	}// First()

	/**
	 * Get the Window's size and location.
	 * @returns Rectangle object containing the bounds of the window.
	 */
	public Rectangle getPreferredBounds()
	{
		// Get the native Toolkit.
		getToolkit();
		// Get the Screen size.
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Create the size for Dialog.
		Dimension dlg = new Dimension( 400, 300 );

		// Create a Rectangle.
		Rectangle r = new Rectangle( ( screen.width - dlg.width ) / 2, ( screen.height - dlg.height ) / 2, dlg.width, dlg.height );

		// return the created Rectangle.
		return ( r );
	}// getPreferredBounds()

}// class First
