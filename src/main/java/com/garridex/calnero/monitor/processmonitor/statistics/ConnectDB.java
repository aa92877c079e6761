/*
 * Runs one SQL query through the RMI database layer and keeps the result in public fields. The
 * constructor only stores the SQL and table names. query() reads the server address from the
 * servlet configuration, opens a connection and runs the query, then fills field with column
 * descriptors and object with row values. Callers must call query() before reading object, which
 * stays null until then.
 */
package com.garridex.calnero.monitor.processmonitor.statistics;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.util.dbrmi.OutputField;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiInterface;
import com.garridex.calnero.util.dbrmi.RmiQuery;

/**
 * ConnectDB provides an interface for remoting communication
 * It provides API for executing remoting query
 *
 */
public class ConnectDB {

  public RmiInterface theRmiInterface;

  private RmiConnection conn;

  private String sql, condition;

  /**
   * Passed with the SQL to RmiQuery.
   */
  private String[] tableName;

  private String[] allTableName;

  private String sqlErrMessage;

  /**
   * Result rows indexed [row][column]; null until query() runs.
   */
  public Object[][] object;

  /**
   * Column descriptors from the last query; null until query() runs.
   */
  public OutputField[] field;

  public ConnectDB(String sqlText, String[] tableNames) {
    sql = sqlText;
    tableName = tableNames;
    conn = null;
    object = null;
    field = null;
  }

  public String getSqlErrMessage() {
    return sqlErrMessage;
  }

  /**
   * Opens a new connection on every call, and returns false when the query yields no value array,
   * leaving object null.
   */
  public boolean query() throws ReadConfigException, DBException {

    ReadServletConfig theReadServletConfig = new ReadServletConfig();

    // Address taken from the "General" section, key rmiServerIP.
    String rmiServerIP =
        theReadServletConfig.getProperty("General", "rmiServerIP");

    conn = new RmiConnection(rmiServerIP);


    RmiQuery query = new RmiQuery(conn, sql, tableName);
    query.exeQuery();
    field = query.getName();
    object = query.getValue();

    if (object == null) {

      return false;
    }
    return true;
  }

  //Main for test
  public static void main(String[] args) throws Exception {
    String[] tableNameTest = { "t_workitem" };
    ConnectDB testDB =
        new ConnectDB(
            "select * from t_workitem where start_time>='1999-02-23' and start_time<'1999-03-20'",
            tableNameTest);
    testDB.query();
    System.out.println("length=" + testDB.object.length);
    for (int j = 0; j < testDB.object.length; j++) {
      System.out.println(testDB.object[j][0].toString());
    }

  }

}
