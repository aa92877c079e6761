/*
 * Reads the Oracle data dictionary of the connected user: tables from tab, columns from
 * user_tab_columns and comments from user_col_comments. The *Sql methods only return query text.
 * getTables, getFields and getComment build that same text, run it through DbTools.queryDb and
 * convert the rows to strings.
 */
package com.garridex.calnero.cuckoo.rdbms;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.cuckoo.MyRmiConnection;

public class RDBMSOracle implements RDBMS {

  public RDBMSOracle() {
  }

  public String getAllTableSql(){
    return "select tname,tabtype from tab";
  }

  public String getTableFieldSql(String tableName){
    // tableName is compared as a literal, so it must match the name exactly as the dictionary
    // stores it.
    return "select COLUMN_NAME,DATA_TYPE,DATA_LENGTH,NULLABLE from user_tab_columns where table_name='" +tableName+"'";
  }

  public String getColumnCommentsSql(String tableName, String colName){
    return "select comments from user_col_comments where table_name='" + tableName+"' and column_name='"+colName+"'";
  }

  public String[][] getTables(MyRmiConnection conn) throws Exception {
   String sql = "select tname,tabtype from tab";
   Object[][] resultsObj = DbTools.queryDb(conn.getRmiConnection() , sql);
   return StringTools.convert(resultsObj);
}

/**
 * Each row holds the column name, data type, length and nullable flag, in that order.
 */
public String[][] getFields(MyRmiConnection conn, String tableName) throws Exception {
   String sql =
       "select COLUMN_NAME,DATA_TYPE,DATA_LENGTH,NULLABLE from user_tab_columns where table_name='" +
       tableName + "'";
   Object[][] resultsObj = DbTools.queryDb(conn.getRmiConnection() , sql);
   return StringTools.convert(resultsObj);
}

public String getComment(MyRmiConnection conn, String tableName, String colName){
      String sql =
          "select comments from user_col_comments where table_name='" +
          tableName + "'" + " and column_name='" + colName + "'";
           String d = null;
   try {
      Object[][] resultsObj = DbTools.queryDb(conn.getRmiConnection(),sql);
      String[][] results = StringTools.convert(resultsObj);
      // Only the first row is read, and a null comment falls back to the column name.
      if (results[0][0] != null)
        d = results[0][0];
      else
        d = colName;

   }
   catch (Exception f) {
      // A failed query or an empty result, where results[0][0] throws, ends here, leaving d null
      // instead of the column name.
      f.printStackTrace();
   }

   return d;


}

}
