/*
 * Inserts rows into one table through the remote database interface. A constructor fixes the
 * table, a mode flag and optional column metadata. setFields supplies the row data and should come
 * before exeInsert, because fields is null until then. exeInsert picks the InsInput form from
 * flag, calls Insert, returns the remote success flag and keeps the remote error text. Unexpected
 * exceptions become a logged DBException with ID DBException_0005.
 */
package com.garridex.calnero.util.dbrmi;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;

import java.rmi.RemoteException;

public class RmiInsert
{

	private RmiConnection connection = null;

	private String tableName = "";

	private String colName[] = null;

	private InputField fields[][] = null;

	/**
	 * Chooses the InsInput form in exeInsert: 0 sends column names only, 1 adds gname and gcol,
	 * and 2 adds colType. The two-argument constructor leaves it at 0, and any other value leaves
	 * input null when Insert is called.
	 */
	private int flag = 0;

	private int gcol = 0;

	private String gname[] = null;

	private String colType[] = null;

	private String errormsg = "";

	public RmiInsert(RmiConnection connection, String tableName)
	{
		this.connection = connection;
		this.tableName = tableName;
	}

	public RmiInsert(RmiConnection connection, String tableName, int flag)
	{
		this.connection = connection;
		this.tableName = tableName;
		this.flag = flag;
	}

	public RmiInsert(RmiConnection connection, String tableName, int flag, String colName[])
	{
		this.connection = connection;
		this.tableName = tableName;
		this.flag = flag;
		this.colName = colName;
	}

	/**
	 * gname stays null here, so with flag 1 the InsInput receives a null gname together with gcol.
	 */
	public RmiInsert(RmiConnection connection, String tableName, int flag, String colName[], int gcol)
	{
		this.connection = connection;
		this.tableName = tableName;
		this.flag = flag;
		this.colName = colName;
		this.gcol = gcol;
	}

	public RmiInsert(RmiConnection connection, String tableName, int flag, String colName[], String gname[], int gcol)
	{
		this.connection = connection;
		this.tableName = tableName;
		this.flag = flag;
		this.colName = colName;
		this.gname = gname;
		this.gcol = gcol;
	}

	public RmiInsert(RmiConnection connection, String tableName, int flag, String colName[], String colType[])
	{
		this.connection = connection;
		this.tableName = tableName;
		this.flag = flag;
		this.colName = colName;
		this.colType = colType;
	}

	/**
	 * Stores the array reference for the next exeInsert and returns true.
	 */
	public boolean setFields(InputField fields[][])
	{
		try
		{
			this.fields = fields;
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public boolean exeInsert()
	    throws DBException
	{
		try
		{
			InsInput input = null;
			// For example, flag 2 builds the form with colType, which only the last constructor
			// sets; with other constructors colType is null.
			if (flag == 0)
				input = new InsInput(tableName, fields, flag, colName);
			else
			if (flag == 1)
				input = new InsInput(tableName, fields, flag, colName, gname, gcol);
			else
			if (flag == 2)
				input = new InsInput(tableName, fields, flag, colName, colType);
			OutputClass oc = connection.getInterface().Insert(input);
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
