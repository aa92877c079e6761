/*
 * Uploads the active pane's local file to the server path stored in that pane and passes the file
 * name and that path to Form.formPut over the RMI connection from Globals. It connects by FTP to
 * Globals' host, logs in with Globals' credentials, calls formPut and then uploads the local file.
 * An empty server path does nothing; an unreachable host shows a message, and remote or I/O errors
 * are only printed.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.ftpclient.FTPConnection;
import com.garridex.calnero.monitor.organizationmodeling.callException;
import com.garridex.calnero.monitor.resourcemanage.Form;
import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.UnknownHostException;
import java.rmi.RemoteException;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class SaveFileToServerAction extends AbstractAction {
	public void actionPerformed(ActionEvent ae) {
		execute();
	}

	public void execute() {

		// 原文件名
		String fileName = FormDesigner.getOpenedFileListPane().getActiveFilePane().getFileName();
		// FilePane.getFileName keeps the leading separator ("/a.jsp", "\\a.jsp"): it is dropped.
		if (fileName.startsWith(System.getProperty("file.separator"))) {
			fileName = fileName.substring(1);
		}
		String selectPath = FormDesigner.getOpenedFileListPane().getActiveFilePane().getServerFilePath();
		// 文件路径
		String localFilePath = FormDesigner.getOpenedFileListPane().getActiveFilePane().getFilePath();

		String serverPath = selectPath;
		String formId = "";
		// Precondition: the server path is non-null, since equals is called on it; SaveFileAction
		// and SaveAllAction call this only when it is neither null nor empty.
		if (selectPath.equals("")) {
			return;
		}
		// FTPConnection
		FTPConnection connection = new FTPConnection();
		connection.setFtpConnectionListener(new FTPConnection.DefaultFtpListener());

		try {
			// 连接
			if (connection.connect(Globals.getHost())) {
				// 登录
				if (connection.login(Globals.getUsername(), Globals.getPassword())) {
					// formPut is called before uploadFile; the message below appears only when the
					// upload succeeded and formId is null.
					formId = new Form(Globals.getRmiConnection()).formPut(fileName, serverPath, "");
					boolean flagok = connection.uploadFile(serverPath, localFilePath);
					if (flagok && formId == null) {
						JOptionPane.showMessageDialog(FormDesigner.getMainFrame(), I18NTools.getString(
								"com.garridex.calnero.form.gui.controller", "I18N.110"), I18NTools.getString(
								"com.garridex.calnero.form.gui.controller", "I18N.28"),
								JOptionPane.INFORMATION_MESSAGE);
					}
				}
				// Runs whether or not the login succeeded.
				connection.disconnect();
			} else {
				JOptionPane.showMessageDialog(FormDesigner.getMainFrame(), I18NTools.getString(
						"com.garridex.calnero.form.gui.controller", "I18N.87"), I18NTools.getString(
						"com.garridex.calnero.form.gui.controller", "I18N.28"),
						JOptionPane.INFORMATION_MESSAGE);
			}

		}// end try

		catch (RemoteException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (callException e) {
			e.printStackTrace();
		}

	}
}
