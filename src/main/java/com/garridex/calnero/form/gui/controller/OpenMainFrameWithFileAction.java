package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.MainFrame;
import com.garridex.calnero.form.ftpclient.FTPConnection;
import com.garridex.calnero.form.project.pmodel.ProjectManager;
import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Used for open the main frame.
 */
public class OpenMainFrameWithFileAction extends AbstractAction {
  /**
   * Reused by execute() only for the login check; loadFile opens its own separate connection for
   * the download.
   */
  FTPConnection connection = new FTPConnection();
  String host = "";
  String userName = "";
  String password = "";

  /**
   * Returned by getFormId() and used as the FID in the T_FORM lookup unless setFormId is called
   * first.
   */
  String formId = "0"; //Default value


  /**
   * Constructor
   */
  public OpenMainFrameWithFileAction() {
    // Building the action creates the main frame when none exists yet, otherwise it brings the
    // existing one forward, so the frame is ready before any dialog uses it as parent.
    if (FormDesigner.getMainFrame() == null) {
      new MainFrame();
    }
    else {
      FormDesigner.getMainFrame().show();
    }
  }



  public void actionPerformed(ActionEvent ae) {


    // Credentials are read at click time, not at construction, so later changes in Globals are
    // picked up.
    try {
      //get connection arguments.
      host = Globals.getHost();
      userName = Globals.getUsername();
      password = Globals.getPassword();


      execute();
    } catch (Exception e) {
        e.printStackTrace();
    } 
  }

  public void execute() {
    try {
      
          // This login only gates the lookup; its connection is not used for the download and is
          // left open here.
          if (login()) {
        // This local shadows the field but holds the same value, because getFormId returns the
        // field.
        String formId = getFormId();
        String selectFile = getFpath(formId);
        // An empty path means no row, a null result or a failed query; getFpath has already shown
        // the query error in that last case.
        if (!selectFile.equals("")) {
          loadFile(selectFile);
        }
        else {
          JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),
                                        "formId" +
                                        I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.79")
                                        + formId + I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.80"), I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.81"),
                                        JOptionPane.INFORMATION_MESSAGE);

        }
      }
      else {
        JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),
                                      I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.82"),
                                      I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.81"),
                                      JOptionPane.INFORMATION_MESSAGE);
      }
    }

    catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  /**
   * Connect to Ftp Server.
   * @return <i>true</i> if successed, otherwise return <i>false</i>
   * @throws IOException
   * @throws UnknownHostException
   */
  private boolean login() throws IOException, UnknownHostException {
    // The login is attempted only when connect succeeds; a failed connect and a refused login both
    // give false.
    if (connection.connect(host)) {
      return connection.login(userName, password);
    }

    return false;

  }

  /**
   *
   * @param fid java.lang.string the engine form id
   * @return java.lang.string
   * remote file path for ftp server
   */
  private String getFpath(String fid) {

//from database fetch the fpath by fid condition.
    String safeFid = fid == null ? null : fid.replace("'", "''"); //escape quotes inside the literal
    // Single quotes in the id are doubled so it cannot close the literal early; a null id becomes
    // the text null, matching no row.
    String inpString = "select FPATH from T_FORM where FID='" + safeFid + "'"; //WHERE FID ='fid';

    RmiConnection conn = Globals.getRmiConnection();
    RmiQuery query = new RmiQuery(conn, inpString); //new RmiQuy object
    boolean flag_query = false; //if query is successed ? return true
    try {
      flag_query = query.exeQuery(); //execute query and return boolean
    }
    catch (DBException e1) {
      e1.printStackTrace(); //Print exception !!!!!!
    }

    // On failure the error text is shown here and the method falls through to return an empty
    // string.
    if (flag_query) { //query is successed
      Object[][] object = query.getValue(); //get the return value.

      if (object != null) { //return value is not null
        if (object.length != 0) { //return value is not empty

          // Only the first column of the first row is used; extra matching rows are ignored.
          return (String) object[0][0]; //return value is one string result

        }

        else {
          return "";
        }

      }
      else {
        return "";
      }

    }
    else if (!flag_query) { //if (flag_query==false) exception
      String errormsg = query.getErrormsg(); //if exception get the error message.
      JOptionPane.showMessageDialog(FormDesigner.getMainFrame(), errormsg,
                                    I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.81"),
                                    JOptionPane.INFORMATION_MESSAGE);

    }

    return "";

  }

  public void setFormId(String formId) {
    this.formId = formId;
  }

  public String getFormId() {
    return formId;
  }

  /**
   * Load file from remote Ftp server.
   * @param fileName The remote file
   */
  private void loadFile(String fileName) {
    Hashtable projectInfo = ProjectManager.getDefaultProjectInfo();
    String localFilePath = "";
    // Downloads go to a fixed subfolder of the project root.
    localFilePath = (String) projectInfo.get("RootPath") + File.separator +
        "tempserverfile";
    if (!localFilePath.equals("")) {
      // Only the part after the last slash of the server path is kept, e.g. /forms/a/x.htm gives
      // tempserverfile/x.htm.
      localFilePath += File.separator + (fileName.substring(fileName.lastIndexOf("/") + 1));
      String serverPath = fileName;
      File path = new File(localFilePath);
      if (!path.getParentFile().exists()) {
        path.getParentFile().mkdirs();
      }
      if (path.exists()) {
        int int_filename = JOptionPane.showConfirmDialog(FormDesigner.
            getMainFrame(), I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.83"),
            I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.28"), JOptionPane.YES_NO_CANCEL_OPTION);
        // Any answer other than YES, including NO, CANCEL or closing the dialog, disposes the main
        // frame and skips the download.
        if (int_filename != 0) {
          FormDesigner.getMainFrame().dispose();
          return;
        }
      }
      FTPConnection connection;

      connection = new FTPConnection();

      connection.setFtpConnectionListener(new FTPConnection.DefaultFtpListener());

      //Begin Login
      try {
        if (connection.connect(host)) {
          if (connection.login(userName, password)) {
            boolean flag = connection.downloadFile(serverPath, localFilePath);
            if (flag) {
              // Check-out runs only after a successful download, so a failed transfer leaves the
              // server file free.
              connection.checkOut(serverPath);
              FormDesigner.getOpenedFileListPane().addFilePane(path);
              FormDesigner.getOpenedFileListPane().getActiveFilePane().setServerFilePath(serverPath);
              //Mark the tab title as a server file
              int selectedTabIndex = FormDesigner.getOpenedFileListPane().
                  getSelectedIndex();
              // The new pane is assumed to be the selected tab, so its title gets the marker.
              String oldTabTitle = FormDesigner.getOpenedFileListPane().getTitleAt(
                  selectedTabIndex);
              //Strip any existing server-file marker before appending it again.
              oldTabTitle = oldTabTitle.replaceAll(I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.84"), "");
              String newTabTitle = oldTabTitle + I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.84"); //Add the marker after the file name.
              FormDesigner.getOpenedFileListPane().setTitleAt(selectedTabIndex,
                  newTabTitle);

            }
            else {
              JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),
                                            I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.85"),
                                            I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.28"), JOptionPane.INFORMATION_MESSAGE);

            }
          }
          else {
            JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),
                                          I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.86"),
                                          I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.28"), JOptionPane.INFORMATION_MESSAGE);
          }

          // Disconnect runs only when connect succeeded; an exception from login or the download
          // skips it.
          connection.disconnect();

        }

        else {
          JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),
                                        I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.87"),
                                        I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.28"), JOptionPane.INFORMATION_MESSAGE);

        }
      }
      catch (UnknownHostException ee) {
        ee.printStackTrace();
      }
      catch (IOException eee) {
        eee.printStackTrace();
      }
      //End Login
    }
  }

}
