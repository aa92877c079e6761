/*
 * Runs SQL through one shared RMI connection. getRmiConnection creates the connection on first use
 * from the configured RMI bind name and keeps it in a static field. execSql and queryDb both get
 * the connection there and pass their SQL to an ExecSql or RmiQuery helper. When the helper
 * reports false, they throw a DBException whose parameter "1" holds the helper's error message.
 */
package com.garridex.calnero.lbcluster.util;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.lbcluster.config.DBConfiguration;
import com.garridex.calnero.lbcluster.dbrmi.ExecSql;
import com.garridex.calnero.lbcluster.dbrmi.RmiConnection;
import com.garridex.calnero.lbcluster.dbrmi.RmiQuery;

import java.util.Date;
import java.util.HashMap;

/**
 * <p>Description:DBRMI之类 </p>
 */

public class DbTools {
  /**
   * Shared by every caller. It stays null until the first getRmiConnection call and is not reset
   * here, so later calls reuse the first connection.
   */
  static RmiConnection conn = null;

  protected DbTools() {
  }

  /**
   * 获得 dbrmi 的connection 连接
   * @return RmiConnection dbrmi connection
   * @throws OperateException ,I18N
   */
  public static synchronized RmiConnection getRmiConnection() throws OperateException {
    if (conn != null)
      return conn;
    String rmiConnectName = "";
      rmiConnectName = DBConfiguration.getInstance().getRMIBind();
    conn = new RmiConnection(rmiConnectName);
    return conn;
  }

  /**
   * 执行语句
   * @param sql String[]
   * @throws OperateException ,I18N
   */
  public static void execSql(String[] sql) throws OperateException {
    RmiConnection conn = DbTools.getRmiConnection();
    ExecSql exec = new ExecSql(conn,sql);
    // exeSql reports failure by returning false instead of throwing, so the error text is read
    // from the helper and rethrown under ID DBException_0006.
    if(!exec.exeSql())
    {
      DBException dbe = new DBException();
      dbe.setExceptionID("DBException_0006");
      HashMap hs = new HashMap();
      hs.put("1",exec.getErrormsg());
      dbe.setHsExceptionParam(hs);
      dbe.setCauseDate(new Date());
      throw dbe;
    }
  }

  /**
   * 查询语句！基于数据库拿数据
   * @param sql String
   * @throws OperateException ,I18N
   * @return Object[][]
   */
  public static Object[][] queryDb(String sql) throws OperateException {
    RmiConnection conn = null;
    conn = DbTools.getRmiConnection();
    RmiQuery query = null;
    Object[][] object = null;
    query = new RmiQuery(conn, sql, null);
    // A normal return happens only after a successful query; a failed one always throws
    // DBException_0007, so object stays null only if getValue itself returns null.
    boolean flag = query.exeQuery();
    if (flag) {
      object = query.getValue();
    }
    else if (!flag)
    {
      DBException dbe = new DBException();
      dbe.setExceptionID("DBException_0007");
      HashMap hs = new HashMap();
      hs.put("1",query.getErrormsg());
      dbe.setHsExceptionParam(hs);
      dbe.setCauseDate(new Date());
      throw dbe;
    }
    return object;
  }

}
