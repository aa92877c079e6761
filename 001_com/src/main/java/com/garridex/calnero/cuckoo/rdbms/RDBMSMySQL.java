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
   String[][] results = StringTools.convert(resultsObj);
   return results;
}

public String[][] getFields(MyRmiConnection conn, String tableName) throws Exception {
   String sql = "describe " + tableName;
   Object[][] resultsObj = DbTools.queryDb(conn.getRmiConnection() , sql);
   String[][] results = StringTools.convert(resultsObj);
   return results;
}

/**
 * Column 5 of the describe row is used as the comment, otherwise the column name. On any failure,
 * including an empty result, the exception is printed and null is returned.
 */
public String getComment(MyRmiConnection conn, String tableName, String colName){
   String sql = "desc "+tableName+" "+colName;
   String d = null;

try{
   Object[][] resultsObj = DbTools.queryDb(conn.getRmiConnection(), sql);
   String[][]  results = StringTools.convert(resultsObj);
   if(results[0][5]!=null)
     d = results[0][5];
   else
     d = colName;
}
   catch(Exception f){f.printStackTrace();}

   return d;


}

}
