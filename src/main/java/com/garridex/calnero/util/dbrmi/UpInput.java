package com.garridex.calnero.util.dbrmi;

import java.io.File;
import java.io.Serializable;

/**
 * Serializable request for RmiInterface.Update. Which fields matter depends on flag and
 * batchUpdate, as filled by RmiUpdate; unused ones keep these defaults.
 */
public class UpInput implements Serializable{

  // Private Property
  private String tableName = "";
  /**
   * Arrays default to null and strings to empty, so an unset string never reads as null.
   */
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
  /**
   * RmiUpdate fills these only for key-based requests, leaving conditionString and setString
   * empty.
   */
  private InputField[][] priKeys = null;
  private InputField[][] newValue = null;
  /**
   * RmiUpdate fills these only for batch requests, leaving priKeys and newValue null.
   */
  private String conditionString = "";
  private String setString = "";
  /**
   * False unless setBatchUpdate is called; RmiUpdate always sets it explicitly before sending.
   */
  private boolean batchUpdate = false;
  /**
   * Stays 0 when the constructor takes no flag.
   */
  private int flag = 0;

  /**
   * Constructor
   */

  public UpInput(){
  }

  /**
   * Constructor
   *
   * @param table name
   */

  public UpInput(String inpTableName){
    tableName = inpTableName;
  }

  /**
   * Constructor
   *
   * @param table name, array of field name
   */

  public UpInput(String inpTableName, String[] inpColName){
    tableName = inpTableName;
    colName = inpColName;
  }

  /**
   * Constructor
   *
   * @param table name, array of field name, flag
   */

  public UpInput(String inpTableName, String[] inpColName, int inpFlag){
    tableName = inpTableName;
    colName = inpColName;
    flag = inpFlag;
  }

  /**
   * Constructor
   *
   * @param table name, flag
   */

  public UpInput(String inpTableName, int inpFlag){
    tableName = inpTableName;
    flag = inpFlag;
  }

  /**
   * Constructor
   *
   * @param table name, array of field name, gcol, flag
   */

  public UpInput(String inpTableName, String[] inpColName, int inpGCol, int inpFlag){
    // gname stays null with this constructor.
    tableName = inpTableName;
    colName = inpColName;
    gcol = inpGCol;
    flag = inpFlag;
  }

  /**
   * Constructor
   *
   * @param table name, array of field name, gcol, gname, flag
   */

  public UpInput(String inpTableName, String[] inpColName, int inpGCol, String[] inpgname,
                 int inpFlag){
    tableName = inpTableName;
    colName = inpColName;
    gcol = inpGCol;
    gname = inpgname;
    flag = inpFlag;
  }

  /**
   * Constructor
   *
   * @param table name, file, flag
   */

  public UpInput(String inpTableName, File inpFile, int inpFlag){
    tableName = inpTableName;
    file = inpFile;
    flag = inpFlag;
  }

  /**
   * Constructor
   *
   * @param table name, byte array, gnames, flag
   */

  public UpInput(String inpTableName, byte[] inpb, String inpgnames, int inpFlag){
    tableName = inpTableName;
    b = inpb;
    gnames = inpgnames;
    flag = inpFlag;
  }

  /**
   * Constructor
   *
   * @param table name, array of field name, field types, flag
   */

  public UpInput(String inpTableName, String[] inpColName, String[][] inpColType, int inpFlag){
    tableName = inpTableName;
    colName = inpColName;
    colType = inpColType;
    flag = inpFlag;
  }

  /**
   * Constructor
   *
   * @param table name, lob fields, lob types, lob values, flag
   */

  public UpInput(String inpTableName, String[] inpLobCol, String[] inpLobType, Object[] inpObject,
                 int inpFlag){
    tableName = inpTableName;
    lobcol = inpLobCol;
    lobtype = inpLobType;
    object = inpObject;
    flag = inpFlag;
  }

  /**
   * To set the primary keys for the table
   *
   * @param InputField[][] priKeys
   * @return nothing
   */

  public void setPriKeys(InputField[][] inpPriKeys){
    // Arrays are stored and returned as given, not copied, so later changes by the caller show
    // through the getters.
    priKeys = inpPriKeys;
  }

  /**
   * To set the new values for the table columns
   *
   * @param InputField[][] newValue
   * @return nothing
   */

  public void setNewValue(InputField[][] inpNewValue){
    newValue = inpNewValue;
  }

  /**
   * To set the condition
   *
   * @param String conditionString
   * @return nothing
   */

  public void setCondition(String inpConition){
    conditionString = inpConition;
  }

  /**
   * To set the set string for batch updating
   *
   * @param String setString
   * @return nothing
   */

  public void setSetString(String inpSetString){
    setString = inpSetString;
  }

/**
 * To set batch updating
 *
 * @param boolean batchUpdate
 * @return nothing
 */
 
 public void setBatchUpdate(boolean inpBatchUpdate){
   batchUpdate = inpBatchUpdate;
 }

 /**
  * getTableName
  * @return
  */
 public String getTableName(){
   return tableName;
 }

 /**
  * getPrikeys
  * @return
  */
 public InputField[][] getPrikeys(){
   return priKeys;
 }

 /**
  * getNewValue
  * @return
  */
 public InputField[][] getNewValue(){
   return newValue;
 }

 /**
  * getCondition
  * @return
  */
 public String getCondition(){
   return conditionString;
 }

 /**
  * getSetString
  * @return
  */
 public String getSetString(){
   return setString;
 }

 /**
  * getBatchUpdate
  * @return
  */
 public boolean getBatchUpdate(){
   return batchUpdate;
 }

 /**
  * getColName
  * @return
  */
 public String[] getColName(){
   return colName;
 }

 /**
  * getColType
  * @return
  */
 public String[][] getColType(){
   return colType;
 }

 /**
  * getGCol
  * @return
  */
 public int getGCol(){
   return gcol;
 }

 /**
  * getFile
  * @return
  */
 public File getFile(){
   return file;
 }

 /**
  * getGName
  * @return
  */
 public String[] getGName(){
   return gname;
 }

 /**
  * getGNames
  * @return
  */
 public String getGNames(){
   return gnames;
 }

 /**
  * getBArray
  * @return
  */
 public byte[] getBArray(){
   return b;
 }

 /**
  * getLobCol
  * @return
  */
 public String[] getLobCol(){
   return lobcol;
 }

 /**
  * getLobType
  * @return
  */
 public String[] getLobType(){
   return lobtype;
 }

 /**
  * getObject
  * @return
  */
 public Object[] getObject(){
   return object;
 }

 /**
  * getFlag
  * @return
  */
 public int getFlag(){
   return flag;
 }

}
