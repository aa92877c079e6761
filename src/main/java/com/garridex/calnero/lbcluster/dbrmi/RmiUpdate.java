/*
 * Builds and sends remote UPDATE requests in two forms. exeUpdate sends key and value field arrays
 * with batch mode off, and exeBatchUpdate sends a condition string and a set string with batch
 * mode on. In both, the stored flag decides which constructor-filled fields go into the UpInput.
 * The server's OutputClass sets the boolean result, and getErrormsg returns the message kept from
 * the last failure. Pick a constructor that fills the fields the flag's branch reads, since unset
 * fields stay null, empty or 0.
 */
package com.garridex.calnero.lbcluster.dbrmi;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.util.dbrmi.InputField;
import com.garridex.calnero.util.dbrmi.OutputClass;
import com.garridex.calnero.util.dbrmi.RmiInterface;
import com.garridex.calnero.util.dbrmi.UpInput;

import java.io.File;
import java.rmi.RemoteException;

public class RmiUpdate 
{
	private RmiConnection connection = null;
	
	private String tableName = "";
	
	private String[] colName = null;
	
	/**
	 * Two-dimensional, unlike RmiInsert's colType, and passed on only by exeUpdate when flag is 2.
	 */
	private String[][] colType = null;
	
	private int gcol = 0;
	
	/**
	 * bytes and gnames are read only by exeBatchUpdate when flag is 1.
	 */
	private byte[] bytes = null;
	
	private String gnames = "";
	
	private String[] gname = null;
	
	/**
	 * lobcol, lobtype and object are read only by exeBatchUpdate when flag is 2.
	 */
	private String[] lobcol = null;
	
	private String[] lobtype = null;
	
	private Object[] object = null;
	
	/**
	 * The same value selects different payloads in each method. In exeUpdate, 1 sends gcol and
	 * gname and 2 sends colType; in exeBatchUpdate, 1 sends bytes and gnames and 2 sends the LOB
	 * arrays. 0 sends only the table, plus column names in exeUpdate.
	 */
	private int flag = 0;
	
	private String errormsg = "";
	
	public RmiUpdate(RmiConnection inpConnection, String inpTableName)
	{
		connection = inpConnection;

		tableName = inpTableName;
	}
	
	public RmiUpdate(RmiConnection inpConnection, String inpTableName, String[] inpColName)
	{
		connection = inpConnection;
		
		tableName = inpTableName;

		colName = inpColName;
	}
	
	public RmiUpdate(RmiConnection inpConnection, String inpTableName, String[] inpColName, int inpFlag)
	{
		connection = inpConnection;
		
		tableName = inpTableName;

		colName = inpColName;

		flag= inpFlag;
	}
	
	public RmiUpdate(RmiConnection inpConnection, String inpTableName, int inpFlag)
	{
		connection = inpConnection;
		
		tableName = inpTableName;
		
		flag = inpFlag;
	}
	
	public RmiUpdate(RmiConnection inpConnection, String inpTableName, String[] inpColName, int inpGCol, int inpFlag)
	{
		connection = inpConnection;

		tableName = inpTableName;

		colName = inpColName;

		gcol = inpGCol;
		
		flag = inpFlag;
	}
	
	public RmiUpdate(RmiConnection inpConnection, String inpTableName, String[] inpColName, int inpGCol, String[] inpgname, int inpFlag)
	{
		connection = inpConnection;

		tableName = inpTableName;

		colName = inpColName;

		gcol = inpGCol;

		gname = inpgname;
		
		flag = inpFlag;
	}
	
	public RmiUpdate(RmiConnection inpConnection, String inpTableName, File inpFile, int inpFlag)
	{
		connection = inpConnection;

		tableName = inpTableName;
		
		flag = inpFlag;
	}
	
	public RmiUpdate(RmiConnection inpConnection, String inpTableName, byte[] inpb, String inpgnames, int inpFlag)
	{
		connection = inpConnection;

		tableName = inpTableName;

		bytes = inpb;

		gnames = inpgnames;
		
		flag = inpFlag;
	}
	
	public RmiUpdate(RmiConnection inpConnection, String inpTableName, String[] inpColName, String[][] inpColType, int inpFlag)
	{
		connection = inpConnection;

		tableName = inpTableName;

		colName = inpColName;

		colType = inpColType;

		flag = inpFlag;
	}
	
	public RmiUpdate(RmiConnection inpConnection, String inpTableName, String[] inpLobCol, String[] inpLobType, Object[] inpObject, int inpFlag)
	{
		connection = inpConnection;

		tableName = inpTableName;

		lobcol = inpLobCol;

		lobtype = inpLobType;

		object = inpObject;
		
		flag = inpFlag;
	}
	
	/**
	 * priKeys identify the rows to change and fields carries the new values; both are set on the
	 * UpInput after it is built.
	 */
	public boolean exeUpdate(InputField[][] priKeys, InputField[][] fields)
	throws DBException
	{
		try{
			
			UpInput upinp = null;

			if(flag == 0)
				upinp = new UpInput(tableName,colName,flag);
			else if(flag == 1)
				upinp = new UpInput(tableName,colName,gcol,gname,flag);
			else if(flag == 2)
				upinp = new UpInput(tableName,colName,colType,flag);
			
			
			upinp.setPriKeys(priKeys);
			
			upinp.setNewValue(fields);
			
			// Tells the server to use the key and value arrays rather than a condition string.
			upinp.setBatchUpdate(false);
			
			RmiInterface ruInterface = connection.getInterface();
			
			OutputClass output = ruInterface.Update(upinp);
			
			if(output.getSuccess())
				return true;
			else{
				
				// Set only on failure, so it keeps an earlier message after a later success.
				errormsg = output.getErrormsg();

				return false;
			}
		}
		
		catch(DBException e){
			
			throw e;
		}
		
		catch(Exception e){
			
			// Any other exception from building or sending the request becomes DBException_0005.
			DBException oe = new DBException();
			
			oe.setExceptionID("DBException_0005");
			
			throw oe;
		}
	}
	
	/**
	 * conditionString and setString are passed to the server as text and select and change every
	 * matching row in one request.
	 */
	public boolean exeBatchUpdate(String conditionString, String setString)
	throws DBException
	{
		try{
			
			UpInput upinp = null;

			if(flag == 0)
				upinp = new UpInput(tableName,flag);
			else if(flag == 1)
				upinp = new UpInput(tableName,bytes,gnames,flag);
			else if(flag == 2)
				upinp = new UpInput(tableName,lobcol,lobtype,object,flag);
			
			upinp.setCondition(conditionString);
			
			upinp.setSetString(setString);
			
			// Marks the request as condition-based, so the server reads the condition and set
			// strings instead of key arrays.
			upinp.setBatchUpdate(true);
			
			RmiInterface ruInterface = connection.getInterface();
			
			OutputClass output = ruInterface.Update(upinp);
			
			if(output.getSuccess())
				return true;
			else{
				
				errormsg = output.getErrormsg();

				return false;
			}
		}
		catch(DBException e){
			
			throw e;
		}
		catch(Exception e){
			
			// As in exeUpdate, DBExceptions pass through and everything else becomes
			// DBException_0005.
			DBException oe = new DBException();
			
			oe.setExceptionID("DBException_0005");
			
			throw oe;
		}
	}
	
	public String getErrormsg(){
		
		return errormsg;
	}
}
