package com.garridex.calnero.form.ftpclient;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

/**
 * FirewallDlg is the dialog shown when the user wants to access the Firewall settings.
 */
public class FirewallDlg extends JDialog implements ActionListener, ItemListener, KeyListener
{
	/**
	 * JTabbedPane to display various Firewall properties.
	 */
	protected JTabbedPane tabbedPane = null;

	/**
	 * JFTPTextField to enter the Host name and port.
	 */
	protected JFTPTextField tfHost = null, tfPort = null;

	/**
	 * JFTPTextField for user name.
	 */
	protected JFTPTextField tfUser = null;

	/**
	 * JFTPPasswordField for password.
	 */
	protected JFTPPasswordField tfPassword = null;

	/**
	 * JFTPCheckBox used to determine if authentication will required or not.
	 */
	protected JFTPCheckBox requiresAuthentication = null;

	/**
	 * JRadioButtons to choose the firewall type.
	 */
	protected JRadioButton userAtSite = null, openSite = null;

	/**
	 * ButtonGroup to hold the radio buttons.
	 */
	protected ButtonGroup bg = null;

	/**
	 * JFTPButton to save or cancel.
	 */
	protected JFTPButton butOK = null, butCancel = null;

	/**
	 *  The FTP object
	 */
	protected FTP ftp = null;

	/**
	 * FirewallDlg class constructor.
	 */
	public FirewallDlg( FTP ftp )
	{
		// Modal with the FTP window as owner, so the constructor blocks at setVisible until the
		// dialog is disposed.
		super( ftp, "Firewall Sttings", true );
		this.ftp = ftp;
		getContentPane().setLayout( new BorderLayout( 0, 10 ) );

		tabbedPane = new JTabbedPane( JTabbedPane.TOP );
		Firewall fw = null;
		try
		{
			fw = Firewall.getFirewall();
		}
		catch ( IOException exp )
		{
			// If the stored settings cannot be read, the constructor returns before any component
			// is built, and the dialog is never shown.
			return;
		} // catch

		JPanel serverPane = new JPanel()
		{
			// Override Insets to leave space around the Pane.
			public Insets getInsets()
			{ return ( new Insets( 20, 10, 20, 10 ) ); }

		};

		serverPane.setLayout( new BorderLayout( 10, 0 ) );

		JLabel labHost = new JLabel( "Host: " );
		// The default label colour is captured so that the check box and the radio buttons can be
		// drawn in the same colour as the plain labels.
		Color labelColor = labHost.getForeground();

		JPanel leftServerPane = new JPanel();
		leftServerPane.setLayout( new GridLayout( 2, 1, 0, 10 ) );
		leftServerPane.add( labHost );
		leftServerPane.add( new JLabel( "Port: " ) );

		JPanel rightServerPane = new JPanel();
		rightServerPane.setLayout( new GridLayout( 2, 1, 0, 10 ) );
		tfHost = new JFTPTextField( fw.getHost() );
		tfPort = new JFTPTextField( "" + fw.getPort() );
		rightServerPane.add( tfHost );
		rightServerPane.add( tfPort );

		serverPane.add( BorderLayout.WEST, leftServerPane );
		serverPane.add( BorderLayout.CENTER, rightServerPane );

		JPanel authenticationPane = new JPanel()
		{

			// Override Insets to leave space around the Pane.
			public Insets getInsets()
			{ return ( new Insets( 10, 10, 10, 10 ) ); }

		};

		authenticationPane.setLayout( new BorderLayout( 10, 0 ) );
		requiresAuthentication = new JFTPCheckBox( "Requires Authentication" );
		requiresAuthentication.addItemListener( this );
		requiresAuthentication.setForeground( labelColor );

		JPanel leftAuthenticationPane = new JPanel();
		leftAuthenticationPane.setLayout( new GridLayout( 2, 1, 0, 10 ) );
		leftAuthenticationPane.add( new JLabel( "User Name: " ) );
		leftAuthenticationPane.add( new JLabel( "Password: " ) );

		JPanel rightAuthenticationPane = new JPanel();
		rightAuthenticationPane.setLayout( new GridLayout( 2, 1, 0, 10 ) );

		tfUser = new JFTPTextField( fw.getUser() );
		tfPassword = new JFTPPasswordField( fw.getPassword() );
		rightAuthenticationPane.add( tfUser );
		rightAuthenticationPane.add( tfPassword );

		// This runs after the item listener is attached, so it fires itemStateChanged only when
		// the stored value differs from the check box's starting state.
		requiresAuthentication.setSelected( fw.requiresAuthentication() );

		authenticationPane.add( BorderLayout.NORTH, requiresAuthentication );
		authenticationPane.add( BorderLayout.WEST, leftAuthenticationPane );
		authenticationPane.add( BorderLayout.CENTER, rightAuthenticationPane );

		JPanel typePane = new JPanel()
		{
			// Override Insets to leave space around the Pane.
			public Insets getInsets()
			{ return ( new Insets( 20, 10, 20, 10 ) ); }

		};

		typePane.setLayout( new GridLayout( 2, 1, 0, 10 ) );
		bg = new ButtonGroup();
		userAtSite = new JRadioButton( "USER user@site" );
		openSite = new JRadioButton( "OPEN site" );
		// Only openSite is listened to. Selecting it triggers the revert in itemStateChanged.
		openSite.addItemListener( this );

		bg.add( userAtSite );
		bg.add( openSite );

		// Type 1 is "USER user@site", type 2 is "OPEN site".
		if ( fw.getType() == 1 )
			userAtSite.setSelected( true );
		else if ( fw.getType() == 2 )
			openSite.setSelected( true );

		// Stored types other than 1 or 2 leave neither button selected. On OK, that state is saved
		// as type 2.
		userAtSite.setForeground( labelColor );
		openSite.setForeground( labelColor );

		typePane.add( userAtSite );
		typePane.add( openSite );

		JPanel bottomPane = new JPanel( true );
		bottomPane.setLayout( new FlowLayout() );

		butOK = new JFTPButton( "  OK  " );
		butCancel = new JFTPButton( "Cancel" );
		butOK.addActionListener( this );
		butCancel.addActionListener( this );
		bottomPane.add( butOK );
		bottomPane.add( butCancel );

		tabbedPane.add( "Firewall Host", serverPane );
		tabbedPane.add( "Authentication", authenticationPane );
		tabbedPane.add( "Firewall Type", typePane );

		getContentPane().add( BorderLayout.CENTER, tabbedPane );
		getContentPane().add( BorderLayout.SOUTH, bottomPane );

		// Add a KeyListener.
		tfHost.addKeyListener( this );
		tfPort.addKeyListener( this );
		// Enter and Escape are caught on the host field, the port field and the dialog itself. The
		// user name and password fields have no key listener.
		addKeyListener( this );

		// Set the defaultButton.
		getRootPane().setDefaultButton( butOK );

		// Set the bounds of the Dialog.
		setBounds( getPreferredBounds() );
		setResizable( false );
		// set visible to true.
		setVisible( true );
	}// FirewallDlg()

	// ***********************************************************************************
	// Deal With Events.
	// ***********************************************************************************

	/**
	 * Actions for the JFTPButtons.
	 * @param evt java.awt.ActionEvent
	 */
	public void actionPerformed( ActionEvent evt )
	{
		if ( evt.getSource() == butOK )
		{
			if ( !checkAll() )
				return;
			else
			{
				// Maps the radio buttons back to the stored codes: only userAtSite gives 1, and
				// anything else gives 2.
				int type = userAtSite.isSelected() ? 1 : 2;
				// parseInt cannot throw here, because checkAll has already rejected a port that
				// does not parse.
				Firewall fw = new Firewall( tfHost.getText(), Integer.parseInt( tfPort.getText() ), tfUser.getText(), new String( tfPassword.getPassword() ), requiresAuthentication.isSelected(), type );
				try
				{
					Firewall.save( fw );
				}
				catch ( IOException ioexception )
				{
					new MsgBox( ftp, I18NTools.getString( "com.garridex.calnero.form.ftpclient", "I18N.0" ), "Firewall settings could not be saved: " + ioexception.getMessage() );
					return;
				}
				// The dialog closes only after Firewall.save succeeds.
				dispose();
				System.gc();
			}
		}
		else if ( evt.getSource() == butCancel )
		{
			dispose();
			System.gc();
		}// else if
	}// actionPerformed()

	/**
	 * Checks if the all the text fields have been entered properly or not.
	 */
	public boolean checkAll()
	{
		// A host made only of spaces counts as empty. A valid host is stored untrimmed.
		if ( tfHost.getText().trim().length() == 0 )
		{
			new MsgBox( ftp, I18NTools.getString( "com.garridex.calnero.form.ftpclient", "I18N.0" ), I18NTools.getString( "com.garridex.calnero.form.ftpclient", "I18N.27" ) + "." );
			return false;
		} // if
		try
		{
			// Only a lower bound is checked. For example, "0" and "-21" are rejected, and "21" is
			// accepted.
			if ( Integer.parseInt( tfPort.getText() ) <= 0 )
			{
				new MsgBox( ftp, I18NTools.getString( "com.garridex.calnero.form.ftpclient", "I18N.0" ), I18NTools.getString( "com.garridex.calnero.form.ftpclient", "I18N.2" ) + "." );
				return false;
			}// if
		}
		catch ( NumberFormatException exp )
		{
			new MsgBox( ftp, I18NTools.getString( "com.garridex.calnero.form.ftpclient", "I18N.0" ), I18NTools.getString( "com.garridex.calnero.form.ftpclient", "I18N.3" ) + "\"Port\" " + I18NTools.getString( "com.garridex.calnero.form.ftpclient", "I18N.4" ) + "." );
			return false;
		} // catch

		// A user name is required only when authentication is selected. The password may always be
		// empty.
		if ( requiresAuthentication.isSelected() && tfUser.getText().trim().length() == 0 )
		{
			new MsgBox( ftp, I18NTools.getString( "com.garridex.calnero.form.ftpclient", "I18N.0" ), I18NTools.getString( "com.garridex.calnero.form.ftpclient", "I18N.28" ) + "." );
			return false;
		} // if
		return true;
	}//checkAll()

	/**
	 * Enable or disable the UserName and password textfields.
	 * @param evt java.awt.ItemEvent
	 */
	public void itemStateChanged( ItemEvent evt )
	{
		if ( evt.getSource() == requiresAuthentication )
		{
			// Enable or disable the User name and password.
			tfUser.setEnabled( requiresAuthentication.isSelected() );
			tfPassword.setEnabled( requiresAuthentication.isSelected() );
		} // if
		else if ( evt.getSource() == openSite && openSite.isSelected() )
		{
			// The listener is detached so that the deselect event from setting userAtSite below
			// does not re-enter this handler while the message box is open.
			openSite.removeItemListener( this );

			new MsgBox( ftp, I18NTools.getString( "com.garridex.calnero.form.ftpclient", "I18N.29" ) + ".", I18NTools.getString( "com.garridex.calnero.form.ftpclient", "I18N.14" ) + "currently supports only \"user user@site\" type which is supported by WinGate FTP proxy." );
			// Forces the selection back, so "OPEN site" can never stay selected.
			userAtSite.setSelected( true );

			openSite.addItemListener( this );
		} // else if
	}// itemStateChanged()

	// ***********************************************************************************
	// *********************************** End Events. ***********************************
	// ***********************************************************************************

	/**
	 * Create a Rectangle object specifiying the bounds of the Dialog.
	 * @returns java.awt.Rectangle class object.
	 */
	public Rectangle getPreferredBounds()
	{
		// Get the Screen size.
		Dimension screenSize = new Dimension( Toolkit.getDefaultToolkit().getScreenSize() );
		// Create the size for Dialog.
		Dimension frameSize = new Dimension( 350, 210 );

		// Create a Rectangle.
		Rectangle preferredBounds = new Rectangle( ( screenSize.width - frameSize.width ) / 2, ( screenSize.height - frameSize.height ) / 2, frameSize.width, frameSize.height );

		// return the created Rectangle.
		return ( preferredBounds );
	}// getPreferredBounds()

	/**
	 * Call the doClick method.
	 * @param evt java.awt.KeyEvent
	 */
	public void keyPressed( KeyEvent evt )
	{
		// Enter clicks OK and Escape clicks Cancel, so both go through the same validation and
		// dispose path as the buttons.
		if ( evt.getKeyCode() == KeyEvent.VK_ENTER )
			butOK.doClick();

		else if ( evt.getKeyCode() == KeyEvent.VK_ESCAPE )
			butCancel.doClick();
	}// keyPressed()

	/**
	 * Simply satisfies the KeyListener.
	 */
	public void keyReleased( KeyEvent keyevent )
	{
	}

	/**
	 * Simply satisfies the KeyListener.
	 */
	public void keyTyped( KeyEvent keyevent )
	{
	}
}// class FirewallDlg
