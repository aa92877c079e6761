/*
 * Stores and reads trusted remote servers and their resource permissions in two tables,
 * t_truestedserver and t_serverpermission, through an RMI-based database connection. The
 * constructor resolves the connection URL once, and every method reuses that single RmiConnection.
 * Writes build SQL statements, WHERE conditions or SET lists by string concatenation, passing each
 * text value through escapeLiteral, then hand them to ExecSql, RmiDelete or RmiUpdate. Reads go
 * through RmiQuery and map each result row by column position into RemoteServer or
 * RemoteServerPermission objects. Both tables are keyed by the alias column, and any DBException
 * from the database layer is rethrown unchanged.
 */
package com.garridex.calnero.distribute.persistence.dbrmi;

import com.garridex.calnero.api.util.ReadPropertyConfig;
import com.garridex.calnero.distribute.exception.PersistenceException;
import com.garridex.calnero.distribute.partner.RemoteServer;
import com.garridex.calnero.distribute.partner.RemoteServerPermission;
import com.garridex.calnero.distribute.persistence.RemoteServerPersistencer;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiDelete;
import com.garridex.calnero.util.dbrmi.RmiQuery;
import com.garridex.calnero.util.dbrmi.RmiUpdate;

public class DBRMIRemoteServerPersistencer implements RemoteServerPersistencer {
	/**
	 * Shared by every method, so all reads and writes of this instance go over the same
	 * connection.
	 */
	RmiConnection rmiConn = null;
	String url = null;

	/**
	 * Reads the URL from the "Process" section, key "dbrmiconnect", of the servlet configuration;
	 * when that yields null, it falls back to ReadPropertyConfig.
	 */
	public DBRMIRemoteServerPersistencer() throws ReadConfigException {

		ReadServletConfig readConf = new ReadServletConfig();
		url = readConf.getProperty("Process", "dbrmiconnect");
		rmiConn = new RmiConnection(url);

        // The fallback replaces the connection built just above with one built from the
        // property-file URL.
        if (url==null) {
            url = ReadPropertyConfig.getInstance().getDbrmi();
            rmiConn = new RmiConnection(url);
        }
	}

	public void addServer(RemoteServer server) throws OperateException {
		// Text values are escaped before being spliced into the literal; serviceflag is an int and
		// is appended as a number.
		String serverName = escapeLiteral(server.getName());
		String alias = escapeLiteral(server.getKeyAlias());
		String serverUrl = escapeLiteral(server.getUrl());
		String sender = escapeLiteral(server.getSender());
		int serviceflag = server.getServiceflag();

		String[] aa = new String[1];
		// For alias "a1", name "s", url "u", sender "x" and flag 1, the statement is INSERT INTO
		// t_truestedserver(alias,servername,url,sender,serviceflag)VALUES('a1','s','u','x',1).
		aa[0] = "INSERT INTO t_truestedserver(alias,servername,url,sender,serviceflag)"
				+ "VALUES('"
				+ alias
				+ "','"
				+ serverName
				+ "','"
				+ serverUrl
				+ "','"
				+ sender
				+ ""
				+ "',"
				+ serviceflag + ")";
		// ExecSql receives an array of statements; here it holds exactly one.
		ExecSql execsql = new ExecSql(rmiConn, aa);
		try {
			execsql.exeSql();
		} catch (DBException e) {
			throw e;
		}
	}

	public void deleteServer(String serverName) throws OperateException {
		// The argument is matched against the alias column, not servername, and every row with
		// that alias is removed.
		String conditionstring = "alias='" + escapeLiteral(serverName) + "'";
		RmiDelete rmidelete = new RmiDelete(rmiConn, "t_truestedserver");
		try {
			rmidelete.exeBatchDelete(conditionstring);
		} catch (DBException e) {
			throw e;
		}
	}

	public void updateServer(RemoteServer server) throws OperateException {
		RmiUpdate rmiupdate = new RmiUpdate(rmiConn, "t_truestedserver", 0);
		String keyAlias = escapeLiteral(server.getKeyAlias());
		String serverName = escapeLiteral(server.getName());
		String serverUrl = escapeLiteral(server.getUrl());
		String sender = escapeLiteral(server.getSender());
		int serviceflag = server.getServiceflag();
		// Rows are selected by alias, and the SET list below leaves alias as it is, so this update
		// cannot rename a server's alias.
		String upcon = "alias='" + keyAlias + "'";

		// Yields a SET list such as servername='s',url='u',sender='x',serviceflag=1.
		String rr = "servername='" + serverName + "'," + "url='" + serverUrl
				+ "'," + "sender='" + sender + "'," + "serviceflag="
				+ serviceflag;
		try {
			rmiupdate.exeBatchUpdate(upcon, rr);
		} catch (DBException e) {

			throw e;
		}
	}

	/**
	 * Looks up by alias despite the parameter name; the query is the same one getServerByAlias
	 * runs.
	 */
	public RemoteServer getServer(String serverName) throws OperateException {
		String sqls = "SELECT alias,servername,url,sender,serviceflag FROM t_truestedserver "
				+ "WHERE alias='" + escapeLiteral(serverName) + "'";
		RmiQuery rmiquery = new RmiQuery(rmiConn, sqls);
		try {
			rmiquery.exeQuery();
		} catch (DBException e) {
			throw e;
		}
		Object[][] result = rmiquery.getValue();
		// No match gives null rather than an exception; with several matches only the first row is
		// mapped.
		if (result.length == 0)
			return null;
		RemoteServer server = new RemoteServer();

		int i = 0;
		int j = 0;
		Object temp = null;
		// Columns are read in SELECT order, and j advances once per column. The alias column gets
		// no null check, so a null there would throw NullPointerException.
		server.setKeyAlias(result[i][j++].toString());

		temp = result[i][j++];
		server.setName(temp == null ? null : temp.toString());

		temp = result[i][j++];
		server.setUrl(temp == null ? null : temp.toString());

		temp = result[i][j++];
		server.setSender(temp == null ? null : temp.toString());

		temp = result[i][j++];
		// A null serviceflag maps to 0; a non-numeric value would throw NumberFormatException from
		// Integer.parseInt.
		server.setServiceflag(temp == null ? 0 : Integer.parseInt(temp
				.toString()));

		return server;
	}

	/**
	 * Runs the same SELECT as getServer and maps the single row in the same way, returning null
	 * when no row matches.
	 */
	public RemoteServer getServerByAlias(String serverAlias)
			throws OperateException {

		String sqls = "SELECT alias,servername,url,sender,serviceflag FROM t_truestedserver "
				+ "WHERE alias='" + escapeLiteral(serverAlias) + "'";
		RmiQuery rmiquery = new RmiQuery(rmiConn, sqls);
		try {
			rmiquery.exeQuery();
		} catch (DBException e) {
			throw e;
		}
		Object[][] result = rmiquery.getValue();
		if (result.length == 0)
			return null;
		RemoteServer server = new RemoteServer();

		int i = 0;
		int j = 0;
		Object temp = null;
		server.setKeyAlias(result[i][j++].toString());

		temp = result[i][j++];
		server.setName(temp == null ? null : temp.toString());

		temp = result[i][j++];
		server.setUrl(temp == null ? null : temp.toString());

		temp = result[i][j++];
		server.setSender(temp == null ? null : temp.toString());

		temp = result[i][j++];
		server.setServiceflag(temp == null ? 0 : Integer.parseInt(temp
				.toString()));

		return server;

	}

	/**
	 * Returns every row in the table, with no filter and no ORDER BY, so the order depends on the
	 * database.
	 */
	public RemoteServer[] getServers() throws OperateException {
		String sqls = "SELECT alias,servername,url,sender,serviceflag FROM t_truestedserver";
		RmiQuery rmiQuery = new RmiQuery(rmiConn, sqls);
		try {
			rmiQuery.exeQuery();
		} catch (DBException e) {
			throw e;
		}
		Object[][] result = rmiQuery.getValue();
		int rowCount = result.length;
		if (rowCount == 0) {
			// An empty table gives a zero-length array, never null.
			return new RemoteServer[0];
		}
		RemoteServer[] servers = new RemoteServer[rowCount];
		for (int i = 0; i < rowCount; i++) {
			int j = 0;
			Object temp = null;
			servers[i] = new RemoteServer();
			// Each row is mapped with the same column order and null rules as getServer.
			servers[i].setKeyAlias(result[i][j++].toString());
			temp = result[i][j++];
			servers[i].setName(temp == null ? null : temp.toString());

			temp = result[i][j++];
			servers[i].setUrl(temp == null ? null : temp.toString());
			temp = result[i][j++];
			servers[i].setSender(temp == null ? null : temp.toString());
			temp = result[i][j++];
			servers[i].setServiceflag(temp == null ? 0 : Integer
					.parseInt(temp.toString()));
		}
		return servers;
	}

	public void addServerPermission(String alias,
			RemoteServerPermission permission) throws OperateException {

		// Integer fields go into the VALUES list as numbers, while alias and resourceId are quoted
		// and escaped.
		int resourceType = permission.getResourceType();
		String resourceId = escapeLiteral(permission.getResourceId());
		int action = permission.getAction();
		String serverAlias = escapeLiteral(alias);

		String[] aa = new String[1];
		aa[0] = "INSERT INTO t_serverpermission(alias,resourcetype,resourceid,action)"
				+ "VALUES('"
				+ serverAlias
				+ "',"
				+ resourceType
				+ ",'"
				+ resourceId + "'," + action + ")";
		ExecSql execsql = new ExecSql(rmiConn, aa);
		try {
			execsql.exeSql();
		} catch (DBException e) {
			throw e;
		}
	}

	public void addServerPermissions(String[] alias,
			RemoteServerPermission[] permissions) throws OperateException {

		// Inserts the cross product of aliases and permissions: for example, 2 aliases and 3
		// permissions produce 6 separate INSERTs.
		int permCount = permissions.length;
		for (int k = 0; k < alias.length; k++)
			for (int i = 0; i < permCount; i++) {
				String serverAlias = escapeLiteral(alias[k]);
				int resourceType = permissions[i].getResourceType();
				String resourceId = escapeLiteral(permissions[i].getResourceId());
				int action = permissions[i].getAction();

				String[] aa = new String[1];
				aa[0] = "INSERT INTO t_serverpermission(alias,resourcetype,resourceid,action)"
						+ "VALUES('"
						+ serverAlias
						+ "',"
						+ resourceType
						+ ",'"
						+ resourceId + "'," + action + ")";
				ExecSql execsql = new ExecSql(rmiConn, aa);
				try {
					// Each pair is a separate statement, so a failure stops the loop and the
					// remaining pairs are not attempted.
					execsql.exeSql();
				} catch (DBException e) {
					throw e;
				}
			}

	}

	public void deleteServerPermission(RemoteServerPermission permission)
			throws OperateException {

		// A row is deleted only when all four columns equal the permission's alias, resource type,
		// resource id and action.
		String conditionstring = "alias='" + escapeLiteral(permission.getKeyAlias())
				+ "' and resourcetype=" + permission.getResourceType()
				+ " and resourceid='" + escapeLiteral(permission.getResourceId())
				+ "' and action=" + permission.getAction();
		RmiDelete rmidelete = new RmiDelete(rmiConn, "t_serverpermission");
		try {
			rmidelete.exeBatchDelete(conditionstring);
		} catch (DBException e) {
			throw e;
		}

	}

	public void deleteServerPermissions(RemoteServerPermission[] permissions)
			throws OperateException {

		int rowCount = permissions.length;
		// Issues one delete per permission; an empty array deletes nothing.
		for (int i = 0; i < rowCount; i++) {
			String conditionstring = "alias='" + escapeLiteral(permissions[i].getKeyAlias())
					+ "' and resourcetype=" + permissions[i].getResourceType()
					+ " and resourceid='" + escapeLiteral(permissions[i].getResourceId())
					+ "' and action=" + permissions[i].getAction();
			RmiDelete rmidelete = new RmiDelete(rmiConn, "t_serverpermission");
			try {
				rmidelete.exeBatchDelete(conditionstring);
			} catch (DBException e) {
				throw e;
			}
		}

	}

	public void detPermissionsOfServer(String serverName)
			throws OperateException {

		// First confirms that a server with this alias exists in t_truestedserver.
		String sqls = "SELECT alias FROM t_truestedserver WHERE  alias='"
				+ escapeLiteral(serverName) + "'";
		RmiQuery rmiquery = new RmiQuery(rmiConn, sqls);
		try {
			rmiquery.exeQuery();
		} catch (DBException e) {
			throw e;
		}
		Object[][] result = rmiquery.getValue();
		// An unknown alias raises PersistenceException with ID DistributeException_3003 instead of
		// deleting nothing.
		if (result.length == 0) {
			PersistenceException pe = new PersistenceException();
			pe.setExceptionID("DistributeException_3003");
			throw pe;
		} else {
			// The alias from the server row then drives a delete of every permission row with that
			// alias.
			String serverAlias = result[0][0].toString();
			String conditionstring = "alias='" + escapeLiteral(serverAlias) + "'";
			RmiDelete rmidelete = new RmiDelete(rmiConn, "t_serverpermission");
			try {
				rmidelete.exeBatchDelete(conditionstring);
			} catch (DBException e) {
				throw e;
			}
		}
	}

	/**
	 * Only inserts rows; existing permissions for the alias are not removed first, and the alias
	 * is not checked against t_truestedserver.
	 */
	public void setPermissions(String alias,
			RemoteServerPermission[] permissions) throws OperateException {
		int rowCount = permissions.length;
		String serverAlias = escapeLiteral(alias);
		for (int i = 0; i < rowCount; i++) {

			int resourceType = permissions[i].getResourceType();

			String resourceId = escapeLiteral(permissions[i].getResourceId());
			int action = permissions[i].getAction();
			String[] aa = new String[1];
			aa[0] = "INSERT INTO t_serverpermission(alias,resourcetype,resourceid,action)"
					+ "VALUES('"
					+ serverAlias
					+ "',"
					+ resourceType
					+ ",'"
					+ resourceId + "'," + action + ")";
			ExecSql execsql = new ExecSql(rmiConn, aa);
			try {
				execsql.exeSql();
			} catch (DBException e) {
				throw e;
			}
		}

	}

	/**
	 * Like setPermissions, but it rejects an alias that has no row in t_truestedserver, using the
	 * same DistributeException_3003 as detPermissionsOfServer.
	 */
	public void setPermissionsOfServer(String serverName,
			RemoteServerPermission[] permissions) throws OperateException {

		String sqls = "SELECT alias FROM t_truestedserver WHERE  alias='"
				+ escapeLiteral(serverName) + "'";
		RmiQuery rmiquery = new RmiQuery(rmiConn, sqls);
		try {
			rmiquery.exeQuery();
		} catch (DBException e) {
			throw e;
		}
		Object[][] result = rmiquery.getValue();
		if (result.length == 0) {
			PersistenceException pe = new PersistenceException();
			pe.setExceptionID("DistributeException_3003");
			throw pe;
		} else {
			// The alias comes back from the database and is escaped again before it is placed in
			// the INSERT.
			String serverAlias = escapeLiteral(result[0][0].toString());

			int rowCount = permissions.length;
			// Each permission becomes its own INSERT; existing rows are left in place, so
			// repeating a call can add the same tuples again.
			for (int i = 0; i < rowCount; i++) {
				int resourceType = permissions[i].getResourceType();
				String resourceId = escapeLiteral(permissions[i].getResourceId());
				int action = permissions[i].getAction();
				String[] aa = new String[1];
				aa[0] = "INSERT INTO t_serverpermission(alias,resourcetype,resourceid,action)"
						+ "VALUES('"
						+ serverAlias
						+ "',"
						+ resourceType
						+ ",'"
						+ resourceId + "'," + action + ")";
				ExecSql execsql = new ExecSql(rmiConn, aa);
				try {
					execsql.exeSql();
				} catch (DBException e) {
					throw e;
				}
			}

		}

	}

	/**
	 * When no rows match it returns null, whereas getPermissionsOfServer returns an empty array
	 * for the same query.
	 */
	public RemoteServerPermission[] getPermissions(String alias)
			throws OperateException {
		String sqls = "SELECT alias, resourcetype,resourceid,action FROM t_serverpermission WHERE alias='"
				+ escapeLiteral(alias) + "'";
		RmiQuery rmiQuery = new RmiQuery(rmiConn, sqls);
		try {
			rmiQuery.exeQuery();
		} catch (DBException e) {
			throw e;
		}
		Object[][] result = rmiQuery.getValue();
		int rowCount = result.length;
		if (result.length == 0) {
			return null;
		}
		RemoteServerPermission[] rpers = new RemoteServerPermission[rowCount];
		for (int i = 0; i < rowCount; i++) {
			int j = 0;
			Object temp = null;
			rpers[i] = new RemoteServerPermission();
			// Column order is alias, resourcetype, resourceid, action; the numeric columns map
			// null to 0, and resourceid keeps null.
			rpers[i].setKeyAlias(result[i][j++].toString());
			temp = result[i][j++];
			rpers[i]
					.setResourceType(temp == null ? 0 : Integer.parseInt(temp
							.toString()));
			temp = result[i][j++];
			rpers[i].setResourceId(temp == null ? null : temp.toString());

			temp = result[i][j++];
			rpers[i]
					.setAction(temp == null ? 0 : Integer.parseInt(temp
							.toString()));
		}

		return rpers;
	}

	/**
	 * Runs the same query as getPermissions but returns a zero-length array when there are no
	 * rows.
	 */
	public RemoteServerPermission[] getPermissionsOfServer(String serverName)
			throws OperateException {
		String sqls = "SELECT alias,resourcetype,resourceid,action FROM t_serverpermission WHERE alias='"
				+ escapeLiteral(serverName) + "'";
		RmiQuery rmiQuery = new RmiQuery(rmiConn, sqls);
		try {
			rmiQuery.exeQuery();
		} catch (DBException e) {
			throw e;
		}
		Object[][] result = rmiQuery.getValue();
		int rowCount = result.length;
		if (result.length == 0) {
			return new RemoteServerPermission[0];
		}
		RemoteServerPermission[] rpers = new RemoteServerPermission[rowCount];
		for (int i = 0; i < rowCount; i++) {
			int j = 0;
			Object temp = null;
			rpers[i] = new RemoteServerPermission();
			rpers[i].setKeyAlias(result[i][j++].toString());
			temp = result[i][j++];
			rpers[i]
					.setResourceType(temp == null ? 0 : Integer.parseInt(temp
							.toString()));
			temp = result[i][j++];
			rpers[i].setResourceId(temp == null ? null : temp.toString());

			temp = result[i][j++];
			rpers[i]
					.setAction(temp == null ? 0 : Integer.parseInt(temp
							.toString()));
		}

		return rpers;
	}

	/**
	 * Exposes the shared connection, so callers use the same RmiConnection this persistencer
	 * holds.
	 */
	public RmiConnection getRmiConn() {
		return rmiConn;
	}

	/**
	 * Doubles each single quote so the value stays inside its SQL string literal: O'Neil becomes
	 * O''Neil. Null is passed through, and concatenation then writes it as the text null.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
