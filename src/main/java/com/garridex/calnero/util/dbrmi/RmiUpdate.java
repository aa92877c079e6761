package com.garridex.calnero.util.dbrmi;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;

import java.io.File;
import java.rmi.RemoteException;

/**
 * @Abstraction
 * <pre>
 * This function support to update the data which reflect some conditions.
 * <pre>
 */

public class RmiUpdate {

  //Private Property
  private RmiConnection connection = null;
  private String tableName = "";
  private String[] colName = null;
  private String[][] colType = null;
  private int gcol = 0;
  private File file = null;
  private byte[] b = null;
  private String gnames = "";
  private String[] gname = null;
  private String[] lobcol = null;
  private String[] lobtype = null;
  private Object[] object = null;
  private int flag = 0;
  private String errormsg = "";

  /**
   * Constructor
   *
   * @param RMIConnection connection, table name
   */

  
  public RmiUpdate(RmiConnection inpConnection, String inpTableName){
    connection = inpConnection;
    tableName = inpTableName;
  }

  /**
   * Constructor
   *
   * @param RmiConnection connection, table name, array of field name
   */

  public RmiUpdate(RmiConnection inpConnection, String inpTableName, String[] inpColName){
    connection = inpConnection;
    tableName = inpTableName;
    colName = inpColName;
  }

  /**
   * Constructor
   *
   * @param RmiConnection connection, table name, array of field name, flag
   */

  public RmiUpdate(RmiConnection inpConnection, String inpTableName, String[] inpColName,
                   int inpFlag){
      connection = inpConnection;
      tableName = inpTableName;
      colName = inpColName;
      flag = inpFlag;
  }

  /**
   * Constructor
   *
   * @param RmiConnection connection, table name, flag
   */

    public RmiUpdate(RmiConnection inpConnection, String inpTableName, int inpFlag){
      connection = inpConnection;
      tableName = inpTableName;
      flag = inpFlag;
    }

  /**
   * Constructor
   *
   * @param RmiConnection connection, table name, array of field name, gcol, flag
   */

    public RmiUpdate(RmiConnection inpConnection, String inpTableName, String[] inpColName,
                     int inpGCol, int inpFlag){
    connection = inpConnection;
    tableName = inpTableName;
    colName = inpColName;
    gcol = inpGCol;
    flag = inpFlag;
  }
    
    /**
     * Constructor
     *
     * @param RmiConnection connection, table name, array of field name, gcol, gname, flag
     */

      public RmiUpdate(RmiConnection inpConnection, String inpTableName, String[] inpColName,
                       int inpGCol, String[] inpgname, int inpFlag){
      connection = inpConnection;
      tableName = inpTableName;
      colName = inpColName;
      gcol = inpGCol;
      gname = inpgname;
      flag = inpFlag;
    }

  /**
   * Constructor
   *
   * @param RmiConnection connection, table name, file, flag
   */

    public RmiUpdate(RmiConnection inpConnection, String inpTableName, File inpFile,
                     int inpFlag){
    connection = inpConnection;
    tableName = inpTableName;
    file = inpFile;
    flag = inpFlag;
  }

  /**
   * Constructor
   *
   * @param RmiConnection connection, table name, byte array, gnames, flag
   */

  public RmiUpdate(RmiConnection inpConnection, String inpTableName, byte[] inpb,
                   String inpgnames, int inpFlag){
    connection = inpConnection;
    tableName = inpTableName;
    b = inpb;
    gnames = inpgnames;
    flag = inpFlag;
  }

  /**
   * Constructor
   *
   * @param RmiConnection connection, table name, array of field name, field types, flag
   */

  public RmiUpdate(RmiConnection inpConnection, String inpTableName, String[] inpColName,
                   String[][] inpColType, int inpFlag){
    connection = inpConnection;
    tableName = inpTableName;
    colName = inpColName;
    colType = inpColType;
    flag = inpFlag;
  }

  /**
   * Constructor
   *
   * @param RmiConnection connection, table name, lob fields, lob types, lob values, flag
   */

  public RmiUpdate(RmiConnection inpConnection, String inpTableName, String[] inpLobCol,
                   String[] inpLobType, Object[] inpObject, int inpFlag){
    connection = inpConnection;
    tableName = inpTableName;
    lobcol = inpLobCol;
    lobtype = inpLobType;
    object = inpObject;
    flag = inpFlag;
  }

  /**
   * The function exeUpdate updates the rows identified by the primary keys
   * with the new values
   *
   * @param InputField[][] priKeys, InputField[][] fields
   * @return boolean, if the operator is successful
   */

  public boolean exeUpdate(InputField[][] priKeys, InputField[][] fields)
                            throws DBException{
    try{
      UpInput upinp = null;
      if (flag == 0)
        upinp = new UpInput(tableName, colName, flag);
      else if (flag == 1)
        upinp = new UpInput(tableName, colName, gcol, gname, flag);
      else if (flag == 2)
        upinp = new UpInput(tableName, colName, colType, flag);
      upinp.setPriKeys(priKeys);
      upinp.setNewValue(fields);
      upinp.setBatchUpdate(false);
      RmiInterface ruInterface = connection.getInterface();
      OutputClass output = ruInterface.Update(upinp);
      if (output.getSuccess()) return true;
      else{
        errormsg = output.getErrormsg();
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

  /**
   * The function exeBatchUpdate updates all rows matching the condition
   *
   * @param String conditionString, String setString
   * @return boolean, if the operator is successful
   */

   public boolean exeBatchUpdate(String conditionString, String setString)
                          throws DBException{
    try{
      UpInput upinp = null;
      if (flag == 0)
        upinp = new UpInput(tableName, flag);
      else if (flag == 1)
        upinp = new UpInput(tableName, b, gnames, flag);
      else if (flag == 2)
        upinp = new UpInput(tableName, lobcol, lobtype, object, flag);
      upinp.setCondition(conditionString);
      upinp.setSetString(setString);
      upinp.setBatchUpdate(true);
      RmiInterface ruInterface = connection.getInterface();
      OutputClass output = ruInterface.Update(upinp);
      if (output.getSuccess()) return true;
      else{
        errormsg = output.getErrormsg();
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

}
