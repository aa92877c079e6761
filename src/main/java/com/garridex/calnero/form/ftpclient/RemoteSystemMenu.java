/*
 * Builds the remote-side menu of file actions and turns each chosen item into a call on the shared
 * FTP window or its remote explorer. The constructor creates, wires and adds the items in display
 * order; the remote explorer takes its popup menu from this menu. actionPerformed first requires a
 * live connection, then branches on which item fired. Rename and permissions are refused with a
 * message box unless exactly one remote entry is selected.
 */
package com.garridex.calnero.form.ftpclient;

import I18N.I18NTools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * The menu that shows up when the user presses the mouse button while hovering over the remote files explorer.
 * 
 */
public class RemoteSystemMenu extends JMenu implements ActionListener {
	/**
	 * Back reference used for the connection check, the transfer and delete calls, and to reach
	 * the remote explorer's selection and refresh.
	 */
	protected FTP ftp = null;
        protected JMenuItem miCheckOut;
	protected JMenuItem miDownload = null;
	protected JMenuItem miChangeDir = null;
	protected JMenuItem miRename = null;
	protected JMenuItem miDelete = null;
	protected JMenuItem miNewFile = null;
	protected JMenuItem miNewDir = null;
	protected JMenuItem miDownloadFile = null;
	protected JMenuItem miPermissions = null;
	protected JMenuItem miSelectAll = null;
	protected JMenuItem miRefresh = null;

	public RemoteSystemMenu(FTP ftp) {
		super(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.123"));
		this.ftp = ftp;

		miCheckOut = new JMenuItem("Check Out");
		miDownload = new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.100"));
		miChangeDir = new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.124"));
		miRename = new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.89"));
		miDelete = new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.90"));
		miNewDir = new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.125"));
		miPermissions = new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.126"));
		miDownloadFile = new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.127"));
		miSelectAll = new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.93"));
		miRefresh = new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.94"));

		// Every item reports to this one listener, which tells them apart by comparing the event
		// source with these fields, so an item added without a listener here does nothing.
		miCheckOut.addActionListener(this);
		miDownload.addActionListener(this);
		miChangeDir.addActionListener(this);
		miRename.addActionListener(this);
		miDelete.addActionListener(this);
		miNewDir.addActionListener(this);
		miPermissions.addActionListener(this);
		miDownloadFile.addActionListener(this);
		miSelectAll.addActionListener(this);
		miRefresh.addActionListener(this);

		setMnemonic('R');
		miDownload.setMnemonic('D');
		miDownload.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
		miChangeDir.setMnemonic('C');
		miRename.setMnemonic('m');
		miDelete.setMnemonic('D');
		miNewDir.setMnemonic('y');
		miPermissions.setMnemonic('P');
		miDownloadFile.setMnemonic('S');
		miSelectAll.setMnemonic('A');
		miSelectAll.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.SHIFT_MASK));
		miRefresh.setMnemonic('e');

                add(miCheckOut);
		add(miDownload);
		add(miChangeDir);
		add(miRename);
		add(miDelete);
		add(miNewDir);
		add(miPermissions);
		add(miDownloadFile);
		add(miSelectAll);
		add(miRefresh);
	}

	/**
	 * Returns at once when checkConnection fails, so no menu action runs without a connection.
	 */
	public void actionPerformed(ActionEvent evt) {
		//Check connection
		if (!ftp.checkConnection())
			return;

		// Check which menu item was selected.
                if(evt.getSource() == miCheckOut) {
                    // Order matters: the download is started before CheckOut, and refresh runs
                    // last so a LIST is queued and the listing is re-read; refresh queues nothing
                    // when the control connection is null.
                    ftp.download();
                    ftp.CheckOut();
                    ftp.remoteFileExplorer.refresh();
                }else if (evt.getSource() == miChangeDir) {
			new RemoteFileDlg(ftp, RemoteFileDlg.CHANGE_DIR);
		} else if (evt.getSource() == miNewDir) {
			new RemoteFileDlg(ftp, RemoteFileDlg.NEW_DIR);
		} else if (evt.getSource() == miRename) {
			// getSelectedFiles builds one entry per selected table row; with no selection the
			// array is empty, which is caught here along with a null return.
			RemoteFile[] selectedFiles = ftp.remoteFileExplorer.getSelectedFiles();

			if (selectedFiles == null || selectedFiles.length == 0) {
				new MsgBox(ftp, I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.0"), I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.128") + ".");
				return;
			}
			// Renaming takes a single target, so two or more selected entries stop here with a
			// message before the dialog opens.
			if (selectedFiles.length > 1) {
				new MsgBox(ftp, I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.0"), I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.129") + ".");
				return;
			}
			new RemoteFileDlg(ftp, RemoteFileDlg.RENAME);
		} else if (evt.getSource() == miRefresh) {
			ftp.remoteFileExplorer.refresh();
		} else if (evt.getSource() == miDelete) {
			ftp.deleteRemoteObjects();
		} else if (evt.getSource() == miDownload) {
			ftp.download();
		} else if (evt.getSource() == miDownloadFile) {
			if (!ftp.checkConnection())
				return;
			new RemoteFileDlg(ftp, RemoteFileDlg.DOWNLOAD_FILE);
		} else if (evt.getSource() == miSelectAll) {
			ftp.remoteFileExplorer.selectAll();
		} else if (evt.getSource() == miPermissions) {
			// Same rule as rename: the permissions dialog is opened only when exactly one remote
			// entry is selected.
			RemoteFile[] selectedFiles = ftp.remoteFileExplorer.getSelectedFiles();

			if (selectedFiles == null || selectedFiles.length == 0) {
				new MsgBox(ftp, I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.0"), I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.130") + ". ");
				return;
			}
			// The selection is read again here; with one selected row it yields a one-element
			// array, so the dialog below opens.
			if (ftp.remoteFileExplorer.getSelectedFiles().length > 1) {
				new MsgBox(ftp, I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.0"), "Please select only one object in the remote pane inorder to change its permissions. ");
				return;
			}

			new PermissionsDlg(ftp);
		}
	}
}
