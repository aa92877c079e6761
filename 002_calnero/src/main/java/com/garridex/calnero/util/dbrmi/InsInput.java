/*
 * Carries the parameters of a remote insert call: a table name, a two-dimensional array of input
 * fields, an int flag and optional column name, gname and column type arrays. Each constructor
 * fills only its own arguments and leaves the rest at their defaults.
 */
package com.garridex.calnero.util.dbrmi;

import java.io.Serializable;

public class InsInput
	implements Serializable
{

	private String tableName = "";

	private String colName[] = null;

	/**
	 * Null unless a constructor taking fields is used; the no-argument constructor leaves every
	 * array null, the table name empty and both ints zero.
	 */
	private InputField fields[][] = null;

	private int flag = 0;

	private int gcol = 0;

	private String gname[] = null;

	private String colType[] = null;

	public InsInput()
	{
	}

	public InsInput(String tableName, InputField fields[][])
	{
		this.tableName = tableName;
		this.fields = fields;
	}

	public InsInput(String tableName, InputField fields[][], int flag)
	{
		this.tableName = tableName;
		this.fields = fields;
		this.flag = flag;
	}

	public InsInput(String tableName, InputField fields[][], int flag, String colName[])
	{
		this.tableName = tableName;
		this.fields = fields;
		this.flag = flag;
		this.colName = colName;
	}

	public InsInput(String tableName, InputField fields[][], int flag, String colName[], int gcol)
	{
		this.tableName = tableName;
		this.fields = fields;
		this.flag = flag;
		this.colName = colName;
		this.gcol = gcol;
	}

	/**
	 * The parameters come in a different order from the five-argument constructor above, with
	 * gname given before gcol.
	 */
	public InsInput(String tableName, InputField fields[][], int flag, String colName[], String gname[], int gcol)
	{
		this.tableName = tableName;
		this.fields = fields;
		this.flag = flag;
		this.colName = colName;
		this.gname = gname;
		this.gcol = gcol;
	}

	/**
	 * This variant sets colType but leaves gname null and gcol at zero.
	 */
	public InsInput(String tableName, InputField fields[][], int flag, String colName[], String colType[])
	{
		this.tableName = tableName;
		this.fields = fields;
		this.flag = flag;
		this.colName = colName;
		this.colType = colType;
	}

	public String getTableName()
	{
		return tableName;
	}

	public InputField[][] getFields()
	{
		return fields;
	}

	public int getFlag()
	{
		return flag;
	}

	public String[] getColName()
	{
		return colName;
	}

	public int getGCol()
	{
		return gcol;
	}

	public String[] getGName()
	{
		return gname;
	}

	public String[] getColType()
	{
		return colType;
	}
}
