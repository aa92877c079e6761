/*
 * Modal form that loads a Site's name, host, port, login and firewall flag into fields. On OK it
 * validates them and stores them with Site.add or Site.modify, depending on the action code. The
 * constructor builds the form and ends by showing it, so it does not return until dispose runs
 * from OK, Cancel or a key. itemStateChanged fills the anonymous login from GeneralProperties, or
 * checks that Firewall settings exist before the firewall box may stay checked.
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class NewSiteDlg extends JDialog implements ActionListener, ItemListener, KeyListener
{
	public final static int ACTION_ADD=1;
	public final static int ACTION_MODIFY=2;
	
	protected JFTPTextField tfName=null;
	protected JFTPTextField tfHost=null;
	protected JFTPTextField tfPort=null;

	protected JFTPCheckBox cbAnonymous=null;
	protected JFTPTextField tfUser=null;
	protected JFTPPasswordField tfPassword=null;

	protected JFTPCheckBox cbUseFirewall=null;

	protected JFTPButton butOK=null;
	protected JFTPButton butCancel=null;

	protected FTP ftp=null;
	/**
	 * Source of the initial field values in both modes, so it must not be null; in ACTION_MODIFY
	 * it is also the entry that Site.modify replaces.
	 */
	protected Site site=null;
	/**
	 * Any value other than the two constants leaves the placeholder title and makes OK close the
	 * dialog without saving anything.
	 */
	protected int action=ACTION_ADD;

	public NewSiteDlg(FTP ftp, Site site, int action)
	{
		super(ftp, " ", true);
		this.ftp=ftp;
		this.site=site;
		this.action=action;

		if(action==ACTION_ADD)
			setTitle("Site Properties - [New Site]");
		else if(action==ACTION_MODIFY)
			setTitle("Site Properties - ["+site.getName()+"]");

		// set a 'blank' content pane with 20px margin.
		setContentPane(new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets(20, 20, 20, 20);
			}
		});

		getContentPane().setLayout(new BorderLayout(10, 20));

		// Both columns use seven rows with equal gaps so each label lines up with its field; the
		// blank labels sit opposite the two check boxes.
		JPanel leftPanel=new JPanel(true);
		leftPanel.setLayout(new GridLayout(7, 1, 0, 5));
		
		JLabel labName=new JLabel("Name: ");
		JLabel labHost=new JLabel("Host: ");
		JLabel labPort=new JLabel("Port: ");
		JLabel labUser=new JLabel("User Name: ");
		JLabel labPassword=new JLabel("Password: ");

		leftPanel.add(labName);
		leftPanel.add(labHost);
		leftPanel.add(labPort);
		leftPanel.add(new JLabel("  "));
		leftPanel.add(labUser);
		leftPanel.add(labPassword);
		leftPanel.add(new JLabel("  "));

		
		JPanel centerPanel=new JPanel(true);
		centerPanel.setLayout(new GridLayout(7, 1, 0, 5));
		
		tfName=new JFTPTextField(site.getName());
		tfHost=new JFTPTextField(site.getHost());
		tfPort=new JFTPTextField(""+site.getPort());
		
		cbAnonymous=new JFTPCheckBox("Login as Anonymous", site.isAnonymous());
		cbAnonymous.addItemListener(this);
		
		tfUser=new JFTPTextField(site.getUser());
		tfPassword=new JFTPPasswordField(site.getPassword());

		cbUseFirewall=new JFTPCheckBox("Use Firewall", site.useFirewall());
		cbUseFirewall.addItemListener(this);
		
		centerPanel.add(tfName);
		centerPanel.add(tfHost);
		centerPanel.add(tfPort);
		centerPanel.add(cbAnonymous);
		centerPanel.add(tfUser);
		centerPanel.add(tfPassword);
		centerPanel.add(cbUseFirewall);
		
		JPanel bottomPanel=new JPanel(true);
		bottomPanel.setLayout(new FlowLayout());

		butOK=new JFTPButton("   OK   ");
		butCancel=new JFTPButton("Cancel");
		
		butOK.addActionListener(this);
		butCancel.addActionListener(this);
		
		bottomPanel.add(butOK);
		bottomPanel.add(butCancel);

		getContentPane().add("West", leftPanel);
		getContentPane().add("Center", centerPanel);
		getContentPane().add("South", bottomPanel);

		tfName.addKeyListener(this);
		tfHost.addKeyListener(this);
		tfPort.addKeyListener(this);
		tfUser.addKeyListener(this);
		tfPassword.addKeyListener(this);
		// The same listener on the dialog and on every text field lets Enter and Escape act from
		// any of these components.
		addKeyListener(this);

		getRootPane().setDefaultButton(butOK);
			
		setBounds(getPreferredBounds());
		setResizable(false);
		// The dialog is modal, so this call blocks until the dialog is disposed.
		setVisible(true);
	}

	public Rectangle getPreferredBounds()
	{
		Dimension screenSize=new Dimension(Toolkit.getDefaultToolkit().getScreenSize());
		Dimension frameSize=new Dimension(375, 320);

		// Centers a fixed 375x320 window; on a 1024x768 screen the origin is (324, 224), integer
		// division dropping the half pixel of (1024-375)/2.
		Rectangle preferredBounds=new Rectangle((screenSize.width-frameSize.width)/2,
													(screenSize.height-frameSize.height)/2,
													frameSize.width,
													frameSize.height);

		return preferredBounds;
	}

	public void actionPerformed(ActionEvent evt)
	{
		if(evt.getSource()==butOK)
		{
			if(checkAll()==false)
				return;

			try
			{
				if(action==ACTION_ADD)
				{
					// Port parsing cannot fail here because checkAll already parsed the same text
					// successfully.
					Site.add(new Site(tfName.getText(),
										tfHost.getText(),
										Integer.parseInt(tfPort.getText()),
										tfUser.getText(),
										new String(tfPassword.getPassword()),
										cbUseFirewall.isSelected(),
										cbAnonymous.isSelected()));
				}
				else if(action==ACTION_MODIFY)
				{
					Site.modify(site, new Site(tfName.getText(),
												tfHost.getText(),
												Integer.parseInt(tfPort.getText()),
												tfUser.getText(),
												new String(tfPassword.getPassword()),
												cbUseFirewall.isSelected(),
												cbAnonymous.isSelected()));
				}

				// Closing only after a successful save keeps the user's input on screen when add
				// or modify throws.
				dispose();
				System.gc();
			}
			catch(IOException exp)
			{
				// A storage failure is printed and shown to the user, and the dialog stays open.
				System.out.println(exp.getMessage());
				new MsgBox(ftp, "Error", "An unexpected error occured while saving this site. Please try again. ");
			}
			catch(DuplicateSiteException exp)
			{
				new MsgBox(ftp, "Error", "A Site with this name/attributes already exists. ");
			}
		}
		else if(evt.getSource()==butCancel)
		{
			dispose();
			System.gc();
		}
	}

	public void itemStateChanged(ItemEvent evt)
	{
		// Runs on both checking and unchecking; only checking loads defaults, while the enable
		// lines at the end run in both cases.
		if(evt.getSource()==cbAnonymous)
		{
			if(cbAnonymous.isSelected())
			{
				GeneralProperties ppt=null;

				try
				{
					ppt=GeneralProperties.get();
				}
				catch(IOException exp)
				{
					new MsgBox(ftp, "Error", "An unexpected error occured while retrieving the General Options. Please try again. ");
					// Returning here skips the enable lines below, so the user and password fields
					// keep their current state.
					return;
				}

				// An e-mail that is blank after trimming shows the message and unchecks the box.
				if(ppt.getEmail().trim().length()==0)
				{
					new MsgBox(ftp, "Info.", "You must set the general options before you use this feature. Choose \"FTP|OPTIONS|General\" from the menu bar and set the options. ");
					cbAnonymous.setSelected(false);
				}
				tfUser.setText("anonymous");
				tfPassword.setText(ppt.getEmail());
			}
			
			tfUser.setEnabled(!cbAnonymous.isSelected());
			tfPassword.setEnabled(!cbAnonymous.isSelected());
		}
		else if(evt.getSource()==cbUseFirewall)
		{
			// Unchecking needs no test; the setSelected(false) calls below re-enter this method
			// with the box clear, which skips this branch.
			if(cbUseFirewall.isSelected())
			{
				Firewall fw=null;
				
				try
				{
					fw=Firewall.getFirewall();
				}
				catch(IOException exp)
				{
					new MsgBox(ftp, "Error", "An Unexpected error occured while trying to retrive your firewall settings. Please try again.");
					cbUseFirewall.setSelected(false);
					return;
				}
				if(fw.getHost().trim().length()==0)
				{
					int confirmation=ConfirmDlg.getConfirmDialog(ftp, "Information", "Your Firewall settings are empty. JFTP can not connect through Firewall unless you specify the Firewall Host. Do you want to set them now ?");
				
					// Only a result of 1 opens FirewallDlg; the box is unchecked in every case, so
					// the user must check it again after entering settings.
					if(confirmation==1)
						new FirewallDlg(ftp);
				
					cbUseFirewall.setSelected(false);
				}
			}
		}
	}

	public int getDefaultCloseOperation()
	{
		return JDialog.DISPOSE_ON_CLOSE;
	}

	public boolean checkAll()
	{
		// Checks stop at the first failure in the order name, host, port, user, each showing one
		// message; the password is not checked.
		if(tfName.getText().trim().length()==0)
		{
			new MsgBox(ftp, "Error", "Please fill the Name for this site. ");
			return false;
		}
		if(tfHost.getText().trim().length()==0)
		{
			new MsgBox(ftp, "Error", "Please fill the Host name that you want to connect to.");
			return false;
		}
		try
		{
			// Zero and negative ports get the fill message, while text that is not an integer,
			// including blank text or " 21" with a space, throws and gets the positive-integer
			// message.
			if(Integer.parseInt(tfPort.getText())<=0)
			{
				new MsgBox(ftp, "Error", "Please fill the Port number.");
				return false;
			}
		}
		catch(NumberFormatException exp)
		{
			new MsgBox(ftp, "Error", "Please fill a positive integer in the \"Port\" field.");
			return false;
		}
		if(tfUser.getText().trim().length()==0)
		{
			new MsgBox(ftp, "Error", "Please fill the User Name.");
			return false;
		}
		return true;
	}

	public void keyPressed(KeyEvent evt)
	{
		if(evt.getKeyCode()==KeyEvent.VK_ENTER)
			butOK.doClick();
		else if(evt.getKeyCode()==KeyEvent.VK_ESCAPE)
			butCancel.doClick();
	}

	public void keyReleased(KeyEvent evt)
	{
		
	}
	
	public void keyTyped(KeyEvent evt)
	{
		
	}
}
