/*
 * Reads SQL Server catalog data: tables come from sysobjects rows with xtype 'U', and columns come
 * through the sp_columns procedure. getFields reshapes the procedure rows into four columns: name,
 * type, precision and nullable flag. getComment returns the field name unchanged, so no comment
 * query runs.
 */
package com.garridex.calnero.cuckoo.rdbms;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.cuckoo.MyRmiConnection;

public class RDBMSSQLServer implements RDBMS {

  public RDBMSSQLServer() {
  }

  public String getAllTableSql(){
    return "select name from sysobjects where xtype='U'";
  }

  public String getTableFieldSql(String tableName){
    return "select syscolumns.name,systypes.name,syscolumns.prec,syscolumns.isnullable from syscolumns ,systypes where syscolumns.id=( select id from sysobjects where name='" +tableName+"' and xtype='U') " +
    "and syscolumns.xtype=systypes.xtype and systypes.usertype<>0 ";
  }

 public String getColumnCommentsSql(String tableName, String colName){
    return "select comments from user_col_comments where table_name='" + tableName+"' and column_name='"+colName+"'";
  }

 public String[][] getTables(MyRmiConnection conn) throws Exception {
  String sql = "select name from sysobjects where xtype='U'";
  Object[][] resultsObj = DbTools.queryDb(conn.getRmiConnection() , sql);
  return StringTools.convert(resultsObj);
}

public String[][] getFields(MyRmiConnection conn, String tableName) throws Exception {
  // tableName is passed as the procedure argument, wrapped in double quotes.
  String sql = "sp_columns \""+tableName+"\"";
  Object[][] resultsObj = DbTools.queryDb(conn.getRmiConnection() , sql);
  String[][] results = StringTools.convert(resultsObj);
  // name, type, precision and nullable flag (Y/N) for each column
  String[][] r=new String[results.length][4];
  // Copies indexes 3, 5, 6 and 10 of each sp_columns row, which are COLUMN_NAME, TYPE_NAME,
  // PRECISION and NULLABLE.
  for(int i=0;i<results.length;i++){
    r[i][0]=results[i][3];
    r[i][1]=results[i][5];
    r[i][2]=results[i][6];
    // A NULLABLE value of "1" becomes "Y"; any other value, such as "0", becomes "N".
    if(results[i][10].equals("1") ) r[i][3]="Y";
    else r[i][3]="N";
  }

  return r;
}

public String getComment(MyRmiConnection conn, String tableName, String fieldName){
  return fieldName;
}

}
