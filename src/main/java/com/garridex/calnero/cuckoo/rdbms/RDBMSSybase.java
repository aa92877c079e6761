/*
 * Reads Sybase catalog data: tables from sysobjects rows of type 'U', and their syscolumns joined
 * to systypes. Column rows come back as name, type name, precision and the constant 'null' in
 * place of a nullable flag. No comment lookup happens, because getColumnCommentsSql and getComment
 * both return the column name itself.
 */
package com.garridex.calnero.cuckoo.rdbms;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.cuckoo.MyRmiConnection;

public class RDBMSSybase implements RDBMS {

  public RDBMSSybase() {
  }

  public String getAllTableSql(){
    return "select name from sysobjects where type='U'";
  }

  public String getTableFieldSql(String tableName){
    return "select syscolumns.name,systypes.name,syscolumns.prec,'null' from syscolumns ,systypes where syscolumns.id=( select id from sysobjects where name='" +tableName+"' and type='U') " +
    "and syscolumns.type=systypes.type and systypes.usertype<>0 ";
  }

  public String getColumnCommentsSql(String tableName, String colName){
    // Returns the bare column name, not query text.
    return colName;
  }

 public String[][] getTables(MyRmiConnection conn) throws Exception {
  String sql = "select name from sysobjects where type='U'";
  Object[][] resultsObj = DbTools.queryDb(conn.getRmiConnection() , sql);
  String[][] results = StringTools.convert(resultsObj);

  return results;
}

/**
 * Builds the same text as getTableFieldSql before running it, so the two must be changed together.
 */
public String[][] getFields(MyRmiConnection conn, String tableName) throws Exception {
   String sql = "select syscolumns.name,systypes.name,syscolumns.prec,'null' from syscolumns ,systypes where syscolumns.id=( select id from sysobjects where name='" +
       tableName + "' and type='U') " +
       "and syscolumns.type=systypes.type and systypes.usertype<>0 ";

  Object[][] resultsObj = DbTools.queryDb(conn.getRmiConnection() , sql);
  return StringTools.convert(resultsObj);
}

public String getComment(MyRmiConnection conn, String tableName, String fieldName){
  return fieldName;
}

}
