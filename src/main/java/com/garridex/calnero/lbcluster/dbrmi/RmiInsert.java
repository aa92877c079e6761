/*
 * Wraps one remote row insert. A constructor fixes the connection, target table, mode flag and
 * that mode's column metadata, and setFields supplies the row values. exeInsert packs them into an
 * InsInput and sends it through the connection's RmiInterface. A false result means the server
 * reported failure, and getErrormsg then returns its message, while thrown DBExceptions cover
 * transport and server errors.
 */
package com.garridex.calnero.lbcluster.dbrmi;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.util.dbrmi.InputField;
import com.garridex.calnero.util.dbrmi.InsInput;
import com.garridex.calnero.util.dbrmi.OutputClass;
import com.garridex.calnero.util.dbrmi.RmiInterface;

import java.rmi.RemoteException;

public class RmiInsert {
	
	private RmiConnection connection  = null;
	
	private String tableName = "";
	
	private String[] colName = null;
	
	private InputField[][] fields = null;
	
	/**
	 * Chooses the InsInput shape in exeInsert: 0 sends column names only, 1 adds gname and gcol,
	 * and 2 adds colType.
	 */
	private int flag = 0;
	
	private int gcol = 0;
	
	private String[] gname = null;
	
	private String[] colType = null;
	
	private String errormsg = "";
	
	public RmiInsert(RmiConnection inpConnection, String inpTableName){
		
		connection = inpConnection;

		tableName = inpTableName;
	}
	
	public RmiInsert(RmiConnection inpConnection, String inpTableName, int inpFlag){

		connection = inpConnection;

		tableName = inpTableName;
		
		flag = inpFlag;
	}
	
	public RmiInsert(RmiConnection inpConnection, String inpTableName, int inpFlag, String[] inpColName){

		connection = inpConnection;

		tableName = inpTableName;
		
		flag = inpFlag;
		
		colName = inpColName;
	}
	
	public RmiInsert(RmiConnection inpConnection, String inpTableName, int inpFlag, String[] inpColName, int inpGCol){

		connection = inpConnection;

		tableName = inpTableName;
		
		flag = inpFlag;
		
		colName = inpColName;
		
		gcol = inpGCol;
	}
	
	public RmiInsert(RmiConnection inpConnection, String inpTableName, int inpFlag, String[] inpColName, String[] inpGName, int inpGCol){

		connection = inpConnection;

		tableName = inpTableName;
		
		flag = inpFlag;
		
		colName = inpColName;
		
		gname = inpGName;
		
		gcol = inpGCol;
	}
	
	public RmiInsert(RmiConnection inpConnection, String inpTableName, int inpFlag, String[] inpColName, String[] inpColType){

		connection = inpConnection;

		tableName = inpTableName;
		
		flag = inpFlag;
		
		colName = inpColName;
		
		colType = inpColType;
	}
	
	/**
	 * Call this before exeInsert, which sends whatever array is held at that moment; the caller's
	 * array is kept by reference, so later changes to it are sent too.
	 */
	public boolean setFields(InputField[][] inpFields){
		
		try{
			
			fields = inpFields;
			
			return true;
		}
		catch(Exception e){
			return false;
		}
	}
	
	public boolean exeInsert() throws DBException{

		try{
			
			InsInput insinp = null;
			
			if(flag == 0)
				insinp = new InsInput(tableName, fields, flag, colName);
			else if(flag == 1)
				insinp = new InsInput(tableName, fields, flag, colName, gname, gcol);
			else if(flag == 2)
				insinp = new InsInput(tableName, fields, flag, colName, colType);
			
			RmiInterface riInterface = connection.getInterface();
			
			OutputClass output = riInterface.Insert(insinp);
			
			if(output.getSuccess())
				return true;
			else{
				
				// Set only on failure, so after a later success it still returns the earlier
				// message.
				errormsg = output.getErrormsg();
				
				return false;
			}
		}
		catch(DBException e){
			
			// DBExceptions raised by the server pass through unchanged, keeping their own
			// exception ID.
			throw e;
		}
		catch(Exception e){
			
			// Any other exception, such as a RemoteException from the call, is replaced by a new
			// DBException with ID DBException_0005.
			DBException oe = new DBException();
			
			oe.setExceptionID("DBException_0005");
			
			throw oe;
		}
	}
	
	public String getErrormsg(){
		
		return errormsg;
	}
	
	
}
