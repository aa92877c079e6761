/*
 * Wraps a query for the remote call: the SQL text, empty by default, and a table name array that
 * stays null unless the two-argument constructor is used.
 */
package com.garridex.calnero.util.dbrmi;

import java.io.Serializable;

public class QurInput
	implements Serializable
{

	private String sql = "";

	private String tableName[] = null;

	public QurInput()
	{
	}

	public QurInput(String sql)
	{
		this.sql = sql;
	}

	public QurInput(String sql, String tableName[])
	{
		this.sql = sql;
		this.tableName = tableName;
	}

	public String getSql()
	{
		return sql;
	}

	public String[] getTableName()
	{
		return tableName;
	}
}
