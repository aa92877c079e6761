/*
 * Sends one SQL query string, optionally with table names, to the remote server and keeps the
 * returned column descriptors and row values for the caller. Call exeQuery first: getName and
 * getValue return null until a query succeeds. A false result leaves them at earlier values, and
 * getErrormsg gives the server's reason.
 */
package com.garridex.calnero.lbcluster.dbrmi;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.util.dbrmi.OutputField;
import com.garridex.calnero.util.dbrmi.QurInput;
import com.garridex.calnero.util.dbrmi.QurOutput;
import com.garridex.calnero.util.dbrmi.RmiInterface;

public class RmiQuery {

	private String sqlString = "";
	
	private String[] tableName = null;
	
	private RmiConnection connection  = null;
	
	private OutputField[] name = null;
	
	private Object[][] value = null;
	
	private String errormsg = "";
	
	public RmiQuery(RmiConnection conn, String sql){
		
		connection = conn;
		
		sqlString = sql;
	}
	
	public RmiQuery(RmiConnection conn, String sql, String[] tname){
		
		connection = conn;
		
		sqlString = sql;
		
		tableName = tname;
	}
	
	public boolean exeQuery() throws DBException{
		
		try{
			
			// tableName is still null here when the two-argument constructor was used.
			QurInput qurinp = new QurInput(sqlString, tableName);
			
			RmiInterface rqInterface = connection.getInterface();
			
			QurOutput quroup = rqInterface.Query(qurinp);
			if(quroup.getSuccess()){
				
				name = quroup.getName();
				
				value = quroup.getValue();
				
				return true;
			}
			else{
				errormsg = quroup.getErrormsg();

				return false;
			}
		}
        catch(DBException e)
        {
        	throw e;
        }
        catch(Exception e){
        
        	// Failures outside the database layer, such as a lost RMI link, are reported as
        	// DBException_0005.
        	DBException oe = new DBException();
        	
			oe.setExceptionID("DBException_0005");
			
			throw oe;
        }
		
	}
	
	public String getErrormsg(){
		
		return errormsg;
	}
	
	public OutputField[] getName(){
		
		return name;
	}
	
	public Object[][] getValue(){
		
		return value;
	}
}
