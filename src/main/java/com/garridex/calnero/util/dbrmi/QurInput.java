/*
 * Carries one query request across RMI: the SQL text and an optional array of table names, which
 * stays null unless the third constructor is used.
 */
package com.garridex.calnero.util.dbrmi;

import java.io.Serializable;

public class QurInput implements Serializable
{
	private String sql = "";
    private String tableName[] = null;

	public QurInput()
	{
		this.sql = "";
	}

	public QurInput(String inpSql)
	{
		this.sql = inpSql;
	}

	public QurInput(String inpSql, String inpTable[])
	{
		this.sql = inpSql;
        this.tableName = inpTable;
	}

	public String getSql()
	{
		return this.sql;
	}

	public String[] getTableName()
	{
		return this.tableName;
	}
}
