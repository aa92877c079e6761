/*
 * Downloads a file picked on the FTP server into a local folder chosen by the user, checks it out
 * on the server and opens it in a new editor tab. Connection arguments come from Globals,
 * RemoteFileDialog returns the remote path, CheckInDialog returns the local folder, and a fresh
 * FTPConnection then connects, logs in, downloads and checks out, in that order. An empty string
 * from either dialog ends the run with nothing downloaded.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.CheckInDialog;
import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.ftpclient.FTPConnection;
import com.garridex.calnero.form.ftpclient.RemoteFileDialog;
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
 * This class deals with the opening of file from server.
 */
public class OpenServerFileAction extends AbstractAction {

  public OpenServerFileAction() {


  }

  public void actionPerformed(ActionEvent ae) {
    execute();
  }

  public void execute() {
    // The wait cursor covers only the remote listing dialog and is reset as soon as it returns.
    FormDesigner.getMainFrame().setCursor(Cursor.WAIT_CURSOR);
    String host = "";
    String userName = "";
    String password = "";
    host = Globals.getHost();
    userName = Globals.getUsername();
    password = Globals.getPassword();
    String localFilePath = "";
        // Each item is a list of file patterns followed by a localized label in parentheses.
        String[] items = new String[] {
          "*.htm,*.html,*.jsp,*.asp(" + I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.76")+")", "*.java(Java" + I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.77")+")", "*.fpx("+ I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.88")+ ")", "*.*(" + I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.89")+")"};
        // title is a static field, so it must be set before showDialog and stays set for any later
        // caller of RemoteFileDialog.
        RemoteFileDialog.title = I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.160");
    String selectPath = RemoteFileDialog.showDialog(FormDesigner.getMainFrame(),
        host,
        userName, password, items, 1);
    FormDesigner.getMainFrame().setCursor(Cursor.DEFAULT_CURSOR);
    if (!selectPath.equals("")) {
      // Name between the last slash and the first dot, e.g. /p/demo.v1.htm gives demo; a name with
      // no dot is kept whole.
      String projname = selectPath.substring(selectPath.lastIndexOf("/") + 1).
          substring(0, (selectPath.substring(selectPath.lastIndexOf("/") + 1) + ".").
                    indexOf("."));
      Hashtable projectInfo = ProjectManager.getDefaultProjectInfo();
      CheckInDialog newCheckInDialog = new CheckInDialog(FormDesigner.
          getMainFrame(), I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.90"), true, projectInfo);
      // The size is fixed, then the dialog is centred: on a 1920x1080 screen it lands at (760,
      // 490).
      newCheckInDialog.setSize(400, 100);
      java.awt.Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
      newCheckInDialog.setLocation( (d.width - newCheckInDialog.getSize().width) /
                                   2,
                                   (d.height - newCheckInDialog.getSize().height) /
                                   2);
      // The dialog is created modal, so getPath is read only after it closes; an empty path stops
      // the run.
      newCheckInDialog.show();
      localFilePath = newCheckInDialog.getPath();
      if (!localFilePath.equals("")) {
        // The local file keeps the server file name: /forms/a.htm with folder /home/u/work gives
        // /home/u/work/a.htm.
        localFilePath += File.separator + (selectPath.substring(selectPath.
            lastIndexOf("/") + 1));
        String serverPath = selectPath;
        File path = new File(localFilePath);
        // Missing parent folders are created so the download has somewhere to write.
        if (!path.getParentFile().exists()) {
          path.getParentFile().mkdirs();
        }
        FTPConnection connection;
        // A new connection is opened here; the default listener is attached before connecting.
        connection = new FTPConnection();
        connection.setFtpConnectionListener(new FTPConnection.
                                            DefaultFtpListener());
        try {
          if (connection.connect(host)) {
            if (connection.login(userName, password)) {
              boolean flag = connection.downloadFile(serverPath,
                  localFilePath);
              if (flag) {
                // Checkout runs only after a successful download, and the tab is opened from the
                // local copy.
                connection.checkOut(serverPath);
                FormDesigner.getOpenedFileListPane().addFilePane(localFilePath);
              }
              else {
                JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),
                                              I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.91"),
                                              I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.28"),
                                              JOptionPane.INFORMATION_MESSAGE);
              }
            }
            // Reached after login whether or not it succeeded.
            connection.disconnect();
          }
          else {
            // Shown only when connect returns false; a false login falls through to disconnect
            // without a message.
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
      }
    }
  }

}
