package com.garridex.calnero.api.security;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.util.dbrmi.RmiConnection;

/**
 * The class achieve the management of the user access such as query the
 * access informaiton and grant and deprive the user's access .
 * 
 */
public class AccessManager {

	/**
	 * Stays null when the no-argument constructor is used; every query and update then receives
	 * this null connection.
	 */
	private RmiConnection rmiConnection = null;

	protected AccessManager() {

	}

	protected AccessManager(String dbRmiUrl) {
		this.rmiConnection = new RmiConnection(dbRmiUrl);
	}

	/**
	 * Return the access lists on the condition
	 * 
	 * @param condition
	 *            the condition user input
	 * @return the access lists information included in a
	 *         <code>string</code> matrix
	 */
	public String[][] getUserAccessDataList(String condition)
			throws OperateException {

		String inpString = "select distinct UCNO,OPENNAME,RESENNAME"
				+ " from T_USER_PURVIEW";

		// A null or empty condition leaves out the where clause, so every row is returned.
		// Otherwise the text must be a complete SQL predicate, since it is appended as given.
		if (condition != null && condition.length() != 0) {
			inpString += " where ";
			inpString += condition;
		}

		try {
			return StringTools.convert(DbTools.queryDb(rmiConnection, inpString));
		} catch (DBException e) {
			throw e;
		}
	}

	/**
	 * Return the access information of the special user
	 * 
	 * @param userId
	 *            the id of the user
	 * @return the access information of the special user included in a
	 *         <code>string</code>
	 */
	public String[][] getUserAccessData(String userId) throws OperateException {

		// Parsing the trimmed id means only digits reach the SQL. A non-numeric id throws
		// NumberFormatException, and a null id throws NullPointerException.
		String inpString = "select UCNO,OPENNAME,RESENNAME"
				+ " from T_USER_PURVIEW where USERID=" + Long.parseLong(userId.trim());

		try {
			return StringTools.convert(DbTools.queryDb(rmiConnection, inpString));
		} catch (DBException e) {
			throw e;
		}
	}

	/**
	 * Deprive the access information of the special user
	 * 
	 * @param userId
	 *            the id of the user
	 * @param resenName
	 *            the resource name of the user to deprive
	 * @param operateName
	 *            the operation of to deprive
	 * @param type
	 *            the type name of the user to deprive
	 */
	public void depriveUserAccess(String userId, String resenName,
			String operateName, String type) throws OperateException {

		String[] sql = new String[1];
		// Numeric columns are parsed and the text columns are quote-escaped before they are
		// concatenated into the statement.
		sql[0] = "delete from T_USER_PURVIEW where USERID="
				+ Long.parseLong(userId.trim()) + " and RESENNAME='"
				+ escapeLiteral(resenName) + "' and OPENNAME='"
				+ escapeLiteral(operateName) + "' and UCNO="
				+ Integer.parseInt(type.trim());

		try {
			DbTools.execSql(rmiConnection, sql);
		} catch (DBException e) {
			throw e;
		}
	}

	/**
	 * Grant the access information of the special user
	 * 
	 * @param userId
	 *            the id of the user
	 * @param resenName
	 *            the resource name of the user to grant
	 * @param operateName
	 *            the operation to grant
	 * @param type
	 *            the type name of the user to grant
	 */
	public void grantUserAccess(String userId, String resenName,
			String operateName, String type) throws OperateException {

		// ID is the current time in milliseconds, written as a quoted string literal.
		String id = String.valueOf(System.currentTimeMillis());
		String[] sql = new String[1];
		// Unlike the delete, type goes in as a quoted, escaped string rather than being parsed as
		// an integer.
		sql[0] = "insert into T_USER_PURVIEW (ID,USERID,RESENNAME,OPENNAME,UCNO) "
				+ "values ('"
				+ id
				+ "',"
				+ Long.parseLong(userId.trim())
				+ ",'"
				+ escapeLiteral(resenName)
				+ "','"
				+ escapeLiteral(operateName) + "','" + escapeLiteral(type) + "')";
		try {
			DbTools.execSql(rmiConnection, sql);
		} catch (DBException e) {
			throw e;
		}
	}

	/**
	 * Return a new instance of the class AccessManager
	 * 
	 * @return a new instance of the class AccessManager
	 */
	public static AccessManager getInstance(String dbRmiUrl) {
		// Each call creates its own instance with a new RmiConnection.
		return new AccessManager(dbRmiUrl);
	}

	/**
	 * Doubles single quotes for an SQL string literal, so it's becomes it''s. A null value stays
	 * null, and concatenation then writes 'null' into the statement.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
