/*
 * Stores and loads records of cross-server process interoperation in two database tables, reached
 * through an RMI database connection. Main-side records live in t_mainsideinteroperation and are
 * keyed by process instance id plus activity instance id. Sub-side records live in
 * t_subsideinperoperation and are keyed by process instance id alone. Each method builds a SQL
 * string with its text values passed through StringTools.escapeSql, runs it through RmiQuery,
 * RmiDelete, RmiUpdate or ExecSql on the one shared connection, and maps result rows onto the
 * model objects by column position.
 */
package com.garridex.calnero.distribute.persistence.dbrmi;

import com.garridex.calnero.distribute.partner.MainSideInteroperation;
import com.garridex.calnero.distribute.partner.SubSideInteroperation;
import com.garridex.calnero.distribute.persistence.InteroperationPersistencer;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiDelete;
import com.garridex.calnero.util.dbrmi.RmiQuery;
import com.garridex.calnero.util.dbrmi.RmiUpdate;
import com.garridex.calnero.api.util.StringTools;

/**
 * Implements InteroperationPersistencer over the two tables, with one class handling both the main
 * side and the sub side.
 */
public class DBRMIInteroperationPersistencer implements
		InteroperationPersistencer {
	
	/**
	 * Set once by the constructor and shared by every query, delete, insert and update below.
	 */
	RmiConnection rmiConn = null;
	/**
	 * The connection URL comes from the "dbrmiconnect" property of the "Process" section; a failed
	 * config read throws ReadConfigException before any connection exists.
	 */
	public DBRMIInteroperationPersistencer() throws ReadConfigException{   
		ReadServletConfig readConf = new ReadServletConfig();
		String url =readConf.getProperty("Process", "dbrmiconnect");
		 rmiConn = new RmiConnection(url);
	}

	@Override
	public MainSideInteroperation[] getMainSideInperoperations()
			throws OperateException {
		String sqls = "SELECT " 
			+ " alias, processinstanceid, activityinstanceid,subprocessinstanceid,state,smode,suspendflag "
			+ "FROM t_mainsideinteroperation";
		RmiQuery rmiQuery = new RmiQuery(rmiConn, sqls);
		try {
			rmiQuery.exeQuery();
		} catch (DBException e) {
			// DBException is rethrown unchanged, so callers see the database failure itself.
			throw e;
		}
		// Each row is an Object array whose cells follow the SELECT column order above.
		Object[][] result = rmiQuery.getValue();
		int rowCount = result.length;
		// No rows gives null, not an empty array, so callers must check for null.
		if (rowCount == 0) {
			return null;
		}
			MainSideInteroperation[] session = new MainSideInteroperation[rowCount];

			for (int i = 0; i < rowCount; i++) {
				// j walks the columns in SELECT order; reordering the SELECT list means reordering
				// these reads.
				int j = 0;
				session[i] = new MainSideInteroperation();
				session[i].setRemoteServerAlias(result[i][j++].toString());
				session[i].setProcessInstanceId(result[i][j++].toString());
				session[i].setActivityInstanceId(result[i][j++].toString());
				// j is advanced even when the cell is null, so the next read still lands on state.
				// After the test, j is 4, so j - 1 = 3 is the subprocessinstanceid cell. Only this
				// column is allowed to be null; the others are read with toString directly.
				if (result[i][j++] != null) 
					session[i]
							.setSubProcessInstanceId(result[i][j - 1].toString());
				// state comes back as an object and is parsed from its text, so non-numeric
				// content throws NumberFormatException.
				session[i].setState(Integer.parseInt(result[i][j++].toString()));
				session[i].setMode(result[i][j++].toString());
				// Any nonzero suspendflag counts as suspended, which matches the 1 or 0 that
				// addInteroperation and updateInteroperation write.
				if (Integer.parseInt(result[i][j++].toString()) != 0) {
					session[i].setSuspendflag(true);
				} 
				else 
				{
					session[i].setSuspendflag(false);
				}
			}
		return session;
	}
	@Override
	public MainSideInteroperation[] getMainSideInperoperations(String processInstanceId)
			throws OperateException 
	{
		// Only the process instance id is filtered on, so one row comes back per activity of that
		// process, hence the array.
		String sqls = "SELECT " +
				" alias, processinstanceid, activityinstanceid,subprocessinstanceid,state,smode,suspendflag "
				+ "FROM t_mainsideinteroperation WHERE processinstanceid='" + StringTools.escapeSql(processInstanceId) +  "'";
		RmiQuery rmiQuery = new RmiQuery(rmiConn, sqls);
		try {
			rmiQuery.exeQuery();
		} catch (DBException e) {
			throw e;
		}
		Object[][] result = rmiQuery.getValue();
		int rowCount = result.length;
		if (rowCount == 0) {
			return null;
		}
			MainSideInteroperation[] session = new MainSideInteroperation[rowCount];

			for (int i = 0; i < rowCount; i++) {
				int j = 0;
				session[i] = new MainSideInteroperation();
				session[i].setRemoteServerAlias(result[i][j++].toString());
				session[i].setProcessInstanceId(result[i][j++].toString());
				session[i].setActivityInstanceId(result[i][j++].toString());
				if (result[i][j++] != null) 
					session[i]
							.setSubProcessInstanceId(result[i][j - 1].toString());
				session[i].setState(Integer.parseInt(result[i][j++].toString()));
				session[i].setMode(result[i][j++].toString());
				if (Integer.parseInt(result[i][j++].toString()) != 0) {
					session[i].setSuspendflag(true);
				} 
				else 
				{
					session[i].setSuspendflag(false);
				}
			}
			return session;
	}

	@Override
	public SubSideInteroperation[] getSubSideInteroperations()
			throws OperateException {
		// Column order here differs from getSubSideInteroperation: processinstanceid comes first
		// and alias second, and smode comes before state. The reads below follow this order.
		String sqls = "SELECT " + " processinstanceid,alias,parentprocessinstanceid,parentactivityinstanceid,smode,state "
				+ " FROM t_subsideinperoperation";
		RmiQuery rmiQuery = new RmiQuery(rmiConn, sqls);
		try {
			rmiQuery.exeQuery();
		} catch (DBException e) {
			throw e;
		}
		Object[][] result = rmiQuery.getValue();
		int rowCount = result.length;
		if (rowCount == 0) {
			return null;
		}
			SubSideInteroperation[] subSession = new SubSideInteroperation[rowCount];
			for (int i = 0; i < rowCount; i++) {
				int j = 0;
				subSession[i] = new SubSideInteroperation();
				subSession[i].setProcessInstanceId(result[i][j++].toString());
				subSession[i].setRemoteserver(result[i][j++].toString());
				subSession[i].setParentProcessInstanceId(result[i][j++]
						.toString());
				subSession[i].setParentActivityInstanceId(result[i][j++]
						.toString());
				subSession[i].setMode(result[i][j++].toString());
				subSession[i].setState(Integer.parseInt(result[i][j++].toString()));
			}
		return subSession;
	}

	@Override
	public MainSideInteroperation getMainSideInteroperation(String processInsId, 
			String activityInsId) throws OperateException 
	{
		// Both key columns are fixed, so at most the first matching row is mapped below.
		String sqlss = "SELECT " + " alias,processinstanceid,activityinstanceid,subprocessinstanceid,state,smode,suspendflag"
				+ " FROM t_mainsideinteroperation " + "WHERE  processinstanceid='"
				+ StringTools.escapeSql(processInsId) + "'and  activityinstanceid='"
				+ StringTools.escapeSql(activityInsId) + "'";
		RmiQuery rmiquery = new RmiQuery(rmiConn, sqlss);
		
		try {
			rmiquery.exeQuery();
		} catch (DBException e) {
			throw e;
		}
		Object[][] result = rmiquery.getValue();
		// Only row 0 is read; any further matching rows are ignored.
		if(result.length == 0) {
			return null;
		}
			MainSideInteroperation session = new MainSideInteroperation();
			int i = 0;
			int j = 0;
			session.setRemoteServerAlias(result[i][j++].toString());
			session.setProcessInstanceId(result[i][j++].toString());
			session.setActivityInstanceId(result[i][j++].toString());
			if (result[i][j++] != null) {
				session.setSubProcessInstanceId(result[i][j - 1].toString());
			}
			session.setState(Integer.parseInt(result[i][j++].toString()));
			session.setMode(result[i][j++].toString());
			if (Integer.parseInt(result[i][j++].toString()) != 0) {
				session.setSuspendflag(true);
			} else {
				session.setSuspendflag(false);
			}
		return session;
	}

	@Override
	public SubSideInteroperation getSubSideInteroperation(String processInsId)
			throws OperateException {
		// Columns here start with alias and put state before smode, and the reads below follow
		// that order.
		String sqls = "SELECT " + " alias, processinstanceid,parentprocessinstanceid, parentactivityinstanceid,state,smode "
				+ "FROM t_subsideinperoperation WHERE  processinstanceid='" + StringTools.escapeSql(processInsId) + "'";
		RmiQuery rmiquery = new RmiQuery(rmiConn, sqls);
		
		try {
			rmiquery.exeQuery();
		} catch (DBException e) {
			throw e;
		}
		Object[][] result = rmiquery.getValue();
		// An unknown process instance id yields null.
		if(result.length == 0) {
			return null;
		}
			SubSideInteroperation subSession = new SubSideInteroperation();

			int i = 0;
			int j = 0;
			// Only the first matching row is mapped.
			subSession.setRemoteserver(result[i][j++].toString());
			subSession.setProcessInstanceId(result[i][j++].toString());
			subSession.setParentProcessInstanceId(result[i][j++].toString());
			subSession.setParentActivityInstanceId(result[i][j++].toString());
			subSession.setState(Integer.parseInt(result[i][j++].toString()));
			subSession.setMode(result[i][j++].toString());

		return subSession;
	}

	@Override
	public void deleteMainSideInteroperation(String processInsId, 
			String activityInsId) throws OperateException {
		
		// The condition matches the main-side key, so every row for that process and activity pair
		// is removed.
		String conditionstring = 
			"processinstanceid='"+ StringTools.escapeSql(processInsId) + "'AND activityinstanceid='" + StringTools.escapeSql(activityInsId) + "'";
		RmiDelete rmidelete = new RmiDelete(rmiConn, "t_mainsideinteroperation");
		try {
			// RmiDelete applies the condition string to the table named in its constructor.
			rmidelete.exeBatchDelete(conditionstring);
		} catch (DBException e) {
			throw e;
		}
	}

	@Override
	public void deleteSubSideInteroperation(String processInsId) throws OperateException {
		
		// Every sub-side row with this process instance id is removed.
		String conditionstring = "processinstanceid='"+ StringTools.escapeSql(processInsId) + "'";
		RmiDelete rmidelete = new RmiDelete(rmiConn, "t_subsideinperoperation");
		try {
			rmidelete.exeBatchDelete(conditionstring);
		} catch (DBException e) {
			throw e;
		}
	}

	@Override
	public void addInteroperation(MainSideInteroperation session)
			throws OperateException {
		
		String alias = session.getRemoteServerAlias();
		String processInstanceId = session.getProcessInstanceId();
		String activityInstanceId = session.getActivityInstanceId();
		String subProcessInstanceId = session.getSubProcessInstanceId();
		// A missing sub-process id is stored as an empty string. Read back, the column is then
		// non-null, so the getters return "" rather than null.
		if (subProcessInstanceId == null) {
			subProcessInstanceId = "";
		}
		int state = session.getState();
		String mode = session.getMode();
		// The boolean is stored as 1 or 0.
		int suspendflag;
		if (session.isSuspendflag()) {
			suspendflag = 1;
		} else {
			suspendflag = 0;
		}
		// ExecSql takes an array of statements; here it holds just this one INSERT.
		String[] sqlArray=new String[1];
		// state and suspendflag are numeric and left unquoted, while every text value is quoted
		// and escaped.
		sqlArray[0]="INSERT INTO " +
			"t_mainsideinteroperation(" +
			"alias, processinstanceid, activityinstanceid,subprocessinstanceid,state,smode," +
			"suspendflag)" + "VALUES(" + "'" + StringTools.escapeSql(alias) + "','"
			+ StringTools.escapeSql(processInstanceId) + "','" + StringTools.escapeSql(activityInstanceId) + "','"
			+ StringTools.escapeSql(subProcessInstanceId) + "'," + state + ",'" + StringTools.escapeSql(mode) + "',"
			+ suspendflag + ")";
		ExecSql execsql=new ExecSql(rmiConn,sqlArray);
		try {
			execsql.exeSql();
		} catch (DBException e) {
			throw e;
		} 
	}

	@Override
	public void addInteroperation(SubSideInteroperation session)
			throws OperateException {
		
		String alias = session.getRemoteserver();
		String processInstanceId = session.getProcessInstanceId();
		String parentProcessInstanceId = session
				.getParentProcessInstanceId();
		String parentActivityInstanceId = session
				.getParentActivityInstanceId();
		int state = session.getState();
		String mode = session.getMode();

		// A single-statement array, as in the main-side insert.
		String[] sqlArray=new String[1];
		// Column order in the INSERT list must match the VALUES order: alias, processinstanceid,
		// parent process, parent activity, state, smode.
		sqlArray[0]="INSERT INTO " +
			"t_subsideinperoperation(" +
			"alias,processinstanceid,parentprocessinstanceid,parentactivityinstanceid," +
			"state,smode)" + "VALUES(" + "'" + StringTools.escapeSql(alias) + "','"
			+ StringTools.escapeSql(processInstanceId) + "','" + StringTools.escapeSql(parentProcessInstanceId)
			+ "','" + StringTools.escapeSql(parentActivityInstanceId) + "'," + state + ","
			+ "'" + StringTools.escapeSql(mode) + "'" + ")";
		ExecSql execsql=new ExecSql(rmiConn,sqlArray);
		try {
			execsql.exeSql();
		} catch (DBException e) {
			throw e;
		} 		
	}

	@Override
	public void updateInteroperation(MainSideInteroperation session)
			throws OperateException {
		String alias = session.getRemoteServerAlias();
		String processInstanceId = session.getProcessInstanceId();
		String activityInstanceId = session.getActivityInstanceId();
		String subProcessInstanceId = session.getSubProcessInstanceId();
		int state = session.getState();
		int suspendflag;
		if (session.isSuspendflag())
		{
			suspendflag = 1;
		}
		else
		{
			suspendflag = 0;
		}
		String mode = session.getMode();
		
		// The key columns select the row and are left out of the SET list, so an update never
		// changes a record's identity.
		String conditionstring = "processinstanceid='"+ StringTools.escapeSql(processInstanceId) + "'AND activityinstanceid='" + StringTools.escapeSql(activityInstanceId) + "'";
		// The subprocess id gets the same empty-string substitution used on
		// insert.
		if (subProcessInstanceId == null) {
			subProcessInstanceId = "";
		}
		// Every non-key column is overwritten, so the caller must pass a fully filled-in object;
		// fields left unset replace the stored values.
		String stringField = "alias='"
			+ StringTools.escapeSql(alias) + "'," 
			+ "subprocessinstanceid='"
			+ StringTools.escapeSql(subProcessInstanceId) + "'," 
			+ "state="
			+ state + "," 
			+ "smode='" + StringTools.escapeSql(mode) + "',"
			+ "suspendflag=" + suspendflag;
		// RmiUpdate is bound to the main-side table; exeBatchUpdate applies the SET list to every
		// row matching the condition.
		RmiUpdate rmiupdate = new RmiUpdate(rmiConn,"t_mainsideinteroperation",0);
		try {
			rmiupdate.exeBatchUpdate(conditionstring, stringField);
		} catch (DBException e) {
			throw e;
		}
	}

	@Override
	public void updateInteroperation(SubSideInteroperation session)
			throws OperateException {
		String alias = session.getRemoteserver();
		String processInstanceId = session.getProcessInstanceId();
		String parentProcessInstanceId = session
				.getParentProcessInstanceId();
		String parentActivityInstanceId = session
				.getParentActivityInstanceId();
		int state = session.getState();
		String mode = session.getMode();
		
		// Keyed by process instance id alone, so every sub-side row for that process is updated.
		String conditionstring = "processinstanceid='" + StringTools.escapeSql(processInstanceId) + "'";
		// All non-key columns are rewritten, including alias, from the passed object.
		String stringField = "alias='"
			+ StringTools.escapeSql(alias)
			+ "',"
			+ "parentprocessinstanceid='"
			+ StringTools.escapeSql(parentProcessInstanceId)
			+ "',"
			+ "parentactivityinstanceid='"
			+ StringTools.escapeSql(parentActivityInstanceId)
			+ "',"
			+ "state="+ state + ","
			+ "smode='" + StringTools.escapeSql(mode) + "'";
		// RmiUpdate is bound to the sub-side table with the same constructor arguments as the
		// main-side update.
		RmiUpdate rmiupdate = new RmiUpdate(rmiConn,"t_subsideinperoperation",0);
		try {
			rmiupdate.exeBatchUpdate(conditionstring, stringField);
		} catch (DBException e) {
			
			throw e;
		}
	}

}
