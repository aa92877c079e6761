/*
 * Records which attachments each process uses, in T_PROC_ATT, in the same way as the application
 * and EJB access classes. The dbrmi URL is read once at construction, and each call opens a fresh
 * RmiConnection. Every database failure is raised as PDSException. registerUsed adds a row,
 * deleteConnection removes all rows of one process, and usedTimes counts the rows of one
 * attachment.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.util.dbrmi.InputField;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiDelete;
import com.garridex.calnero.util.dbrmi.RmiInsert;
import com.garridex.calnero.util.dbrmi.RmiQuery;

/**
 * <p>Title: ProcessManagement</p>
 */
public class PDSAccessAttachment {
  /*
   * rmi URL
   */
  private String rmiURL;

  public PDSAccessAttachment() {

    // If reading the dbrmiconnect setting throws, the exception is dropped and rmiURL stays null
    // for every later call.
    ReadServletConfig readConf = new ReadServletConfig();
    try {
      rmiURL = readConf.getProperty("Process", "dbrmiconnect");
    }
    catch (Exception ex) {
    }

  }

  public void attachmentList() {

  }

  /**
   * register what Attachment the process used.
   */
  public void registerUsed(String attID, String procID) throws PDSException {
    // Empty attachment or process IDs are ignored: no row is written and no error is raised.
    if (attID.length() == 0 || procID.length() == 0) {
      return;
    }

    String[] col = {
        "attid", "procid", "accessoryusetimes"};
    InputField[][] fields;
    fields = new InputField[1][3];

    for (int i = 0; i < 3; i++) {
      fields[0][i] = new InputField();
    }
    fields[0][0].name = "attid";
    // attID must be numeric, or new Integer throws NumberFormatException before any connection
    // opens.
    fields[0][0].value = new Integer(attID);
    fields[0][1].name = "procid";
    // Single quotes are doubled inside the quoted literal, e.g. p'1 becomes 'p''1'.
    fields[0][1].value = "'" + procID.replace("'", "''") + "'";
    fields[0][2].name = "accessoryusetimes";
    // accessoryusetimes is 1 for every row written here.
    fields[0][2].value = new Integer("1");

    RmiConnection conn = null;
    RmiInsert insert = null;

    conn = new RmiConnection(rmiURL);
    insert = new RmiInsert(conn, "T_PROC_ATT", 0, col);
    // exeInsert runs only if setFields returns true; otherwise flag1 stays false.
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
                               "PDSAccessAttachment.registerUsed() " +
                               insert.getErrormsg());
      }
    }
    // Success needs both flags. A false flag or a DBException gives a PDSException that carries
    // insert.getErrormsg().
    if (flag && flag1) {
      return;
    }
    else {
      throw new PDSException(I18NTools.getString(
          "com.garridex.calnero.process.processdefinitionserver", "I18N.1") +
                             "at com." +
                             "garridex.calnero.process.processdefinitionserver." +
                             "PDSAccessAttachment.registerUsed() " +
                             insert.getErrormsg());

    }

  }

  /**
   * delete connection from table t_proc_att.
   */
  public void deleteConnection(String procID) throws PDSException {
    // An empty process ID deletes nothing and raises no error.
    if (procID.length() == 0) {
      return;
    }
    // Quoted the same way as in registerUsed, so the stored procid value is matched.
    String condition = "procID=" + "'" + procID.replace("'", "''") + "'";

    RmiConnection conn = null;
    RmiDelete delete = null;

    conn = new RmiConnection(rmiURL);

    delete = new RmiDelete(conn, "T_PROC_ATT");
    boolean flag = false;

    try {
      flag = delete.exeBatchDelete(condition);
    }
    catch (DBException ex) {
      throw new PDSException(I18NTools.getString(
          "com.garridex.calnero.process.processdefinitionserver", "I18N.1") +
                             "at com." +
                             "garridex.calnero.process.processdefinitionserver." +
                             "PDSAccessAttachment.deleteConnection() " +
                             delete.getErrormsg());

    }
    // exeBatchDelete returning false is reported the same way as a DBException.
    if (!flag) {
      throw new PDSException(I18NTools.getString(
          "com.garridex.calnero.process.processdefinitionserver", "I18N.1") +
                             "at com." +
                             "garridex.calnero.process.processdefinitionserver." +
                             "PDSAccessAttachment.deleteConnection() " +
                             delete.getErrormsg());

    }
  }

  /**
   * total number of usage of this Attachment.
   */
  public int usedTimes(String attID) throws PDSException {
    if (attID.length() == 0) {
      return 0;
    }

    // The ID passes through parseInt, so "12" gives attid=12 and a non-numeric ID throws
    // NumberFormatException.
    String sqlString = "select count(*) from t_proc_att where attid=" +
        Integer.parseInt(attID) + "";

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
                             "PDSAccessAttachment." + "usedTimes()" +
                             query.getErrormsg());
    }

    // Returns the first cell of the first row as an int, or 0 for no rows; a false exeQuery
    // throws.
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
                             "PDSAccessAttachment." + "usedTimes()" +
                             query.getErrormsg());
    }

  }

}
