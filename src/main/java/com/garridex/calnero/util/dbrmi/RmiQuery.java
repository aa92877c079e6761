/*
 * Runs one SQL select through a remote database service. exeQuery packs the SQL text and the
 * optional table names into a QurInput and sends it through the interface the RmiConnection
 * supplies. It keeps the result for reads through getName, getValue and getErrormsg, so call
 * exeQuery first; until a select succeeds both getters return null.
 */
package com.garridex.calnero.util.dbrmi;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;

public class RmiQuery {

  //Private Property
  private String sqlString = "";
  private String[] tableName = null;
  private RmiConnection connection = null;
  private OutputField[] name = null;
  private Object[][] value = null;
  private String errormsg = "";
  
//Constructor
  public RmiQuery(RmiConnection conn, String sql){
    connection = conn;
    sqlString = sql;
  }
  
//Constructor
  public RmiQuery(RmiConnection conn, String sql, String[] tname){
    connection = conn;
    sqlString = sql;
    tableName = tname;
  }

  /**
   * This function execute the SQL select
   */
  public boolean exeQuery()throws DBException{
    try{
      QurInput qurinp = new QurInput(sqlString,tableName);
      RmiInterface rqInterface = connection.getInterface();
      QurOutput quroup = rqInterface.Query(qurinp);
      // On failure, name and value keep whatever an earlier successful call stored, and a later
      // success does not clear errormsg.
      if (quroup.getSuccess()){
        name = quroup.getName();
        value = quroup.getValue();
        return true;
      }
      else{
        errormsg = quroup.getErrormsg();
        return false;
      }
    }catch(DBException e){
     throw e;
    }catch(Exception e){
      DBException oe = new DBException();
      oe.setExceptionID("DBException_0005");
      ExceptionManagement.getInstance().saveToExpXML(oe);
      throw oe;
    }  
}

  //Get string of error message
  public String getErrormsg(){
    return errormsg;
  }
  /*
   * The column names of select
   */
  public OutputField[] getName(){
    return name;
  }

  /**
   * The value of columns
   */
  public Object[][] getValue(){
    return value;
  }
}
