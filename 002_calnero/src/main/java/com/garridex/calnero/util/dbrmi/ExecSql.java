/*
 * Sends an array of SQL statement strings through the remote database interface and reports
 * whether the remote side succeeded. On failure it keeps the remote error text for getErrormsg;
 * unexpected exceptions are logged through ExceptionManagement and rethrown as a DBException.
 */
package com.garridex.calnero.util.dbrmi;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;

import java.rmi.RemoteException;

public class ExecSql
{

	private String sqls[] = null;

	private RmiConnection connection = null;

	OutputClass output = new OutputClass();

	private String errormsg = "";

	public ExecSql(RmiConnection connection, String sqls[])
	{
		this.connection = connection;
		this.sqls = sqls;
	}

	public ExecSql(RmiConnection connection)
	{
		this.connection = connection;
	}

	/**
	 * Returns the remote success flag. errormsg is set only on a failed call, so after a success
	 * it still holds the text from an earlier failure. A DBException passes through unchanged; any
	 * other exception becomes one with ID DBException_0005.
	 */
	public synchronized boolean exeSql()
	    throws DBException
	{
		try
		{
			SqlInput input = new SqlInput(sqls);
			output = connection.getInterface().ExecSqls(input);
			if (output.getSuccess())
				return true;
			errormsg = output.getErrormsg();
			return false;
		}
		catch (DBException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			DBException e1 = new DBException();
			e1.setExceptionID("DBException_0005");
			ExceptionManagement.getInstance().saveToExpXML(e1);
			throw e1;
		}
	}

	public String getErrormsg()
	{
		return errormsg;
	}
}
