/*
 * Deletes rows through a remote RmiInterface.Delete call on the table given at construction,
 * either by key values or by a condition string. Both methods return false and keep the server's
 * message for getErrormsg when the remote side reports failure, rethrow DBException unchanged, and
 * wrap any other exception, including a RemoteException or null interface, as DBException_0005.
 */
package com.garridex.calnero.lbcluster.dbrmi;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.util.dbrmi.DelInput;
import com.garridex.calnero.util.dbrmi.InputField;
import com.garridex.calnero.util.dbrmi.OutputClass;
import com.garridex.calnero.util.dbrmi.RmiInterface;

import java.rmi.RemoteException;

public class RmiDelete {

	private RmiConnection connection = null;
	
	private String tableName = "";
	
	/**
	 * Key column names used by exeDelete; null when the two-argument constructor is used.
	 */
	private String colName[] = null;
	
	/**
	 * Holds the text of the most recent failure; a later success does not clear it.
	 */
	private String errormsg = "";
	
	public RmiDelete(RmiConnection inpConnection, String inpTableName) {
		
		connection = inpConnection;
		
		tableName = inpTableName;	
	}

    public RmiDelete(RmiConnection inpConnection, String inpTableName, String[] inpColName) {
		
		connection = inpConnection;
		
		tableName = inpTableName;
		colName = inpColName;
	}
    
	/**
	 * priKeys is sent as given with batch mode off, so the server selects rows by the key values
	 * for the columns in colName.
	 */
	public boolean exeDelete(InputField[][] priKeys) throws DBException{
		boolean flag = true;
		
		try {
			DelInput delinp = new DelInput(tableName, colName);				
			delinp.setPriKeys(priKeys);	
			delinp.setBatchDelete(false);
			RmiInterface rdInterface = connection.getInterface();
			OutputClass output = rdInterface.Delete(delinp);
			
			if(output.getSuccess()) {
				flag = true;
			} else {
				errormsg = output.getErrormsg();
				flag =  false;
			}	
		} catch(DBException e) {
			throw e;
		}
		catch(Exception e)
		{
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0005");
			throw oe;
		}
		
		return flag;
		
	}

	/**
	 * Sends the condition text as written with batch mode on; colName is not used here.
	 */
	public boolean exeBatchDelete(String conditionString) throws DBException{
		
		boolean flag = true;
		
		try {
			DelInput delinp = new DelInput(tableName);				
			delinp.setCondition(conditionString);	
			delinp.setBatchDelete(true);			
			RmiInterface rdInterface = connection.getInterface();
			OutputClass output = rdInterface.Delete(delinp);
			
			if(output.getSuccess()) {
				flag = true;
			} else {
				errormsg = output.getErrormsg();
				flag =  false;
			}	
		} catch(DBException e) {
			throw e;
		}	
		catch(Exception e)
		{
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0005");
			throw oe;
		}
		return flag;
	}
    
	public String getErrormsg()
	{
		return errormsg;
	}
}
