/*
 * Holds one value of a process variable for a process instance, tied to its definition, and
 * mirrors it in the t_relevant_data table. The first constructor only builds an insert statement
 * and keeps it for the caller to fetch with getsql and run. The second constructor wraps an
 * existing row without touching the database. setDataValue writes a new value straight through
 * DbTools.
 */
package com.garridex.calnero.enactmentservice.model;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.util.DbTools;

import java.io.Serializable;

public class RelevantData implements Serializable
{
    private int id;
    private String dataValue;
    private ProcessIns theProcessIns;
    private RelevantDataDef theRelevantDataDef;
    private String sql;

    /**
     * Builds the insert but does not run it. A null value is stored as an empty string. Single
     * quotes in the value are doubled so they stay inside the SQL literal, e.g. O'Neil becomes
     * O''Neil.
     */
    public RelevantData(int id,RelevantDataDef theRelevantDataDef, String dataValue,int processInsId) throws OperateException
    {
        this.id     = id;
        this.dataValue = dataValue;
        this.theRelevantDataDef = theRelevantDataDef;
        int dataId=theRelevantDataDef.getDataId();
        if(dataValue==null)
        {
          sql="insert into t_relevant_data(relevant_id,data_id,data_value,process_ins_id) values("+id+","+dataId+",''"+","+processInsId+")";
        }
        else
        {
        sql="insert into t_relevant_data(relevant_id,data_id,data_value,process_ins_id) values("+id+","+dataId+",'"+dataValue.replace("'","''")+"',"+processInsId+")";
    	}
    }

    /**
     * Returns the statement prepared by the first constructor; it is null for objects made with
     * the second constructor.
     */
    public String getsql()
    {
      return sql;
    }

	/**
	 * Rebuilds the object for an existing row; no SQL is built or run, so getsql returns null
	 * here.
	 */
	public RelevantData(int id,RelevantDataDef theRelevantDataDef, String dataValue,ProcessIns theProcessIns) {
		this.id		= id;
		this.dataValue = dataValue;
		this.theProcessIns = theProcessIns;
		this.theRelevantDataDef = theRelevantDataDef;
	}

    public int getId()
    {
        return id;
    }

    public int getDataId()
    {
        return theRelevantDataDef.getDataId();
    }

    public String getDataValue()
    {
        return dataValue;
    }


    /**
     * Sets the field first and then updates the row keyed by relevant_id. Only the SQL text turns
     * null into an empty string; the field itself keeps null.
     */
    public void setDataValue(String dataValue)  throws OperateException 
    {
        this.dataValue = dataValue;
        if (dataValue == null)
        {
        	dataValue = "";
        }
        String sql[]={"update t_relevant_data set data_value='"+dataValue.replace("'","''")+"' where  relevant_id="+id};
        DbTools.execSql(sql);
    }

    public void setProcessIns(ProcessIns processIns)  throws OperateException
    {
		this.theProcessIns=processIns;
	}

   public String getdataName()
	 {
			return theRelevantDataDef.getName();
	 }


    public ProcessIns getProcessIns()
    {
        return theProcessIns;
    }

    public RelevantDataDef getRelevantDataDef()
    {
      return theRelevantDataDef;
    }


}
