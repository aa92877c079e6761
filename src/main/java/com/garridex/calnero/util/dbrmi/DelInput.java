/*
 * Carries one delete request across RMI: a table name and either primary-key rows or a condition
 * string, with batchDelete saying which of the two applies. RmiDelete fills it through a
 * constructor and the setters, then passes it to the remote Delete call.
 */
package com.garridex.calnero.util.dbrmi;

import java.io.Serializable;

public class DelInput implements Serializable {
	private String tableName = "";
	private String[] colName = null;
	private InputField[][] priKeys = null;
	private String conditionString = "";
	/**
	 * RmiDelete sets this to true together with a condition string, and to false together with
	 * primary-key rows.
	 */
	private boolean batchDelete = false;
  
    /**
     * Leaves priKeys null and the condition empty, as the field initialisers already do.
     */
    public DelInput()
    {
        this.tableName = "";
        this.colName = null;
    }     
   
    public DelInput(String inpTableName)
    {
        this.tableName = inpTableName;
    }     
   	
    public DelInput(String inpTableName, String[] inpColName)
    {
        this.tableName = inpTableName;
        this.colName = inpColName;
    }  
    
    public void setPriKeys(InputField[][] inpPriKeys)
    {
        this.priKeys = inpPriKeys;
    }        

    public void setCondition(String inpConition)
    {
        this.conditionString = inpConition;
    }     

    public void setBatchDelete(boolean inpBatchDelete)
    {
        this.batchDelete = inpBatchDelete;
    }     
    
    public String getTableName()
    {
        return this.tableName;
    }   

    public InputField[][] getPriKeys()
    {
        return this.priKeys;
    }         

    public String getCondition()
    {
        return this.conditionString;
    }         

    public boolean getBatchDelete()
    {
        return this.batchDelete;
    }         

    public String[] getColName()
    {
        return this.colName;
    }         
 
}
