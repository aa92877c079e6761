/*
 * Gives the process definition service access to application data. It lists applications and looks
 * up their names through the Application resource class. It also adds, deletes and counts
 * process-to-application rows in T_PROC_APP through the dbrmi insert, delete and query helpers.
 * The database URL is read once in the constructor, and each table method opens a new
 * RmiConnection with it. Failures on either path become a PDSException whose text joins a
 * localized message, the method location and the underlying error message.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.monitor.organizationmodeling.callException;
import com.garridex.calnero.monitor.resourcemanage.Application;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.util.dbrmi.InputField;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiDelete;
import com.garridex.calnero.util.dbrmi.RmiInsert;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.rmi.RemoteException;

/**
 * <p>Title: ProcessManagement</p>
 */
public class PDSAccessApplicationDB {
  /*
   * rmi URL
   */
  private String rmiURL;

  /**
   * Reads the dbrmiconnect setting of the Process section; any exception is dropped, so rmiURL
   * stays null and the table methods then hand null to RmiConnection.
   */
  public PDSAccessApplicationDB() {
    ReadServletConfig readConf = new ReadServletConfig();
    try {
      rmiURL = readConf.getProperty("Process", "dbrmiconnect");
    }
    catch (Exception ex) {
    }

  }

  /**
   * Turns the table from Application.getApplicationList into PDSApplicationInfo objects, and
   * returns an empty array when that call gives null.
   */
  public PDSApplicationInfo[] applicationList() throws PDSException {
    Object[][] obj = null;
    try {
      obj = (new com.garridex.calnero.monitor.resourcemanage.Application()).getApplicationList();
    }
    catch (callException ce) {
      // Both catch blocks build the same message; only the cause's getMessage text differs.
      throw new PDSException("RMI" + I18NTools.getString(
          "com.garridex.calnero.process.processdefinitionserver", "I18N.0") +
                             "at com.garridex.calnero.process" +
                             "processdefinitionserver.PDSAccessApplicationDB." +
                             "applicationList()" + ce.getMessage());
    }
    catch (RemoteException re) {
      throw new PDSException("RMI" + I18NTools.getString(
          "com.garridex.calnero.process.processdefinitionserver", "I18N.0") +
                             "at com.garridex.calnero.process" +
                             "processdefinitionserver.PDSAccessApplicationDB." +
                             "applicationList()" + re.getMessage());
    }

    PDSApplicationInfo[] appInfo = null;
    if (obj != null) {
      // the first row is skipped
      appInfo = new PDSApplicationInfo[obj.length - 1];
      for (int i = 0; i < appInfo.length; i++) {
        appInfo[i] = new PDSApplicationInfo();

        // Column 0 is parsed through toString, so an Integer cell or a numeric String such as "12"
        // both give 12; a non-numeric value throws NumberFormatException.
        appInfo[i].setApplicationID(Integer.parseInt(obj[i + 1][0].toString()));

        // Columns 1 to 4 are optional: a null cell skips its setter, so this loop leaves that
        // property untouched.
        if (obj[i + 1][1] != null) {
          appInfo[i].setApplicationName( (String) obj[i + 1][1]);
        }
        if (obj[i + 1][2] != null) {
          appInfo[i].setApplicationFunc( (String) obj[i + 1][2]);
        }
        if (obj[i + 1][3] != null) {
          appInfo[i].setAppType( (String) obj[i + 1][3]);
        }

        if (obj[i + 1][4] != null) {
          // Column 4 must hold an Application array, or the cast throws ClassCastException.
          appInfo[i].setAppParams( (Application[]) obj[i + 1][4]);
        }

      }
    }
    else {
      appInfo = new PDSApplicationInfo[0];
    }
    return appInfo;
  }

  /**
   * register what application the process used.
   */
  public void registerUsed(String applicationID, String modelProcessID) throws
      PDSException {
    // An empty ID on either side makes the call a silent no-op: no row is written and no error is
    // raised.
    if (applicationID.length() == 0 || modelProcessID.length() == 0) {
      return;
    }

    String[] col = {
        "aid", "procid", "appusetimes"};
    InputField[][] fields;
    fields = new InputField[1][3];

    for (int i = 0; i < 3; i++) {
      fields[0][i] = new InputField();
    }
    fields[0][0].name = "aid";
    // The ID must be numeric: new Integer throws NumberFormatException before any connection is
    // opened.
    fields[0][0].value = new Integer(applicationID);
    fields[0][1].name = "procid";
    // The process ID goes in as a quoted literal with each single quote doubled, e.g. ab'c becomes
    // 'ab''c'.
    fields[0][1].value = "'" + modelProcessID.replace("'", "''") + "'";
    fields[0][2].name = "appusetimes";
    // Each registration writes a use count of 1.
    fields[0][2].value = new Integer("1");

    RmiConnection conn = null;
    RmiInsert insert = null;

    conn = new RmiConnection(rmiURL);
    insert = new RmiInsert(conn, "T_PROC_APP", 0, col);
    // exeInsert runs only when setFields returns true; otherwise flag1 stays false and the final
    // check throws.
    boolean flag = insert.setFields(fields);
    boolean flag1 = false;
    if (flag) {
      try {
        flag1 = insert.exeInsert();
      }
      catch (DBException ex) {
        throw new PDSException(I18NTools.getString(
            "com.garridex.calnero.process.processdefinitionserver", "I18N.1") +
                               "at com." +
            "garridex.calnero.process.processdefinitionserver." +
                               "PDSAccessApplicationDB.registerUsed() " +
                               insert.getErrormsg());
      }
    }
    // Both steps must report true. A false from either ends in the same PDSException as a thrown
    // DBException, carrying insert.getErrormsg().
    if (flag && flag1) {
      return;
    }
    else {
      throw new PDSException(I18NTools.getString(
          "com.garridex.calnero.process.processdefinitionserver", "I18N.1") +
                             "at com." +
                             "garridex.calnero.process.processdefinitionserver." +
                             "PDSAccessApplicationDB.registerUsed() " +
                             insert.getErrormsg());

    }

  }

  /**
   * delete connection from table t_proc_app.
   */
  public void deleteConnection(String modelProcessID) throws PDSException {
    // An empty process ID returns without deleting anything.
    if (modelProcessID.length() == 0) {
      return;
    }
    // Uses the same quote doubling as registerUsed, so ab'c gives procID='ab''c' and matches the
    // value written there.
    String condition = "procID=" + "'" + modelProcessID.replace("'", "''") + "'";
    RmiConnection conn = null;
    RmiDelete delete = null;

    conn = new RmiConnection(rmiURL);
    delete = new RmiDelete(conn, "T_PROC_APP");
    boolean flag;
    try {
      flag = delete.exeBatchDelete(condition);
    }
    catch (DBException ex) {
      throw new PDSException(I18NTools.getString(
          "com.garridex.calnero.process.processdefinitionserver", "I18N.1") +
                             "at com." +
                             "garridex.calnero.process.processdefinitionserver." +
                             "PDSAccessApplicationDB.deleteFormConnection() " +
                             delete.getErrormsg());

    }
    // A false result from exeBatchDelete is reported just like a DBException.
    if (!flag) {
      throw new PDSException(I18NTools.getString(
          "com.garridex.calnero.process.processdefinitionserver", "I18N.1") +
                             "at com." +
                             "garridex.calnero.process.processdefinitionserver." +
                             "PDSAccessApplicationDB.deleteFormConnection() " +
                             delete.getErrormsg());

    }
  }

  /**
   * total number of usage of these apps.
   */
  public int appUsedTimes(String appID) throws PDSException {
    if (appID.length() == 0) {
      return 0;
    }
    // parseInt puts only an int into the query, e.g. "007" yields aid=7; a non-numeric ID throws
    // NumberFormatException.
    String sqlString = "select count(*) from T_PROC_APP where aid=" +
        Integer.parseInt(appID) + "";

    RmiConnection conn = null;
    RmiQuery query = null;

    Object[][] object = null;
    conn = new RmiConnection(rmiURL);
    query = new RmiQuery(conn, sqlString);

    boolean flag = false;
    try {
      flag = query.exeQuery();
    }
    catch (DBException e) {
      throw new PDSException(I18NTools.getString(
          "com.garridex.calnero.process.processdefinitionserver", "I18N.2") +
                             ":" +
                             "at com.garridex.calnero." +
                             "process.processdefinitionserver." +
                             "PDSAccessApplicationDB." +
                             "usedTimes()" + query.getErrormsg());
    }

    // The count is the first cell of the first row parsed as int, or 0 when no rows come back; a
    // false exeQuery throws instead.
    if (flag) {
      object = query.getValue();
      if (object.length != 0) {
        return Integer.parseInt(object[0][0].toString());
      }
      else {
        return 0;
      }

    }
    else {
      throw new PDSException(I18NTools.getString(
          "com.garridex.calnero.process.processdefinitionserver", "I18N.2") +
                             ":" +
                             "at com.garridex.calnero." +
                             "process.processdefinitionserver." +
                             "PDSAccessApplicationDB." +
                             "usedTimes()" + query.getErrormsg());
    }

  }

  public String getNameByID(String id) throws PDSException {
    // An empty ID gives an empty name without calling Application.
    if (id.length() == 0) {
      return "";
    }
    else {
      try {
        return (new com.garridex.calnero.monitor.resourcemanage.Application())
            .getApplicationName(id);
      }
      catch (callException ce) {
        throw new PDSException("RMI" + I18NTools.getString(
            "com.garridex.calnero.process.processdefinitionserver", "I18N.0") +
                               "at com.garridex.calnero.process" +
                               "processdefinitionserver.PDSAccessApplicationDB." +
                               "getNameByID()" + ce.getMessage());
      }
      catch (RemoteException re) {
        throw new PDSException("RMI" + I18NTools.getString(
            "com.garridex.calnero.process.processdefinitionserver", "I18N.0") +
                               "at com.garridex.calnero.process" +
                               "processdefinitionserver.PDSAccessApplicationDB." +
                               "getNameByID()" + re.getMessage());
      }
    }
  }
}
