/*
 * Gives the enactment service one lazily created RMI database connection, named by the
 * dbrmiconnect property, and runs statement batches or queries on either a caller's connection or
 * that shared one. Each failure becomes a DBException that carries the driver's error text as
 * parameter "1". The exception is recorded through ExceptionManagement and then thrown, so callers
 * see only OperateException.
 */
package com.garridex.calnero.enactmentservice.util;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.util.Date;
import java.util.HashMap;

public class DbTools {

	/**
	 * Set once by getRmiConnection and never cleared in this class, so every later call reuses the
	 * same object.
	 */
	static RmiConnection conn = null;

	/**
	 * Synchronized so that concurrent first calls build only one connection; the property is read
	 * only on that first call, so later changes to dbrmiconnect are not seen.
	 */
	public static synchronized RmiConnection getRmiConnection()
		throws OperateException {

		String rmiConnectName = "";
		
	    if (DbTools.conn != null) {
	        return DbTools.conn;
	    }

		
		PropertyService pservice = PropertyService.getPropertyService();
		
		rmiConnectName = pservice.getProperty("dbrmiconnect");	
		conn = new RmiConnection(rmiConnectName);			
	    return DbTools.conn;
	}
	
	/**
	 * To execute the sql.
	 * @param sql
	 * @throws OperateException
	 */
	public static void execSql(String[] sql, RmiConnection conn)
		throws OperateException {

		ExecSql exec = new ExecSql(conn, sql);
		// A false return from exeSql is the only failure signal; the error text is read from the
		// same ExecSql object.
		if (!exec.exeSql()) {
			DBException dbe = new DBException();
			dbe.setExceptionID("DBException_0006");
			HashMap hs = new HashMap();
			hs.put("1", exec.getErrormsg());
			dbe.setHsExceptionParam(hs);
			dbe.setCauseDate(new Date());
			// The error is saved before the throw, so a record exists even when a caller catches
			// and ignores the exception.
			ExceptionManagement.getInstance().saveToExpXML(dbe);

			throw dbe;
		}

	}
	
	/**
	 * To execute the sql on the shared connection.
	 */
	public static void execSql(String[] sql)
    throws OperateException {

		// The shared connection is created here on first use if no earlier call has made it.
		RmiConnection conn = getRmiConnection();
       
	    ExecSql exec = new ExecSql(conn, sql);
	    if (!exec.exeSql()) {
	        DBException dbe = new DBException();
	        dbe.setExceptionID("DBException_0006");
	        HashMap hs = new HashMap();
	        hs.put("1", exec.getErrormsg());
	        dbe.setHsExceptionParam(hs);
	        dbe.setCauseDate(new Date());
	        ExceptionManagement.getInstance().saveToExpXML(dbe);

	        throw dbe;
	    }
	}
		
	/**
	 * To query database.
	 * @return Object[][]
	 */
	public static Object[][] queryDb(String sql, RmiConnection conn)
		throws OperateException {

		// Stays null if the query succeeds but getValue yields null, and that null is returned.
		// Query failures use DBException_0007, while statement batches use DBException_0006.
		Object[][] object = null;
		RmiQuery query = new RmiQuery(conn, sql, null);
		boolean flag = query.exeQuery();
		if (flag) {
			object = query.getValue();
		}

		if (!flag) {
			DBException dbe = new DBException();
			dbe.setExceptionID("DBException_0007");
			HashMap hs = new HashMap();
			hs.put("1", query.getErrormsg());
			dbe.setHsExceptionParam(hs);
			dbe.setCauseDate(new Date());
			ExceptionManagement.getInstance().saveToExpXML(dbe);

			throw dbe;
		}
		return object;
	}
	
    /**
     * Behaves like queryDb(String, RmiConnection), with the connection taken from
     * getRmiConnection.
     */
    public static Object[][] queryDb(String sql)
        throws OperateException {

		RmiConnection conn = null;
	
		// Like execSql(String[]), this creates the shared connection on first use.
		conn = getRmiConnection();
	        
	    RmiQuery query = null;
	
	    Object[][] object = null;
	
	    query = new RmiQuery(conn, sql, null);
	    boolean flag = query.exeQuery();
	    if (flag) {
	        object = query.getValue();
	    }
	
	    if (!flag) {
	        DBException dbe = new DBException();
	        dbe.setExceptionID("DBException_0007");
	        HashMap hs = new HashMap();
	        hs.put("1", query.getErrormsg());
	        dbe.setHsExceptionParam(hs);
	        dbe.setCauseDate(new Date());
	        ExceptionManagement.getInstance().saveToExpXML(dbe);
	
	        throw dbe;
	    }
	    return object;
	}

}
