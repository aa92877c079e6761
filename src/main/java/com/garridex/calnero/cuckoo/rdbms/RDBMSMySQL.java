package com.garridex.calnero.cuckoo.rdbms;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.cuckoo.MyRmiConnection;

/**
 * MySQL dialect that uses the show and describe statements.
 */
public class RDBMSMySQL implements RDBMS {

  public RDBMSMySQL() {
  }

  public String getAllTableSql(){
    return "show tables";
  }

  public String getTableFieldSql(String tableName){
    return "describe " + tableName;
  }

  public String getColumnCommentsSql(String tableName, String colName){
    return "describe " + tableName +" "+ colName;
  }

  public String[][] getTables(MyRmiConnection conn) throws Exception {
   String sql = "show tables";
   Object[][] resultsObj = DbTools.queryDb(conn.getRmiConnection() , sql);
   return StringTools.convert(resultsObj);
}

public String[][] getFields(MyRmiConnection conn, String tableName) throws Exception {
   String sql = "describe " + tableName;
   Object[][] resultsObj = DbTools.queryDb(conn.getRmiConnection() , sql);
   return StringTools.convert(resultsObj);
}

/**
 * The Comment column of colName's row in the full column listing is used as the comment, otherwise
 * the column name. On any failure the exception is printed and null is returned.
 */
public String getComment(MyRmiConnection conn, String tableName, String colName){
   String sql = "show full columns from "+tableName;
   String d = null;

try{
   Object[][] resultsObj = DbTools.queryDb(conn.getRmiConnection(), sql);
   String[][]  results = StringTools.convert(resultsObj);
   d = colName;
   // The row of colName is picked here, so the column name is not put into the SQL.
   for(int i=0;i<results.length;i++)
     if(colName.equals(results[i][0]) && results[i][8]!=null && results[i][8].length()>0)
       d = results[i][8];
}
   catch(Exception f){f.printStackTrace();}

   return d;


}

}
