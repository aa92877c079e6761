/*
 * Sends a batch of SQL statements through an RMI connection in one remote ExecSqls call and
 * reports success as a boolean, keeping the server's error text for getErrormsg. A DBException
 * from the call passes through unchanged; any other failure, including a RemoteException or a null
 * interface, becomes a DBException with ID DBException_0005.
 */
package com.garridex.calnero.lbcluster.dbrmi;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.util.dbrmi.OutputClass;
import com.garridex.calnero.util.dbrmi.RmiInterface;
import com.garridex.calnero.util.dbrmi.SqlInput;

import java.rmi.RemoteException;

public class ExecSql {
	private String[] sqls = null;
	private RmiConnection connection = null;
	OutputClass output = new OutputClass();
	
	private String errormsg = "";
	
	public ExecSql(RmiConnection conn, String[] asqls) {
		
		connection = conn;
		sqls =asqls ;
	}
	
	/**
	 * Leaves sqls null; exeSql then passes a null array into SqlInput.
	 */
	public ExecSql(RmiConnection conn) {
		
		connection = conn;
		
	}
	
	/**
	 * Synchronized so concurrent calls on one instance do not interleave their updates of output
	 * and errormsg.
	 */
	public synchronized boolean exeSql() throws DBException {
		boolean ret = true;
		
		try {
			
			SqlInput in = new SqlInput(sqls);
			
			RmiInterface sever = connection.getInterface();			
			output = sever.ExecSqls(in);
			
			if (output.getSuccess()) {
				ret =  true;
			} else {
				errormsg = output.getErrormsg();
				ret = false;
			}
		} catch(DBException e) {
			throw e;
		}
		catch(Exception e)
		{
			DBException oe = new com.garridex.calnero.enactmentservice.exception.DBException();
			oe.setExceptionID("DBException_0005");
			throw oe;
		}
		return ret;
	}
	
	public String getErrormsg()
	{
		return errormsg;
	}
}
