/*
 * Records which EJBs each process uses, in T_PROC_EJB, with the same steps as the attachment and
 * application access classes. A dbrmi URL is read once in the constructor, and each method opens a
 * new RmiConnection. Insert, delete or query failures are turned into PDSException with the
 * helper's error message. registerUsed adds one row, deleteConnection drops every row of a
 * process, and usedTimes counts the rows of one EJB.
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
public class PDSAccessEJB {
  /*
   * rmi URL
   */
  private String rmiURL;

  public PDSAccessEJB() {
    // The URL comes from the Process section's dbrmiconnect setting; an exception while reading it
    // is swallowed and leaves rmiURL null.
    ReadServletConfig readConf = new ReadServletConfig();
    try {
      rmiURL = readConf.getProperty("Process", "dbrmiconnect");
    }
    catch (Exception ex) {
    }

  }

  public void ejbList() {

  }

  /**
   * register what EJB the process used.
   */
  public void registerUsed(String ejbID, String procID) throws PDSException {
    // An empty EJB or process ID returns at once without writing anything.
    if (ejbID.length() == 0 || procID.length() == 0) {
      return;
    }

    String[] col = {
        "eid", "procid", "ejbusetimes"};
    InputField[][] fields;
    fields = new InputField[1][3];

    for (int i = 0; i < 3; i++) {
      fields[0][i] = new InputField();
    }
    fields[0][0].name = "eid";
    // A non-numeric ejbID throws NumberFormatException here, before the database is touched.
    fields[0][0].value = new Integer(ejbID);
    fields[0][1].name = "procid";
    // Doubling single quotes keeps the value inside its quotes, e.g. x'y becomes 'x''y'.
    fields[0][1].value = "'" + procID.replace("'", "''") + "'";
    fields[0][2].name = "ejbusetimes";
    // Every row written here has an ejbusetimes value of 1.
    fields[0][2].value = new Integer("1");

    RmiConnection conn = null;
    RmiInsert insert = null;

    conn = new RmiConnection(rmiURL);
    insert = new RmiInsert(conn, "T_PROC_EJB", 0, col);
    // A false from setFields skips exeInsert and leads straight to the exception below.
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
                               "PDSAccessEJB.registerUsed() " +
                               insert.getErrormsg());
      }
    }
    // Only two true results count as success; any other outcome throws with insert.getErrormsg().
    if (flag && flag1) {
      return;
    }
    else {
      throw new PDSException(I18NTools.getString(
          "com.garridex.calnero.process.processdefinitionserver", "I18N.1") +
                             "at com." +
                             "garridex.calnero.process.processdefinitionserver." +
                             "PDSAccessEJB.registerUsed() " +
                             insert.getErrormsg());

    }

  }

  /**
   * delete connection from table t_proc_ejb.
   */
  public void deleteConnection(String procID) throws PDSException {
    // An empty process ID is a no-op.
    if (procID.length() == 0) {
      return;
    }
    // Uses the quoting of registerUsed so that rows inserted there are found, e.g. x'y gives
    // procID='x''y'.
    String condition = "procID=" + "'" + procID.replace("'", "''") + "'";

    RmiConnection conn = null;
    RmiDelete delete = null;

    conn = new RmiConnection(rmiURL);

    delete = new RmiDelete(conn, "T_PROC_EJB");
    boolean flag;
    try {
      flag = delete.exeBatchDelete(condition);
    }
    catch (DBException ex) {
      throw new PDSException(I18NTools.getString(
          "com.garridex.calnero.process.processdefinitionserver", "I18N.1") +
                             "at com." +
                             "garridex.calnero.process.processdefinitionserver." +
                             "PDSAccessEJB.deleteConnection() " +
                             delete.getErrormsg());

    }
    // A false from exeBatchDelete throws the same PDSException as a DBException.
    if (!flag) {
      throw new PDSException(I18NTools.getString(
          "com.garridex.calnero.process.processdefinitionserver", "I18N.1") +
                             "at com." +
                             "garridex.calnero.process.processdefinitionserver." +
                             "PDSAccessEJB.deleteConnection() " +
                             delete.getErrormsg());

    }
  }

  /**
   * total number of usage of this EJB.
   */
  public int usedTimes(String ejbID) throws PDSException {
    if (ejbID.length() == 0) {
      return 0;
    }

    // parseInt places only digits in the query, e.g. "30" gives eid=30; non-numeric input throws
    // NumberFormatException.
    String sqlString = "select count(*) from t_proc_ejb where eid=" +
        Integer.parseInt(ejbID) + "";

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
                             "PDSAccessEJB.usedTimes()" + query.getErrormsg());
    }

    // The first cell of the first row is parsed as the count, an empty result gives 0, and a false
    // exeQuery throws.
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
                             "PDSAccessEJB.usedTimes()" + query.getErrormsg());
    }

  }

}
