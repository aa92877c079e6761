/*
 * Help window: a frame with a toolbar on top, a split pane holding the contents list on the left
 * and the page display on the right, and a status bar below. The contents list and toolbar reach
 * the display pane through this frame's package-level fields, and the display pane reports to the
 * status bar through setStatus. The String and File constructors turn the initial target into a
 * file: URL from its absolute path before the URL constructor builds the panes. main assembles a
 * fixed table of topics under ./docs and builds the window with the introduction page as its start
 * page.
 */
package com.garridex.calnero.form.ftpclient.jhelp;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.BevelBorder;

public class JHelp extends JFrame {

	ContentPane contentPane = null;
	DisplayPane displayPane = null;
	protected JLabel labStatusBar = null;

	public JHelp(String title, Vector contents, String initialTarget) throws MalformedURLException {
		this(title, contents, new File(initialTarget));
	}

	public JHelp(String title, Vector contents, File initialTarget) throws MalformedURLException {
		this(title, contents, new URL("file:".concat(String.valueOf(String.valueOf(initialTarget.getAbsolutePath())))));
	}

	public JHelp(String title, Vector contents, URL initialTarget) {
		super(title);
		// The anonymous panel gives the whole content area a 10-pixel margin on every side.
		setContentPane(new JPanel() {

			@Override
			public Insets getInsets() {
				return new Insets(10, 10, 10, 10);
			}
		});
		labStatusBar = new JLabel("Ready");
		// 1 is a lowered bevel.
		labStatusBar.setBorder(new BevelBorder(1));
		getContentPane().setLayout(new BorderLayout(5, 5));
		// contentPane uses displayPane only when Display is pressed, so it can be built first. The
		// display pane starts loading initialTarget while it is being constructed.
		contentPane = new ContentPane(contents, this);
		displayPane = new DisplayPane(initialTarget, this);
		// 1 splits left and right, and true keeps the layout updating while the 2-pixel divider is
		// dragged.
		JSplitPane sp = new JSplitPane(1, true, contentPane, displayPane);
		sp.setDividerSize(2);
		getContentPane().add("Center", sp);
		getContentPane().add("North", new ToolBar(this));
		getContentPane().add("South", labStatusBar);
		setBounds(getPreferredBounds());
	}

	public void setStatus(String msg) {
		// A null message leaves the current text in place.
		if (msg != null) {
			labStatusBar.setText(msg);
		}
	}

	/**
	 * Places the frame against the right edge of the screen: 550 wide, screen height minus 50
	 * tall, 10 pixels from the top and right. On a 1920x1080 screen that gives x 1360, y 10 and a
	 * size of 550x1030.
	 */
	public Rectangle getPreferredBounds() {
		Dimension screenSize = new Dimension(Toolkit.getDefaultToolkit().getScreenSize());
		Dimension frameSize = new Dimension(550, screenSize.height - 50);
		return new Rectangle(screenSize.width - frameSize.width - 10, 10, frameSize.width, frameSize.height);
	}

	public static void main(String args[]) throws Exception {
		Content c = null;
		// Relative paths resolve against the working directory when each Content turns them into
		// URLs.
		Vector contents = new Vector();
		c = new Content("Introduction", "./docs/index.htm");
		contents.addElement(c);
		c = new Content("Main Interface", "./docs/main_interface.htm");
		contents.addElement(c);
		c = new Content("Connecting to a Remote System", "./docs/connect.htm");
		contents.addElement(c);
		c = new Content("Browsing the remote directories", "./docs/browse_remote.htm");
		contents.addElement(c);
		c = new Content("Downloading file(s) from remote system", "./docs/download.htm");
		contents.addElement(c);
		c = new Content("Creating a new directory in the remote system", "./docs/new_remote.htm");
		contents.addElement(c);
		c = new Content("Renaming a file/directory in the remote system", "./docs/rename_remote.htm");
		contents.addElement(c);
		c = new Content("Deleting file(s)/directory(ies) from the remote system", "./docs/delete_remote.htm");
		contents.addElement(c);
		c = new Content("Changing the File permissions", "./docs/change_permissions.htm");
		contents.addElement(c);
		c = new Content("Browsing the local directories", "./docs/browse_local.htm");
		contents.addElement(c);
		c = new Content("Uploading file(s) to remote system", "./docs/upload.htm");
		contents.addElement(c);
		c = new Content("Creating a new directory/file in the local system", "./docs/new_local.htm");
		contents.addElement(c);
		c = new Content("Renaming a file/directory in the local system", "./docs/rename_local.htm");
		contents.addElement(c);
		c = new Content("Deleting file(s)/directory(ies) from the local system", "./docs/delete_local.htm");
		contents.addElement(c);
		c = new Content("Setting up the general options ", "./docs/general_options.htm");
		contents.addElement(c);
		c = new Content("Bookmarking your Favourite FTP sites  ", "./docs/favourites.htm");
		contents.addElement(c);
		c = new Content("Configuring the proxy server settings", "./docs/proxyserver.htm");
		contents.addElement(c);
		c = new Content("Transfer Types in FTP", "./docs/transfer_types.htm");
		contents.addElement(c);
		c = new Content("Disconnecting from the remote system", "./docs/disconnect.htm");
		contents.addElement(c);
		c = new Content("Resuming file transfers", "./docs/resuming.htm");
		contents.addElement(c);
		new JHelp(I18NTools.getString("com.garridex.calnero.form.ftpclient.jhelp", "I18N.0"), contents, "./docs/index.htm");
	}
}
