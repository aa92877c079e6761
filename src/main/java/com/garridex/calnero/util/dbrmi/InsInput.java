/*
 * Carries one insert request across RMI: a table name, rows of InputField values, a flag, and
 * optional column arrays plus a gcol number. Each constructor sets a different subset of these.
 * Anything a constructor skips keeps its default of null, 0 or an empty table name. RmiInsert
 * picks the constructor from its own flag.
 */
package com.garridex.calnero.util.dbrmi;

import java.io.Serializable;

public class InsInput implements Serializable {
    private String tableName = "";
    private String[] colName = null;
    private InputField[][] fields = null;
    /**
     * RmiInsert sends 0 with column names, 1 with gname and gcol, and 2 with column types.
     */
    private int flag = 0;
    private int gcol = 0;
    private String[] gname = null;
    private String[] colType = null;
    
    public InsInput()
    {
        this.tableName = "";
        this.colName = null;
    }     
   
    public InsInput(String inpTableName, InputField[][] inpFields)
    {
        this.tableName = inpTableName;
        this.fields = inpFields;
    }     
    		   
    public InsInput(String inpTableName, InputField[][] inpFields,
    						int inpFlag)
    {
        this.tableName = inpTableName;
        this.fields = inpFields;
        this.flag = inpFlag;
    }       
    
    public InsInput(String inpTableName, InputField[][] inpFields,
    						int inpFlag, String[] inpColName)
    {
        this.tableName = inpTableName;
        this.fields = inpFields;
        this.flag = inpFlag;
        this.colName = inpColName;
    } 
    
    /**
     * Sets gcol but leaves gname null, unlike the next constructor, which takes both.
     */
    public InsInput(String inpTableName, InputField[][] inpFields,
    					int inpFlag, String[] inpColName, int inpGCol)
    {
        this.tableName = inpTableName;
        this.fields = inpFields;
        this.flag = inpFlag;
        this.colName = inpColName;
        this.gcol = inpGCol;
    }     
    
    public InsInput(String inpTableName, InputField[][] inpFields,
    					int inpFlag, String[] inpColName, String[] inpGName,
    					int inpGCol)
    {
        this.tableName = inpTableName;
        this.fields = inpFields;
        this.flag = inpFlag;
        this.colName = inpColName;
        this.gname = inpGName;
        this.gcol = inpGCol;
    }  
    
    /**
     * Differs from the five-argument gcol constructor only in its last parameter type: a String
     * array here sets the column types, while an int there sets gcol.
     */
    public InsInput(String inpTableName, InputField[][] inpFields,
    	int inpFlag, String[] inpColName, String[] inpColType)
    {
        this.tableName = inpTableName;
        this.fields = inpFields;
        this.flag = inpFlag;
        this.colName = inpColName;
        this.colType = inpColType;
    } 
    
    public String getTableName()
    {
        return this.tableName;
    }        
    
    /**
     * Returns the same array that was passed in, so later changes the caller makes to it show up
     * here.
     */
    public InputField[][] getFields()
    {
        return this.fields;
    }       

    public int getFlag()
    {
        return this.flag;
    }      

    public String[] getColName()
    {
        return this.colName;
    }     
    
    public int getGCol()
    {
        return this.gcol;
    }      

    public String[] getGName()
    {
        return this.gname;
    }      
    
    public String[] getColType()
    {
        return this.colType;
    }      
    
}
