/*
 * Runs SQL statements and queries against the database over RMI, with ExecSql for statement
 * batches and RmiQuery for selects. The variants taking a URL open a new RmiConnection per call;
 * all of them except execSqlIfSucceed first check that its interface is non-null and, if not,
 * record and throw DBException_0002. The variants taking a connection use the caller's connection
 * as given.
 */
package com.garridex.calnero.api.util;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

/**
 * Helper methods for executing SQL statements and queries through an RMI
 * database connection.
 * 
 */
public class DbTools {

	protected DbTools() {
	}

	public boolean execSqlIfSucceed(String dbRmiUrl, String[] sql)
			throws DBException {
		boolean istrue = false;

		RmiConnection conn = new RmiConnection(dbRmiUrl);

		ExecSql exec = new ExecSql(conn, sql);

		// Returns exeSql's own success flag, so false means the batch reported failure without
		// throwing.
		if (exec.exeSql()) {
			istrue = true;
		}

		return istrue;
	}

	public boolean execSqlIfSuceed(String dbRmiUrl, String[] sql)
			throws DBException {
		boolean istrue = false;

		RmiConnection conn = new RmiConnection(dbRmiUrl);

		// Checked before ExecSql is built, so an unreachable server fails with a recorded
		// DBException rather than inside ExecSql.
		if (conn.getInterface() == null) {
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0002");
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		}

		ExecSql exec = new ExecSql(conn, sql);

		if (exec.exeSql()) {
			istrue = true;
		}

		return istrue;
	}

	public static void execSql(RmiConnection conn, String[] sql)
			throws DBException {
		ExecSql exec = new ExecSql(conn, sql);
		// The success flag is dropped; callers only see failures that surface as DBException.
		exec.exeSql();

	}

	public static void execSql(String dbRmiUrl, String[] sql)
			throws DBException {

		RmiConnection conn = new RmiConnection(dbRmiUrl);

		if (conn.getInterface() == null) {
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0002");
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		}

		ExecSql exec = new ExecSql(conn, sql);
		exec.exeSql();

	}

	public static Object[][] queryDb(String dbRmiUrl, String sql)
			throws DBException {

		RmiConnection conn = new RmiConnection(dbRmiUrl);

		if (conn.getInterface() == null) {
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0002");
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		}

		RmiQuery query = null;

		Object[][] object = null;
		query = new RmiQuery(conn, sql, null);

		boolean flag = query.exeQuery();

		// When exeQuery reports failure the result stays null rather than an empty array.
		if (flag) {
			object = query.getValue();
		}

		return object;
	}

	public static Object[][] queryDb(RmiConnection conn, String sql)
			throws DBException {

		RmiQuery query = null;

		Object[][] object = null;
		query = new RmiQuery(conn, sql, null);

		boolean flag = query.exeQuery();

		if (flag) {
			object = query.getValue();
		}

		return object;
	}
}
