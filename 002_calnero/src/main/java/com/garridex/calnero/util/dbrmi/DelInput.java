/*
 * Carries the parameters of a remote delete call: a table name, optional column names, a
 * two-dimensional array of key fields, a condition string and a batch flag, set through
 * constructors or setters and read back by getters.
 */
package com.garridex.calnero.util.dbrmi;

import java.io.Serializable;

public class DelInput
	implements Serializable
{

	private String tableName = "";

	private String colName[] = null;

	/**
	 * Stays null until setPriKeys is called, and the getter hands back this same array, so changes
	 * the caller makes afterwards show through.
	 */
	private InputField priKeys[][] = null;

	private String conditionString = "";

	private boolean batchDelete = false;

	public DelInput()
	{
	}

	public DelInput(String tableName)
	{
		this.tableName = tableName;
	}

	public DelInput(String tableName, String colName[])
	{
		this.tableName = tableName;
		this.colName = colName;
	}

	public void setPriKeys(InputField priKeys[][])
	{
		this.priKeys = priKeys;
	}

	public void setCondition(String conditionString)
	{
		this.conditionString = conditionString;
	}

	public void setBatchDelete(boolean batchDelete)
	{
		this.batchDelete = batchDelete;
	}

	public String getTableName()
	{
		return tableName;
	}

	public InputField[][] getPriKeys()
	{
		return priKeys;
	}

	public String getCondition()
	{
		return conditionString;
	}

	public boolean getBatchDelete()
	{
		return batchDelete;
	}

	public String[] getColName()
	{
		return colName;
	}
}
