/*
 * Gives the FTP server a UserManager whose passwords are checked remotely and whose users all get
 * the same fixed settings. authenticate posts a LOGIN command with the user name and password
 * through a ServletConnection and reads a PDSReturnObject from the response. getUserByName builds
 * a new User with the configured default root on each call. No user list is kept: getAllUserNames
 * returns null, doesExist returns false, and save and delete do nothing.
 */
package com.garridex.calnero.form.ftpserver.ftp.usermanager;

import com.garridex.calnero.form.ftpserver.ftp.FtpConfig;
import com.garridex.calnero.process.processdefinitionclient.config.Configeration;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.util.Collection;
import java.util.HashMap;

/**
 * UserManager implementation which authenticates users against the
 * process definition server.
 */
public class FlowUserManager extends UserManager {

    private final String PERFIX = "http://";

    private final String SUFFIX = "/servlet/com.garridex.calnero.process.processdefinitionserver.PDServer";

    public FlowUserManager(FtpConfig cfg) throws Exception {
      super(cfg);

    }
  
    public Collection getAllUserNames() {
        return null;
    }

  /**
     * Authenticate user by password.
     */
    public boolean authenticate(String login, String password) {
      ServletConnection conn = null;
      String errorMsg = "";
      HashMap hm = new HashMap();

      hm.put("COMMAND", "LOGIN");
      hm.put("userName", login);
      hm.put("password", password);
      String hostAddress = getConfig().getWebServerAddress().getHostAddress();
      String port = String.valueOf(getConfig().getWebServerPort());
      String pdServer  = PERFIX + hostAddress +":"+port + SUFFIX;
      try {
        // The RMI server address from FtpConfig is set on Configeration before the
        // ServletConnection is created and the command is executed.
        Configeration.setRmiPDServer(String.valueOf(getConfig().getPDRmiServerAddress()));
        conn = new ServletConnection();

        conn.postData(hm);
        conn.executeCommand();
        PDSReturnObject returnObject = (PDSReturnObject) conn.getHttpResponse().
            getTheObject();
        if (returnObject.isSuccess()) {
          return true;
        }
        else {
          // A failed result is cast to PDSErrorMessage to read its text, which is logged at info
          // level before the login is refused.
          errorMsg = ( (PDSErrorMessage) returnObject).getErrorMessage();
          getConfig().getLogger().info(errorMsg);
          return false;
        }

      }
      catch (Exception ex) {
        // Any exception while connecting, executing or casting the response is logged as an error
        // and treated as a refused login.
        getConfig().getLogger().error(ex);
        return false;
      }

    }

  /**
     * Get the user object for the specified user. A user with default
     * settings is always returned.
     */
    public User getUserByName(String name) {
      User thisUser = null;
      // Every call returns a fresh User whose settings do not depend on the name: default root,
      // enabled, writable, idle time 300 and both rates 0.
      thisUser = new User();
      thisUser.setName(name);
      thisUser.getVirtualDirectory().setRootDirectory(getConfig().getDefaultRoot());
      thisUser.setEnabled(true);
      thisUser.getVirtualDirectory().setWritePermission(true);
      thisUser.setMaxIdleTime(300);
      thisUser.setMaxUploadRate( 0);
      thisUser.setMaxDownloadRate( 0);
      return thisUser;
    }

    public boolean doesExist(String name) {
        return false;
    }

    public void save(User user) throws Exception {
    }

    public void delete(String userName) throws Exception {
       
    }


}
