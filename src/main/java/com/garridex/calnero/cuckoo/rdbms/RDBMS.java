/*
 * Declares per-database catalog access: methods that build SQL text for tables, columns and column
 * comments, and methods that run such lookups over a MyRmiConnection and return string tables.
 */
package com.garridex.calnero.cuckoo.rdbms;

import com.garridex.calnero.cuckoo.MyRmiConnection;

public interface RDBMS {
  public String getAllTableSql();
  public String getTableFieldSql(String tableName);
  public String getColumnCommentsSql(String tableName, String colName);
  public String[][] getTables(MyRmiConnection conn) throws Exception ;
  public String[][] getFields(MyRmiConnection conn, String tableName) throws
      Exception ;
  public String getComment(MyRmiConnection conn, String tableName, String colName);
}
