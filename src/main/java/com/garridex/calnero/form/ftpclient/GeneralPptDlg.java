package com.garridex.calnero.form.ftpclient;

import I18N.I18NTools;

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
import java.io.File;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * GeneralPptDlg is the displayed dialog when the user wants to change E-mail address etc.
 */
public class GeneralPptDlg extends JDialog implements ActionListener, KeyListener
{
	/**
	 *  The FTP object
	 */
	protected FTP ftp = null;

	/**
	 * Text fields for the E-mail address, the timeout and the default download directory.
	 */
	protected JFTPTextField tfEmail = null, tfTimeout = null, tfDefaultDir = null;

	/**
	 * JFTPButton, save and cancel the changes, browse for the directory.
	 */
	protected JFTPButton butSave = null, butCancel = null, butBrowse = null;

	/**
	 * GeneralPptDlg class constructor.
	 */
	public GeneralPptDlg( FTP ftp )
	{
		super( ftp, "General Options", true );
		this.ftp = ftp;

		// The content pane is replaced so its insets give a 10-pixel margin on every side.
		setContentPane( new JPanel()
		{
			// Override Insets to leave space around the Pane.
			public Insets getInsets()
			{ return ( new Insets( 10, 10, 10, 10 ) ); }

		} );

		getContentPane().setLayout( new BorderLayout( 10, 10 ) );

		GeneralProperties ppt = null;
		try
		{
			ppt = GeneralProperties.get();
			// A null result is treated like a read failure. The error is shown and the dialog
			// returns without being displayed.
			if ( ppt == null )
				throw new IOException();
		}
		catch ( IOException exp )
		{
			new MsgBox( ftp, I18NTools.getString( "com.garridex.calnero.form.ftpclient", "I18N.0" ),  "An unexpected error occured while retrieving the general properties. Please try again. The error is: " + exp.getMessage() );
			return;
		}

		JPanel leftPanel = new JPanel( true );
		leftPanel.setLayout( new GridLayout( 3, 1, 0, 15 ) );

		JLabel labEmail = new JLabel( "Enter your E-Mail: " );
		JLabel labTimeout = new JLabel( "Enter the Timeout: " );
		JLabel labDefaultDir = new JLabel( "Default Download Directory: " );

		leftPanel.add( labEmail );
		leftPanel.add( labTimeout );
		leftPanel.add( labDefaultDir );

		JPanel centerPanel = new JPanel( true );
		centerPanel.setLayout( new GridLayout( 3, 1, 0, 15 ) );

		tfEmail = new JFTPTextField( ppt.getEmail() );
		tfTimeout = new JFTPTextField( "" + ppt.getTimeout() );
		// The directory field starts with the stored directory as an absolute path, for example
		// "/" for the default.
		tfDefaultDir = new JFTPTextField( ppt.getDefaultDirectory().getAbsolutePath() );

		centerPanel.add( tfEmail );
		centerPanel.add( tfTimeout );
		centerPanel.add( tfDefaultDir );

		JPanel rightPanel = new JPanel( true );
		rightPanel.setLayout( new GridLayout( 3, 1, 0, 15 ) );

		butBrowse = new JFTPButton( "Browse" );
		butBrowse.addActionListener( this );
		// Two blank labels fill the first two grid rows, so Browse lines up with the directory
		// field in the third row.
		rightPanel.add( new JLabel( " " ) );
		rightPanel.add( new JLabel( " " ) );
		rightPanel.add( butBrowse );

		JPanel bottomPanel = new JPanel( true );
		bottomPanel.setLayout( new FlowLayout() );

		butSave = new JFTPButton( "  Save  " );
		butCancel = new JFTPButton( "Cancel" );
		butSave.addActionListener( this );
		butCancel.addActionListener( this );

		bottomPanel.add( butSave );
		bottomPanel.add( butCancel );

		getContentPane().add( BorderLayout.WEST, leftPanel );
		getContentPane().add( BorderLayout.CENTER, centerPanel );
		getContentPane().add( BorderLayout.EAST, rightPanel );
		getContentPane().add( BorderLayout.SOUTH, bottomPanel );

		addKeyListener( this );
		tfEmail.addKeyListener( this );
		tfTimeout.addKeyListener( this );
		tfDefaultDir.addKeyListener( this );

		// Set the keymnemonics.
		butSave.setMnemonic( KeyEvent.VK_S );
		butBrowse.setMnemonic( KeyEvent.VK_B );
		// Set the defaultButton.
		getRootPane().setDefaultButton( butSave );

		setBounds( getPreferredBounds() );
		setResizable( false );
		setVisible( true );
	}//GeneralPptDlg()

	/**
	 * Create a Rectangle object specifiying the bounds of the GeneralPptDlg.
	 * @returns java.awt.Rectangle class object.
	 */
	public Rectangle getPreferredBounds()
	{
		// Get the Screen size.
		Dimension screenSize = new Dimension( Toolkit.getDefaultToolkit().getScreenSize() );
		// Create the size for Dialog.
		Dimension frameSize = new Dimension( 500, 200 );

		// Create a Rectangle.
		Rectangle preferredBounds = new Rectangle( ( screenSize.width - frameSize.width ) / 2, ( screenSize.height - frameSize.height ) / 2, frameSize.width, frameSize.height );

		// return the created Rectangle.
		return ( preferredBounds );
	}// getPreferredBounds()

	//***********************************************************************************
	// Deal With Events.
	//***********************************************************************************

	/**
	 * If butSave is clicked then this JDialog will save the general properties.
	 * If butBrowse is clicked then a directory chooser is shown.
	 * If butCancel is clicked then this JDialog will get disposed.
	 * @param evt
	 */
	public void actionPerformed( ActionEvent evt )
	{
		if ( evt.getSource() == butSave )
		{
			if ( checkAll() )
			{
				String email = tfEmail.getText();
				// This cannot throw, because checkAll has already parsed the timeout and checked
				// that it is within 1 to 15.
				int timeout = Integer.parseInt( tfTimeout.getText() );
				File defaultDir = new File( tfDefaultDir.getText() );
				GeneralProperties ppt = new GeneralProperties( email, timeout, defaultDir );

				try
				{
					GeneralProperties.save( ppt );
					// The dialog closes only after a successful save. On failure it stays open so
					// the user can retry.
					dispose();
					System.gc();
				}
				catch ( Exception exp )
				{
					new MsgBox( ftp, "Error",  "An unexpected error occured while trying to save the General Properties. Please try again. The error is : " + exp.getMessage() );
					return;
				}
			}
		} // if
		else if ( evt.getSource() == butBrowse )
		{
			// Default Download Directory.
			JFileChooser fd = new JFileChooser();
			fd.setDialogTitle( "Select a Directory" );
			fd.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
			fd.setMultiSelectionEnabled( false );
			fd.showDialog( GeneralPptDlg.this, "Select" );

			File f = fd.getSelectedFile();
			// Cancelling the chooser, or picking a non-directory, replaces whatever was typed with
			// "/".
			if ( f != null && f.isDirectory() )
				tfDefaultDir.setText( f.getAbsolutePath() );
			else
				tfDefaultDir.setText( "/" );
		} // else if
		else if ( evt.getSource() == butCancel )
		{
			dispose();
			System.gc();
		}//else if
	}// actionPerformed()

	/**
	 * Disposes the dialog when it is closed.
	 */
	public int getDefaultCloseOperation()
	{ return ( DISPOSE_ON_CLOSE ); }

	/**
	 * Checks if the E-Mail, timeout and directory fields have been entered properly or not.
	 */
	public boolean checkAll()
	{
		// Check the E-mail address.
		String email = tfEmail.getText();
		// The checks run in a fixed order: e-mail, then timeout, then directory. The first failure
		// shows its message and returns false.
		if ( email != null && email.trim().length() != 0 )
		{
			// Check the timeout.
			int timeout = 0;
			try
			{
				timeout = Integer.parseInt( tfTimeout.getText() );
			}
			catch ( NumberFormatException exp )
			{
				new MsgBox(ftp,  "Error",  "Please fill the Timeout. This is the maximum time in minutes that JFTP will wait for a server's response. Also make sure that the time out is between 1 and 15. " );
				return false;
			}
			// The range is inclusive and counts minutes. For example, 0 and 16 are rejected, while
			// 1 and 15 are accepted.
			if ( timeout >= 1 && timeout <= 15 )
			{
				// Take the defaultDir.
				String defaultDir = tfDefaultDir.getText();
				File f = new File( defaultDir );
				// The directory must already exist when Save is pressed. It is never created here.
				if ( f.exists() && f.isDirectory() )
					return true;
				else
				{
					new MsgBox( ftp, "Error",   "Please Enter the Default Download Directory. Also make sure that the Directory exists. " );
					return false;
				}
			}
			else
			{
				new MsgBox(ftp,  "Error",  "Please make sure that the time out is between 1 and 15. This is the maximum time in minutes that JFTP will wait for a server's response. " );
				return false;
			}
		}
		else
		{
			new MsgBox( ftp, "Error",   "Please fill your E-Mail address. This address will be used when you are connecting to a remote server anonymously. " );
			return false;
		}
	}//checkAll()

	/**
	 * Call the doClick method on the JFTPButtons.
	 * @param evt java.awt.KeyEvent
	 */
	public void keyPressed(KeyEvent evt)
	{
		// Enter saves and Escape cancels, with Enter going through the same validation as the Save
		// button.
		if(evt.getKeyCode() == KeyEvent.VK_ENTER)
			butSave.doClick();

		else if(evt.getKeyCode() == KeyEvent.VK_ESCAPE)
			butCancel.doClick();
	}// keyPressed()

	/**
	 * Simply satisfies the KeyListener.
	 */
	public void keyReleased(KeyEvent keyevent){}

	/**
	 * Simply satisfies the KeyListener.
	 */
	public void keyTyped(KeyEvent keyevent){}

	//***********************************************************************************
   	// End Events.
   	//***********************************************************************************

}//class GeneralPptDlg
