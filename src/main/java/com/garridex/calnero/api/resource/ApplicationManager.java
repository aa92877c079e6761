package com.garridex.calnero.api.resource;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.util.dbrmi.RmiConnection;

/**
 * <p>
 * Title: Calnero API
 * </p>
 * <p>
 * Description: APIs for Calnero workflow engine
 * </p>
 */
public class ApplicationManager {
	/**
	 * Set only by the URL constructor. The no-argument constructor leaves it null, so every query
	 * from such an instance goes through a null connection.
	 */
	private RmiConnection rmiConnection = null;
	/**
	 * Default Constructor
	 */
	protected ApplicationManager() {
	}

	/**
	 * Returns an instance of the class <code>ApplicationManager</code>
	 *
	 * @param dbRmiUrl
	 *            DB Connection URL
	 */
	protected ApplicationManager(String dbRmiUrl) {
		rmiConnection = new RmiConnection(dbRmiUrl);
	}

	/**
	 * Returns the query result for all the applications' basic information
	 *
	 * @param condition
	 *            The sql query condition
	 * @return The query result for all the applications' basic information
	 * @throws DBException
	 */
	public String[][] getApplicationDataList(String condition)
			throws DBException {
		// A null or empty condition returns every row. Any other value is appended verbatim after
		// WHERE, so it must be a complete SQL predicate over t_application columns.
		String inpString = "select aid,aname,apath,atype,afunction,anote from t_application ";
		if (condition != null && condition.length() != 0) {
			inpString += " where ";
			inpString += condition;
		}
		return StringTools.convert(DbTools.queryDb(rmiConnection, inpString));
	}

	/**
	 * Returns the application's information searched
	 *
	 * @param appId
	 *            The application's ID
	 * @return The application's information searched
	 * @throws OperateException
	 */
	public String[] getApplicationData(String appId) throws OperateException {
		Object[][] queryResult = null;
		Object[] returnObject = null;
		// toId parses appId before any query runs, so a null id throws NullPointerException and a
		// non-numeric one throws NumberFormatException.
		String inpString = "select aid,aname,apath,atype,afunction,anote from t_application where aid="
				+ toId(appId);
		try {
			queryResult = DbTools.queryDb(rmiConnection, inpString);
			// No matching application yields null, not an empty array.
			if (queryResult == null || queryResult.length == 0) {
				return null;
			}
			// Only the first row is used, which is the single row for this aid.
			returnObject = new Object[queryResult[0].length];
			for (int i = 0; i < queryResult[0].length; i++) {
				returnObject[i] = queryResult[0][i];
			}
		} catch (DBException e) {
			throw e;
		}
		return StringTools.convert(returnObject);

	}

	/**
	 * Add a new application
	 *
	 * @param appData
	 *            the data of the new application including:
	 *            applicationName, applicationPath, applicationType,
	 *            applicationFunction, applicationNote
	 * @throws OperateException
	 */
	public void registerApp(String appData[]) throws OperateException {
		Object[][] queryResult = null;
		int applicationId = 0;
		// New ids are one past the current maximum, so a largest aid of 41 gives 42.
		String inpString = "select max(aid) from t_application";
		try {
			queryResult = DbTools.queryDb(rmiConnection, inpString);
			// An empty table gives either no row or a null MAX, depending on the database, and
			// both start the numbering at 1.
			if (queryResult == null || queryResult.length == 0) {
				applicationId = 1;
			} else if (queryResult[0][0] == null) {
				applicationId = 1;
			} else {
				applicationId = Integer.parseInt(queryResult[0][0].toString()) + 1;
			}
			String sql[] = new String[1];
			// appData holds five entries in this order: name, path, type, function, note. Each is
			// escaped before being placed between quotes.
			sql[0] = "insert into t_application(aid,aname,apath,atype,afunction,anote) values("
					+ applicationId
					+ ",'"
					+ StringTools.escapeSql(appData[0])
					+ "','"
					+ StringTools.escapeSql(appData[1])
					+ "','"
					+ StringTools.escapeSql(appData[2])
					+ "','"
					+ StringTools.escapeSql(appData[3])
					+ "','" + StringTools.escapeSql(appData[4]) + "')";
			DbTools.execSql(rmiConnection, sql);
		} catch (DBException e) {
			throw e;
		}
		return;
	}

	/**
	 * Add a new application parameter
	 *
	 * @param paramData
	 *            the new parameters of the application including:
	 *            applicationId, parameterID, parameter, parameterType, note
	 * @throws OperateException
	 */
	public void registerAppParameters(String paramData[])
			throws OperateException {
		try {
			// Deleting before inserting, in one execSql call, makes registering an existing (AID,
			// AVARIID) pair replace it instead of adding a second row. Reversing the order would
			// remove the row just inserted.
			String sql[] = new String[2];
			sql[0] = "delete from T_APPLICATIONVARIABLE where AID="
					+ toId(paramData[0]) + " and AVARIID=" + toId(paramData[1]);
			sql[1] = "insert into T_APPLICATIONVARIABLE(AID,AVARIID,AVARIABLE,AVARITYPE,VNOTE) values("
					+ toId(paramData[0])
					+ ","
					+ toId(paramData[1])
					+ ",'"
					+ StringTools.escapeSql(paramData[2])
					+ "','"
					+ StringTools.escapeSql(paramData[3])
					+ "','"
					+ StringTools.escapeSql(paramData[4]) + "')";
			DbTools.execSql(rmiConnection, sql);
		} catch (DBException e) {
			throw e;
		}
		return;
	}

	/**
	 * Modify an application parameter
	 *
	 * @param paramData
	 *            the new parameters of the application including:
	 *            applicationId, parameterID, parameter, parameterType, note
	 * @throws OperateException
	 */
	public void modifyAppParameters(String paramData[])
			throws OperateException {
		// These are the same two statements registerAppParameters sends, so either method both
		// creates and overwrites a parameter.
		try {
			String sql[] = new String[2];
			sql[0] = "delete from T_APPLICATIONVARIABLE where AID="
					+ toId(paramData[0]) + " and AVARIID=" + toId(paramData[1]);
			sql[1] = "insert into T_APPLICATIONVARIABLE(AID,AVARIID,AVARIABLE,AVARITYPE,VNOTE) values("
					+ toId(paramData[0])
					+ ","
					+ toId(paramData[1])
					+ ",'"
					+ StringTools.escapeSql(paramData[2])
					+ "','"
					+ StringTools.escapeSql(paramData[3])
					+ "','"
					+ StringTools.escapeSql(paramData[4]) + "')";
			DbTools.execSql(rmiConnection, sql);
		} catch (DBException e) {
			throw e;
		}
		return;
	}

	/**
	 * Delete an application
	 *
	 * @param appId
	 *            The application's Id
	 * @throws OperateException
	 */
	public void deleteApp(String appId) throws OperateException {
		// Parameters go first so that no T_APPLICATIONVARIABLE rows are left referring to an aid
		// that no longer exists.
		String sql[] = new String[2];
		sql[0] = "delete from T_APPLICATIONVARIABLE where AID=" + toId(appId);
		sql[1] = "delete from T_APPLICATION where AID=" + toId(appId);
		try {
			DbTools.execSql(rmiConnection, sql);
		} catch (DBException e) {
			throw e;
		}
		return;
	}

	/**
	 * Delete an application's parameter
	 *
	 * @param appId
	 *            The application's Id
	 * @param avarId
	 *            the application's parameter id
	 * @throws OperateException
	 */
	public void deleteAppParameters(String appId, String avarId)
			throws OperateException {
		String sql[] = new String[1];
		sql[0] = "delete from T_APPLICATIONVARIABLE where AID=" + toId(appId)
				+ " and AVARIID=" + toId(avarId);
		try {
			DbTools.execSql(rmiConnection, sql);
		} catch (DBException e) {
			throw e;
		}
		return;
	}

	/**
	 * Modify an application
	 *
	 * @param appData
	 *            The data of the the applications including: applicationId,
	 *            applicationName, applicationPath,
	 *            applicationType,applicationFunction, applicationNote
	 * @throws OperateException
	 */
	public void modifyApp(String[] appData) throws OperateException {
		// Here appData starts with the id, making it one entry longer than in registerApp. Setting
		// aid to the value the WHERE clause selects leaves the key unchanged.
		String sql[] = new String[1];
		sql[0] = "update t_application set aid=" + toId(appData[0]) + ",aname='"
				+ StringTools.escapeSql(appData[1]) + "',apath='" + StringTools.escapeSql(appData[2]) + "',atype='"
				+ StringTools.escapeSql(appData[3]) + "',afunction='" + StringTools.escapeSql(appData[4]) + "',anote='"
				+ StringTools.escapeSql(appData[5]) + "' where aid=" + toId(appData[0]);
		try {
			DbTools.execSql(rmiConnection, sql);
		} catch (DBException e) {
			throw e;
		}
		return;
	}

	/**
	 * Return the applications' parameters list
	 *
	 * @param appId
	 *            the application's Id
	 * @return the applications' parameters list including: applicationId,
	 *         variableId,variable,variableType, variableNote
	 * @throws OperateException
	 */
	public String[][] getAppParametersDataList(String appId)
			throws OperateException {
		String inpString = "select AID,AVARIID,AVARIABLE,AVARITYPE,VNOTE from T_APPLICATIONVARIABLE where AID="
				+ toId(appId);
		try {
			return StringTools.convert(DbTools.queryDb(rmiConnection, inpString));
		} catch (DBException e) {
			throw e;
		}
	}

	/**
	 * The static method to get the instance of the class <code>ApplicationManager
	 * </code>
	 *
	 * @param dbRmiUrl
	 *            DB Connection URL
	 * @return a <code>ApplicationManager</code> object
	 */
	public static ApplicationManager getInstance(String dbRmiUrl) {
		return new ApplicationManager(dbRmiUrl);
	}

	/**
	 * Returns the id as a plain integer number
	 */
	private static String toId(String s) {
		// Parsing and reprinting lets only an optional minus sign and digits into the SQL, so "
		// 007 " becomes "7". Null throws NullPointerException; non-numeric text or a value outside
		// the long range throws NumberFormatException.
		return String.valueOf(Long.parseLong(s.trim()));
	}
}
