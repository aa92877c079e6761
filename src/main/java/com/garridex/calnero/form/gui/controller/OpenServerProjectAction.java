/*
 * Fetches a project file (.fpx) from the FTP server into a local folder, checks it out and opens
 * it as a project, recording the server folder it came from. Globals supplies the connection
 * arguments, RemoteFileDialog the remote path, CheckInDialog the local folder, and a new
 * FTPConnection then connects, logs in, downloads and checks out. After the download
 * ProjectManager opens the local copy, and the project is looked up again by that same local path
 * so its server folder can be stored on it.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.CheckInDialog;
import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.ftpclient.FTPConnection;
import com.garridex.calnero.form.ftpclient.RemoteFileDialog;
import com.garridex.calnero.form.project.pmodel.Project;
import com.garridex.calnero.form.project.pmodel.ProjectManager;
import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * <p>
 *This class opens a file stored on defined server.
 * </p>
 */
public class OpenServerProjectAction extends AbstractAction {

  public OpenServerProjectAction() {
  }

  /**
   * This method overrides the actionPerformed of AbstractAction class.
   * It implements the action of opening a file stored on userdefined server.
   */
  public void actionPerformed(ActionEvent ae) {
    execute();
  }

  /**This  method loads a file stored on predefined server.
   */

  public void execute() {
      // The wait cursor spans only the remote listing dialog.
      FormDesigner.getMainFrame().setCursor(Cursor.WAIT_CURSOR);
      String host = "";
      String userName = "";
      String password = "";
      host = Globals.getHost();
      userName = Globals.getUsername();
      password = Globals.getPassword();
      String localFilePath = "";
    // Only the project-file pattern is offered as a filter item.
    String[] items = new String[] {
        "*.fpx(" + I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.88") + ")"};
    // title is a static field, so it must be set before showDialog is called.
    RemoteFileDialog.title = I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.161");
    String selectPath = RemoteFileDialog.showDialog(FormDesigner.getMainFrame(),
        host,
        userName, password, items, 1);
        FormDesigner.getMainFrame().setCursor(Cursor.DEFAULT_CURSOR);
        if (!selectPath.equals("")) {
          // Takes the file name up to its first dot, e.g. /p/demo.fpx gives demo.
          String projname = selectPath.substring(selectPath.lastIndexOf("/") +
                                                 1).substring(0,
              selectPath.substring(selectPath.lastIndexOf("/") + 1).indexOf("."));
          Hashtable projectInfo = ProjectManager.getDefaultProjectInfo();
          CheckInDialog newCheckInDialog = new CheckInDialog(FormDesigner.
              getMainFrame(), I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.90"), true, projectInfo);
          // The size is fixed, then the dialog is centred: on a 1280x1024 screen it lands at (440,
          // 462).
          newCheckInDialog.setSize(400, 100);
          java.awt.Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
          newCheckInDialog.setLocation( (d.width - newCheckInDialog.getSize().width) /
                                       2,
                                       (d.height - newCheckInDialog.getSize().height) /
                                       2);
          // The dialog is modal, so getPath is read only after it closes; an empty path ends the
          // run.
          newCheckInDialog.show();
          localFilePath = newCheckInDialog.getPath();
          if (!localFilePath.equals("")) {
            // The local file keeps the server file name: /p/demo.fpx with folder /home/u/work
            // gives /home/u/work/demo.fpx.
            localFilePath += File.separator + (selectPath.substring(selectPath.lastIndexOf("/") + 1));
            String serverPath = selectPath;
            File path = new File(localFilePath);
            // Missing parent folders are created so the download can write the file.
            if (!path.getParentFile().exists()) {
              path.getParentFile().mkdirs();
            }
            FTPConnection connection;
            connection = new FTPConnection();
            // The default listener is attached before connecting.
            connection.setFtpConnectionListener(new FTPConnection.DefaultFtpListener());
            try {
              if (connection.connect(host)) {
                if (connection.login(userName, password)) {
                  boolean flag = connection.downloadFile(serverPath,
                      localFilePath);
                  if (flag) {
                    // Checkout and opening happen only after a successful download.
                    connection.checkOut(serverPath);
                    ProjectManager.openProject(localFilePath);
                    // The lookup key is the same local path passed to openProject, so the two
                    // calls must agree on how projects are named.
                    Project project = ProjectManager.getProjectByName(localFilePath);
                    // The cut keeps the trailing slash: /srv/p/demo.fpx gives /srv/p/.
                    project.setServerPath(serverPath.substring(0, serverPath.lastIndexOf("/") + 1)); //Server folder holding the project file
                  }
                  else {
                    JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),
                                                  I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.93"),
                                                  I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.28"), JOptionPane.
                                                  INFORMATION_MESSAGE);
                  }
                }
                // Reached after login whether or not it succeeded.
                connection.disconnect();
              }
              else {
                // Shown only when connect returns false; a false login shows no message.
                JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),
                                              I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.92"),
                                              I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.28"),
                                              JOptionPane.INFORMATION_MESSAGE);
                }
              }
              catch (UnknownHostException e) {
                // Host lookup and transfer errors are printed only; the user sees no dialog.
                e.printStackTrace();
              }
              catch (IOException e) {
                e.printStackTrace();
              }
            } // if (!localFilePath.equals("")) {


          }

        }
}
