/*
 * Shows a small modal dialog that asks for one name or path and applies it to the local explorer
 * of the parent FTP window. Depending on the type it changes the explorer's directory, renames its
 * selected entry, or creates a file or directory in its working directory. The constructor builds
 * the layout, then blocks in setVisible until the dialog is disposed. The OK button, the Enter key
 * and the default button all lead to okPressed, while Cancel and Escape dispose the dialog. Each
 * successful action makes the explorer reload, and each failure shows a message and leaves the
 * dialog open for another try.
 */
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
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This Dialog is used to Change the working Directory of the
 * Local File Explorer, to Rename a file/directory and to create
 * a new file or directory.
 *
 */
public class LocalFileDlg extends JDialog implements ActionListener, KeyListener {

	/**
	 * Dialog types; each value also indexes TITLES, so the two must stay in the same order.
	 */
	public static final int CHANGE_DIR = 0;
	public static final int RENAME     = 1;
	public static final int NEW_FILE   = 2;
	public static final int NEW_DIR    = 3;
	protected static final String[] TITLES = 
	{"Change Local Directory", "Rename File/Directory", "Create a New File", "Create a New Directory"};

	protected JFTPTextField tfInput  = null;
	protected JFTPButton butOK       = null;
	protected JFTPButton butCancel   = null;
	protected int dlgType            = CHANGE_DIR;
	protected FTP ftp                = null;

	/**
	 * The type is checked before TITLES[dlgType] is read, so an out-of-range value is rejected
	 * instead of indexing past the array.
	 */
	public LocalFileDlg(FTP parent, int type) throws IllegalArgumentException {
		super(parent, "", true);
		ftp = parent;
		if(type < CHANGE_DIR || type > NEW_DIR) {
			dispose();
			System.gc();
			throw new IllegalArgumentException("Invalid type");
		}
		dlgType = type;
		setContentPane(new JPanel() {
			public Insets getInsets() {
				return new Insets(10,20,20,10);
			}
		});
		getContentPane().setLayout(new BorderLayout(0,20));
		setTitle(TITLES[dlgType]);
		JLabel label = new JLabel(getAppropriateLabel());
		tfInput = new JFTPTextField();
		JPanel topPanel = new JPanel(true);
		topPanel.setLayout(new GridLayout(2, 1, 5, 5));
		topPanel.add(label);
		topPanel.add(tfInput);
		JPanel bottomPanel = new JPanel(true);
		bottomPanel.setLayout(new FlowLayout());
		butOK     = new JFTPButton("  OK  ");
		butCancel = new JFTPButton("Cancel");
		butOK.addActionListener(this);
		butCancel.addActionListener(this);
		bottomPanel.add(butOK);
		bottomPanel.add(butCancel);
		getContentPane().add("Center", topPanel);
		getContentPane().add("South", bottomPanel);
		// Bounds are set after all children are added; the size is fixed at 300 by 175 and
		// resizing is turned off.
		setBounds(getPreferredBounds());
		tfInput.addKeyListener(this);
		addKeyListener(this);
		getRootPane().setDefaultButton(butOK);
		setResizable(false);
		// The dialog is modal, so this call returns only after dispose, once an action has
		// finished or been cancelled.
		setVisible(true);
	}

	public String getAppropriateLabel() {
		if(dlgType == CHANGE_DIR)
			return "Change Local Directory to: ";
		else if(dlgType == RENAME) {
			// For RENAME the label names the explorer's current selection, read once when the
			// dialog opens.
			File file = ftp.localFileExplorer.getSelectedFile();
			return "Rename " + file.getName() + " to: ";
		}
		else if(dlgType == NEW_FILE)
			return "Specify the file name: ";
		else if(dlgType == NEW_DIR)
			return "Specify the Directory name: ";
		else
			return "";
	}

	public void actionPerformed(ActionEvent evt) {
		if(evt.getSource() == butOK)
			okPressed();
		else if(evt.getSource() == butCancel) {
			dispose();
			System.gc();
		}
	}

	public void okPressed() {
		String input = tfInput.getText().trim();
		// Blank or whitespace-only input is refused with a message, and the dialog stays open.
		if(input.length() == 0) {
			new MsgBox(ftp, I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.0"), I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.69")+".");
			return;
		}
		if(dlgType == CHANGE_DIR) {
			// The input is first taken as a path on its own; if that is not an existing directory
			// it is resolved against the working directory, so "docs" in /home/u becomes
			// /home/u/docs, and loadTable reports it if that still does not exist.
			File dir = new File(input);
			if(!dir.exists() || !dir.isDirectory())
				dir = new File(ftp.localFileExplorer.getWorkingDirectory(), input);
			ftp.localFileExplorer.loadTable(dir);
		}
		else if(dlgType == RENAME) {
			File oldFile = ftp.localFileExplorer.getSelectedFile();
			// The new name is resolved in the working directory, so the entry stays in that folder
			// unless the input contains path separators.
			File newFile = new File(ftp.localFileExplorer.getWorkingDirectory(), input);
			if(!oldFile.renameTo(newFile)) {
				new MsgBox(ftp, I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.0"), I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.70")+".");
				return;
			}
			ftp.localFileExplorer.refresh();
		}
		else if(dlgType == NEW_FILE) {
			try {
				File file = new File(ftp.localFileExplorer.getWorkingDirectory(), input);
				// createNewFile returns false when the name already exists, and that case gets the
				// same message as an I/O failure.
				if(!file.createNewFile()) {
					new MsgBox(ftp, I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.0"), I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.71")+".");
					return;
				}
			}
			catch(IOException exp) {
				new MsgBox(ftp, I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.0"), I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.71")+".");
				return;
			}
			ftp.localFileExplorer.refresh();
		}
		else if(dlgType == NEW_DIR) {
			File file = new File(ftp.localFileExplorer.getWorkingDirectory(), input);
			// mkdirs also creates any missing parents, so "a/b" makes both; it returns false if
			// the directory already exists.
			if(!file.mkdirs()) {
				new MsgBox(ftp, I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.0"), I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.72")+".");
				return;
			}
			ftp.localFileExplorer.refresh();
		}
		// Reached only after success, because every failure path returns earlier.
		dispose();
		System.gc();
	}

	/**
	 * Centres the dialog: on a 1920 by 1080 screen it lands at x = (1920-300)/2 = 810 and y =
	 * (1080-175)/2 = 452.
	 */
	public Rectangle getPreferredBounds() {
		Dimension screenSize = new Dimension(Toolkit.getDefaultToolkit().getScreenSize());
		Dimension frameSize = new Dimension(300, 175);
		return new Rectangle(
			(screenSize.width-frameSize.width)/2,
			(screenSize.height-frameSize.height)/2,
			frameSize.width,
			frameSize.height
		);
	}
	
    public void keyReleased(KeyEvent keyevent) {}

    public void keyTyped(KeyEvent keyevent) {}

    /**
     * Enter and Escape go through doClick, so they run the same actionPerformed path as the
     * buttons.
     */
    public void keyPressed(KeyEvent evt) {
	    if (evt.getKeyCode() == KeyEvent.VK_ENTER)
	        butOK.doClick();
	    else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE)
	        butCancel.doClick();
    }
	
}
