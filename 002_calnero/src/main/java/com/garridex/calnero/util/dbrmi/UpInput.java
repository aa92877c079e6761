/*
 * Bundles the arguments of an update request into one serializable value that can be passed to a
 * remote call. Each constructor fills a different subset of fields alongside tableName, and every
 * field it leaves out keeps its declared default. Readers must therefore expect null arrays, empty
 * strings, false or 0 rather than assume a field was set. priKeys, newValue, conditionString,
 * setString and batchUpdate are filled afterwards through setters. Every getter returns the stored
 * reference without copying, so later changes to a passed array show through.
 */
package com.garridex.calnero.util.dbrmi;

import java.io.File;
import java.io.Serializable;

public class UpInput implements Serializable{
    
    /**
     * Defaults to an empty string, not null, as do gnames, conditionString and setString; the
     * array and File fields default to null.
     */
    private String tableName = "";
    private String colName[] = null;
    private String colType[][] = null;
    /**
     * Stays 0 unless one of the two constructors taking gcol sets it.
     */
    private int gcol = 0;
    private File file = null;
    private byte bytes[] = null;
    private String gnames = "";
    private String gname[] = null;
    private String lobcol[] = null;
    private String lobtype[] = null;
    private Object object[] = null;
    private InputField priKeys[][] = null;
    private InputField newValue[][] = null;
    private String conditionString = "";
    private String setString = "";
    /**
     * No constructor sets this; it stays false unless setBatchUpdate is called.
     */
    private boolean batchUpdate = false;
    /**
     * The constructors taking only a table name, or a table name and columns, leave this at 0.
     */
    private int flag = 0;

    public UpInput(){
    	
    }

    public UpInput(String tableName){
        this.tableName = tableName;
    }
    
    public UpInput(String tableName, String[] colName){
        this.tableName = tableName;
        this.colName = colName;
    }

    public UpInput(String tableName, String[] colName, int flag){
        this.tableName = tableName;
        this.colName = colName;
        this.flag = flag;
    }

    public UpInput(String tableName, int flag){
        this.tableName = tableName;
        this.flag = flag;
    }
    
    public UpInput(String tableName, String[] colName, int gcol, int flag){
        this.tableName = tableName;
        this.colName = colName;
        this.gcol = gcol;
        this.flag = flag;
    }
    
    public UpInput(String tableName, String[] colName, int gcol, String[] gname, int flag){
        this.tableName = tableName;
        this.colName = colName;
        this.gcol = gcol;
        this.gname = gname;
        this.flag = flag;
    }
    
    public UpInput(String tableName, File file, int flag){
        this.tableName = tableName;
        this.file = file;
        this.flag = flag;
    }
    
    /**
     * gnames is a single string here, separate from the gname array stored by the five-argument
     * column constructor.
     */
    public UpInput(String tableName, byte[] bytes, String gnames, int flag){
        this.tableName = tableName;
        this.bytes = bytes;
        this.gnames = gnames;
        this.flag = flag;
    }

    public UpInput(String tableName, String[] colName, String[][] colType, int flag){
        this.tableName = tableName;
        this.colName = colName;
        this.colType = colType;
        this.flag = flag;
    }

    /**
     * The three arrays are stored as given; nothing here checks that their lengths match.
     */
    public UpInput(String tableName, String[] lobcol, String[] lobtype, Object[] object, int flag){
        this.tableName = tableName;
        this.lobcol = lobcol;
        this.lobtype = lobtype;
        this.object = object;
        this.flag = flag;
    }

    public void setPriKeys(InputField[][] priKeys){
        this.priKeys = priKeys;
    }

    public void setNewValue(InputField[][] newValue){
        this.newValue = newValue;
    }

    /**
     * Stored in conditionString and read back through getCondition.
     */
    public void setCondition(String conditionString){
        this.conditionString = conditionString;
    }

    public void setSetString(String setString){
        this.setString = setString;
    }

    public void setBatchUpdate(boolean batchUpdate){
        this.batchUpdate = batchUpdate;
    }

    public String getTableName(){
        return tableName;
    }

    /**
     * Returns whatever setPriKeys stored, or null if it was never called.
     */
    public InputField[][] getPrikeys(){
        return priKeys;
    }

    public InputField[][] getNewValue(){
        return newValue;
    }

    public String getCondition(){
        return conditionString;
    }

    public String getSetString(){
        return setString;
    }

    public boolean getBatchUpdate(){
        return batchUpdate;
    }
    
    public String[] getColName(){
        return colName;
    }

    public String[][] getColType(){
        return colType;
    }
    
    public int getGCol(){
        return gcol;
    }
    
    public File getFile(){
        return file;
    }
    
    public String[] getGName(){
        return gname;
    }

    public String getGNames(){
        return gnames;
    }

    public byte[] getBArray(){
        return bytes;
    }

    public String[] getLobCol(){
        return lobcol;
    }

    public String[] getLobType(){
        return lobtype;
    }

    public Object[] getObject(){
        return object;
    }
    
    public int getFlag(){
        return flag;
    }
    
}
