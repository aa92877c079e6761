/*
 * Uploads the active editor file to the server and registers it as a form. actionPerformed first
 * runs SaveFileAction's handler with the same event, then execute. execute shows a remote folder
 * dialog and connects by FTP with the host and credentials from Globals. It then checks table
 * T_FORM over the RMI connection for a form with the same name and path, asking before overwriting
 * one. The file is uploaded only after formPut has run. Success is reported only when the upload
 * returned true and formPut returned a non-null id.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.ftpclient.FTPConnection;
import com.garridex.calnero.form.ftpclient.RemoteFileDialog;
import com.garridex.calnero.monitor.organizationmodeling.callException;
import com.garridex.calnero.monitor.resourcemanage.Form;
import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.UnknownHostException;
import java.rmi.RemoteException;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class SaveServerAction extends AbstractAction {

	public SaveServerAction() {
	}
	
	public void actionPerformed(ActionEvent ae) {
		// SaveFileAction's handler finishes before execute reads the active file pane's name and
		// path.
		new SaveFileAction().actionPerformed(ae);
		execute();
	}
	
	//将表单文件存放到服务器
	public void execute() {		
		//改变鼠标指针的样式，显示等待动画
		FormDesigner.getMainFrame().setCursor(Cursor.WAIT_CURSOR);
		//获得选定文件并根据文件类型显示文件夹的结构
		String fileName = FormDesigner.getOpenedFileListPane().getActiveFilePane().getFileName();
		// FilePane.getFileName keeps the leading separator ("/a.jsp", "\\a.jsp"): it is dropped.
		if (fileName.startsWith(System.getProperty("file.separator"))) {
			// Only one character is removed, so a name with two leading separators keeps one.
			fileName = fileName.substring(1);
		}
		String fileType = FormDesigner.getOpenedFileListPane().getActiveFilePane().getFileType();

		// Each array holds the same four filters, with the one matching the active file's type
		// placed first: web pages for JSP, ASP, HTML and HTM, Java sources for JAVA, and all files
		// for any other type.
		String[] fileFilter;

		//根据文件的类型重新排列文件过滤的顺序

		if (fileType.equalsIgnoreCase("JSP") || fileType.equalsIgnoreCase("ASP") || fileType.equalsIgnoreCase("HTML") || fileType.equalsIgnoreCase("HTM") ) {
			fileFilter = new String[] {
				"*.htm,*.html,*.jsp,*.asp(" + I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.76") + ")",
				"*.java(Java" + I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.77") + ")",
				"*.fpx(" + I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.88") + ")" ,
				"*.*(" + I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.89") + ")"
			};
		} else if (fileType.equalsIgnoreCase("JAVA")) {
			fileFilter = new String[] {
				"*.java(Java" + I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.77") + ")",
				"*.htm,*.html,*.jsp,*.asp(" + I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.76") + ")",
			    "*.fpx(" + I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.88") + ")" ,
			    "*.*(" + I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.89") + ")"
			};
		} else {
			fileFilter = new String[] {
				"*.*(" + I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.89") + ")",
				"*.htm,*.html,*.jsp,*.asp(" + I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.76") + ")",
				"*.java(Java" + I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.77") + ")",
				"*.fpx(" + I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.88") + ")"
			};
		}
		//显示服务器的文件夹，以便选择路径
		RemoteFileDialog.title = "";
		// These are static fields on RemoteFileDialog, so they are set to empty before every call
		// rather than relying on values left by an earlier caller.
		RemoteFileDialog.okname = "";
		String selectPath = RemoteFileDialog.showDialog(FormDesigner.getMainFrame(), Globals.getHost(),
														Globals.getUsername(), Globals.getPassword(), fileName, fileFilter, 1);
		//恢复鼠标指针样式
		FormDesigner.getMainFrame().setCursor(Cursor.DEFAULT_CURSOR);
		//获得本地文件的绝对路径
		String localFilePath = FormDesigner.getOpenedFileListPane().getActiveFilePane().getFilePath();
		//服务器路径
		String serverPath = selectPath;

		// Stays empty unless formPut runs; a null return from formPut counts as a failed save.
		String formId = "";

		// An empty selected path skips the connection and upload entirely, with no message shown.
		if (!selectPath.equals("")) {

			FTPConnection connection = new FTPConnection();
			connection.setFtpConnectionListener(new FTPConnection.DefaultFtpListener());

			try {
				//连接服务器
				if (connection.connect(Globals.getHost())) {
				
					//在FORM表里查询服务器上当前文件夹有无同名的文件
					if (connection.login(Globals.getUsername(), Globals.getPassword())) {
					
						//Form Table
						String sql =
							"select FID from T_FORM where FNAME='"
								+ fileName.replace("'", "''")
								+ "' and FPATH='"
								+ serverPath.substring(1).replace("'", "''")
								+ "'";
						// Quotes are doubled so that names such as O'Neil.jsp stay inside the SQL
						// literal. FPATH drops the first character of the chosen path: for file
						// a.jsp and path /forms, the query looks for FNAME='a.jsp' and
						// FPATH='forms'.
						RmiConnection conn = Globals.getRmiConnection();
						RmiQuery query = new RmiQuery(conn, sql);
						// Stays false when exeQuery throws DBException, so that case also ends in
						// the callException branch below.
						boolean queried = false;
						
						try {
							queried = query.exeQuery();
						} catch (DBException e) {
							e.printStackTrace();
						}
						if (queried) {
							Object[][] rows = query.getValue();

							// Any row means a form with this name and path is already registered,
							// so the user is asked before it is overwritten.
							if (rows.length != 0) {

								int choice =
									JOptionPane.showConfirmDialog(
										FormDesigner.getMainFrame(),
										I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.109"),
										I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.28"),
										JOptionPane.YES_NO_CANCEL_OPTION);
								if (choice == JOptionPane.YES_OPTION) {
									// formPut runs before the upload, so the form record is
									// written even when the upload then fails.
									formId =
										new Form(
											Globals.getRmiConnection())
											.formPut(fileName, serverPath.substring(1), "");
									boolean uploaded =
										connection.uploadFile(
											serverPath,
											localFilePath);
									// Both the upload result and the form id must be good before
									// the success message is shown.
									if (uploaded && formId != null) {
										JOptionPane.showMessageDialog(
											FormDesigner
												.getMainFrame(),
											I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.111"),
											I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.28"),
											JOptionPane.INFORMATION_MESSAGE);
									} else {
										JOptionPane.showMessageDialog(
											FormDesigner.getMainFrame(),
											I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.112"),
											I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.28"),
											JOptionPane.INFORMATION_MESSAGE);
									}
								} else if (choice == JOptionPane.NO_OPTION) {
									// No and Cancel both show the same message, and neither calls
									// formPut or uploads anything.
									JOptionPane.showMessageDialog(
										FormDesigner.getMainFrame(),
										I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.113"),
										I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.28"),
										JOptionPane.INFORMATION_MESSAGE);
								} else {
									JOptionPane.showMessageDialog(
										FormDesigner.getMainFrame(),
										I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.113"),
										I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.28"),
										JOptionPane.INFORMATION_MESSAGE);
								}
							} else {

								//修改FORM表
								formId =
									new Form(
										Globals.getRmiConnection())
										.formPut(fileName, serverPath.substring(1), "");
								// Same steps as the overwrite case, without asking, because no
								// form with this name and path exists.
								boolean uploaded =
									connection.uploadFile(
										serverPath,
										localFilePath);
								if (uploaded && formId != null) {
									JOptionPane.showMessageDialog(
										FormDesigner.getMainFrame(),
										I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.111"),
										I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.28"),
										JOptionPane.INFORMATION_MESSAGE);
								} else {
									JOptionPane.showMessageDialog(
										FormDesigner.getMainFrame(),
										I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.112"),
										I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.28"),
										JOptionPane.INFORMATION_MESSAGE);
								}
							}
						} else if (!queried) {
							// The query's error text becomes a callException, which the catch
							// below only prints.
							String errormsg = query.getErrormsg();
							throw new callException(errormsg);
						}
						
					}
					// Reached after a login attempt whether or not it succeeded; a failed login
					// shows no message.
					connection.disconnect();
				} else {
					// Shown when connect returns false; no query or upload is attempted.
					JOptionPane.showMessageDialog(
						FormDesigner.getMainFrame(),
						I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.87"),
						I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.28"),
						JOptionPane.INFORMATION_MESSAGE);
				}
				
			} catch (RemoteException e) {
					// Every caught exception is only printed; the user gets no dialog, and the
					// cursor was already restored earlier.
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
		
	
}
