/*
 * Keeps process-wide static state: the host, port and database type behind an RMI address, a
 * connection slot, and a Hashtable that maps query names to Result objects. Every member is
 * static, so all callers share one copy.
 */
package com.garridex.calnero.form.gui.bean.database;

import com.garridex.calnero.cuckoo.DatabaseList;
import com.garridex.calnero.cuckoo.Result;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.Hashtable;

public class ResultSetDel {
  public static String host = "localhost";
  public static String port = "8020";
  public static String dbType = DatabaseList.ORACLE;
  public static RmiConnection conn = null;
  public static Result result = new Result();
  public static Hashtable results = new Hashtable(20);
  public ResultSetDel() {
  }
  public static String getConnectionString(){
    return "rmi://" + host + ":" + port + "/rmi";
  }

  /**
   * 取得某个查询结果集对象
   * @param queryName String
   * @return Result
   */
  public static Result result(String queryName){
    return (Result)results.get(queryName);
  }

  /**
   * The name comes from the current entry count, so two stored results give "result3". The count
   * is not checked against keys already in the table.
   */
  public static String getNextResultName(){
    int n = results.size() + 1;
    return "result" + n;
  }
}
