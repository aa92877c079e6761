/*
 * Deletes rows from one table through the remote database interface, either by key values for the
 * configured columns or by a condition string in batch mode. Both paths build a DelInput, call
 * Delete and turn the OutputClass into a boolean, storing the remote error text on failure.
 * Unexpected exceptions become a DBException with ID DBException_0005, which is saved through
 * ExceptionManagement before it is thrown.
 */
package com.garridex.calnero.util.dbrmi;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;

import java.rmi.RemoteException;

public class RmiDelete
{

	private RmiConnection connection = null;

	private String tableName = "";

	private String colName[] = null;

	private String errormsg = "";

	public RmiDelete(RmiConnection connection, String tableName)
	{
		this.connection = connection;
		this.tableName = tableName;
	}

	public RmiDelete(RmiConnection connection, String tableName, String colName[])
	{
		this.connection = connection;
		this.tableName = tableName;
		this.colName = colName;
	}

	/**
	 * Key mode: each row of fields is sent as primary-key values with batch delete off. colName
	 * comes from the constructor and stays null when the two-argument constructor was used.
	 */
	public boolean exeDelete(InputField fields[][])
	    throws DBException
	{
		try
		{
			DelInput input = new DelInput(tableName, colName);
			input.setPriKeys(fields);
			input.setBatchDelete(false);
			OutputClass oc = connection.getInterface().Delete(input);
			if (oc.getSuccess())
				return true;
			errormsg = oc.getErrormsg();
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

	public boolean exeBatchDelete(String conStr)
	    throws DBException
	{
		try
		{
			// Batch mode uses the table-only DelInput, so colName is not sent here. The condition
			// string is passed along unchanged.
			DelInput input = new DelInput(tableName);
			input.setCondition(conStr);
			input.setBatchDelete(true);
			OutputClass oc = connection.getInterface().Delete(input);
			if (oc.getSuccess())
				return true;
			errormsg = oc.getErrormsg();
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
