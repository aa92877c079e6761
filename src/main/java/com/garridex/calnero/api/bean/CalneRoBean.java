/*
 * Builds SQL text for the workflow definition, instance and workitem tables, runs it through
 * DbTools.queryDb on a database connection taken from the RMIManager, and maps each returned row
 * into a bean by column position. Public filter methods turn their arguments into a WHERE clause
 * and pass it to a private list builder. Numeric ids go through toIdLiteral, and text values have
 * their single quotes doubled. One builder serves live workitems and one serves history. The
 * remaining methods forward to the ProcessMonitor from the same manager, and the rmiManager field
 * is the one piece of state every query and monitor call goes through.
 */
package com.garridex.calnero.api.bean;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.RMIManager;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only query facade over the workflow tables plus pass-through calls to the process monitor.
 * Every list method returns a fresh raw List, and it is empty when no rows match.
 */
public class CalneRoBean {
	
	/**
	 * Set once in the constructor. Each query calls getDbRmiConnection on it anew, and each
	 * monitor call calls getPmRmiConnection, so no connection object is held between calls.
	 */
	private RMIManager rmiManager;
	
	public CalneRoBean(){
		this.rmiManager = RMIManager.getInstance();
	}
	
	/**
	 * Reads only rows with formal_flag=1 whose process_name equals the argument. The name is
	 * spliced into a quoted literal with each quote doubled, so O'Neil becomes 'O''Neil'. A null
	 * processName throws NullPointerException before any query runs.
	 */
	public List getModelListByProcessName(String processName) throws DBException{
		List modelList = new ArrayList();
		
		String sql = "select model_id,process_id,process_name,process_desc, process_file_path,process_mod_flag " +
				" from t_process_def_manage where formal_flag=1 and process_name='"+processName.replace("'", "''")+"'";
		try {
			// Result columns are read by index in the order of the select list, so adding or
			// reordering columns in the SQL means renumbering every result[i][k] below.
			Object[][] result = DbTools.queryDb(rmiManager.getDbRmiConnection(), sql);
			// Assumes queryDb returns an empty array rather than null when there are no rows.
			for(int i=0;i<result.length;i++){
				ModelBean mBean = new ModelBean();
				// Calling toString before parseInt accepts any column type whose text is a plain
				// integer, for example a numeric 12 or the string "12". A null value throws
				// NullPointerException.
				mBean.setModelId(Integer.parseInt(result[i][0].toString()));
				mBean.setProcessId(Integer.parseInt(result[i][1].toString()));
				mBean.setProcessName((String) result[i][2]);
				mBean.setProcessDesc((String) result[i][3]);
				mBean.setPath((String) result[i][4]);
				// Here the flag is cast to String, while getModelList uses toString. A non-String
				// column value throws ClassCastException here only.
				mBean.setModelFlag(Integer.parseInt((String) result[i][5]));
				modelList.add(mBean);
			}
				
			return modelList;
		} catch (DBException ex) {
			throw ex;
		}
	}
	
	/**
	 * Has the same formal_flag=1 filter as the lookup by name, but selects model_name as the third
	 * column, which shifts every later index up by one compared with getModelListByProcessName.
	 */
	public List getModelList() throws DBException{
		List modelList = new ArrayList();
		
		String sql = "select model_id,process_id,model_name,process_name,process_desc, process_file_path,process_mod_flag " +
				" from t_process_def_manage where formal_flag=1 ";
		try {
			Object[][] result = DbTools.queryDb(rmiManager.getDbRmiConnection(), sql);
			for(int i=0;i<result.length;i++){
				ModelBean mBean = new ModelBean();
				mBean.setModelId(Integer.parseInt(result[i][0].toString()));
				mBean.setProcessId(Integer.parseInt(result[i][1].toString()));
				mBean.setModelName((String) result[i][2]);
				mBean.setProcessName((String) result[i][3]);
				mBean.setProcessDesc((String) result[i][4]);
				mBean.setPath((String) result[i][5]);
				mBean.setModelFlag(Integer.parseInt(result[i][6].toString()));
				modelList.add(mBean);
			}
				
			return modelList;
		} catch (DBException ex) {
			throw ex;
		}
	}
	
	public List getProcessDefList() throws DBException {
		// Has no WHERE clause, so every process definition row is returned.
		String sql = " select m_id,process_def_id,name, create_form_name,create_form_id,description,created_time from t_process_def ";
		List processDefList = new ArrayList();
		try {
			Object[][] result = DbTools.queryDb(rmiManager.getDbRmiConnection(), sql);

			for (int i = 0; i < result.length; i++) {
				ProcessDefBean pdBean = new ProcessDefBean();
				pdBean.setModelId(Integer.parseInt(result[i][0].toString()));
				pdBean.setProcessDefId(Integer.parseInt(result[i][1].toString()));
				pdBean.setProcessDefName(result[i][2].toString());
				pdBean.setFormName((String) result[i][3]);
				pdBean.setFormId(Integer.parseInt(result[i][4].toString()));
				pdBean.setDesc((String) result[i][5]);
				pdBean.setCreatedTime((String) result[i][6]);
				// Runs one extra query per definition, so N definitions cost N+1 round trips. The
				// form URL stays unset when no form row exists.
				String sqlUrl = "select formurl from t_form_ins where form_id="+result[i][4].toString()+" and m_id ="+result[i][0].toString();
				Object[][] res = DbTools.queryDb(rmiManager.getDbRmiConnection(), sqlUrl);
				// Only the first column of the first row is used, and any further matching rows
				// are ignored.
				if(res!=null && res.length>0 && res[0].length>0)
					pdBean.setFormUrl((String)res[0][0]);
				
				processDefList.add(pdBean);
			}

			return processDefList;
		} catch (DBException ex) {
			throw ex;
		}
		
	}
	
	public List getProcessInsList() throws DBException{
		// An empty condition leaves the SQL unfiltered, so every process instance is returned.
		return getProcessInsList("");
	}
	
	public List getProcessInsListByProcessDefId(String processDefId)throws DBException{
		// For example, "7" produces " where process_def_id = 7". A non-numeric id throws
		// NumberFormatException before the query runs.
		return getProcessInsList(" where process_def_id = "+toIdLiteral(processDefId));
	}
	
	/**
	 * Parsing as a long means only a decimal number reaches the SQL. " 42 " becomes "42"; "42a" or
	 * an empty string throws NumberFormatException; null throws NullPointerException.
	 */
	private static String toIdLiteral(String id) {
		return String.valueOf(Long.parseLong(id.trim()));
	}
	
	/**
	 * The condition is spliced in verbatim, so callers must pass either an empty string or a
	 * clause built only from toIdLiteral or quote-doubled values.
	 */
	private List getProcessInsList(String condition) throws DBException {
		// Has no ORDER BY, so instances come back in whatever order the database returns them,
		// unlike the workitem lists.
		String sql = " select m_id,process_def_id,process_ins_id,process_ins_name,start_time,created_time,end_time,starter,state,parent_process_ins_id,parent_activity_ins_id from t_process_ins "+condition;
		List processInsList = new ArrayList();
		try {
			Object[][] result = DbTools.queryDb(rmiManager.getDbRmiConnection(), sql);

			for (int i = 0; i < result.length; i++) {
				ProcessInsBean piBean = new ProcessInsBean();
				piBean.setModelId(Integer.parseInt(result[i][0].toString()));
				piBean.setProcessDefId(Integer.parseInt(result[i][1].toString()));
				piBean.setProcessInsId(Integer.parseInt(result[i][2].toString()));
				piBean.setProcessInsName(result[i][3].toString());
				piBean.setStartTime((String) result[i][4]);
				piBean.setCreatedTime((String) result[i][5]);
				piBean.setEndTime((String) result[i][6]);
				piBean.setStarter((String) result[i][7]);
				// Null state becomes "" and a null parent id becomes 0, so callers never see null
				// for these fields.
				if(result[i][8]==null)
					piBean.setState("");
				else
					piBean.setState(result[i][8].toString());
				// The parent ids are cast to String before parsing, so a non-String non-null value
				// throws ClassCastException here, while the other id columns use toString.
				if(result[i][9]!=null)
					piBean.setParentProcessInsId(Integer.parseInt((String)result[i][9]));
				else
					piBean.setParentProcessInsId(0);
					
				if(result[i][10]!=null)
					piBean.setParentActivityInsId(Integer.parseInt((String)result[i][10]));
				else
					piBean.setParentActivityInsId(0);
				
				
				processInsList.add(piBean);
			}

			return processInsList;
		} catch (DBException ex) {
			throw ex;
		}

	}
	
	public List getWorkitemList() throws DBException{
		// Returns every live workitem, newest first.
		return getWorkitemList("");
	}
	
	public List getWorkitemListByProcessInsId(String processInsId)throws DBException{
		return getWorkitemList(" where process_ins_id ="+toIdLiteral(processInsId));
	}
	
	/**
	 * The participant is compared as a number here. "u12" throws NumberFormatException before the
	 * query runs, while " 12 " becomes participant = 12.
	 */
	public List getWorkitemListByUserId(String userId)throws DBException, Exception{
		return getWorkitemList(" where participant = "+toIdLiteral(userId));
	}
	
	/**
	 * Empty or null arguments are skipped, and all remaining filters are ANDed together. With no
	 * filters at all, every workitem is returned.
	 */
	public List getWorkitemListByCondition(String activityInsId,String processInsId, String processDefId,
			   String processInsName, String activityInsName,String userId) throws DBException, Exception{
		// Each present filter appends "column= value and". For example, with activityInsId "5" and
		// processInsName "a'b", con becomes " activity_ins_id= 5 and process_ins_name= 'a''b'
		// and". Cutting the last three characters and prefixing " where " gives a valid clause
		// ending in a space.
		String con = "";
		if(activityInsId!=null && activityInsId.length()>0)
			con =con+" activity_ins_id= "+toIdLiteral(activityInsId)+" and";
		if(processInsId!=null && processInsId.length()>0)
			con =con+" process_ins_id= "+toIdLiteral(processInsId)+" and";
		if(processDefId!=null && processDefId.length()>0)
			con =con+" process_def_id= "+toIdLiteral(processDefId)+" and";
		if(processInsName!=null && processInsName.length()>0)
			con =con+" process_ins_name= '"+processInsName.replace("'", "''")+"' and";
		if(activityInsName!=null && activityInsName.length()>0)
			con =con+" activity_ins_name= '"+activityInsName.replace("'", "''")+"' and";
		// Unlike getWorkitemListByUserId, this compares participant to a quoted string rather than
		// a parsed number.
		if(userId!=null && userId.length()>0)
			con =con+" participant= '"+userId.replace("'", "''")+"' and";
		
		// drop the trailing "and"
		if(con.length()>0)
			con = " where "+con.substring(0,con.length()-3);
		
		return getWorkitemList(con);
	}
	
	/**
	 * Rows come back newest first, ordered by workitem_id descending. Here a null app_id, form_id,
	 * participant, time or type column throws, whereas the history variant substitutes defaults.
	 */
	private List getWorkitemList(String condition) throws DBException {
		// The condition sits between the table name and ORDER BY, so it must be empty or start
		// with " where ". Any non-empty clause needs leading whitespace, as all callers add.
		String sql = "select workitem_id,activity_ins_id,process_ins_id,process_def_id,m_id,process_ins_name,activity_ins_name,start_time,completed_time, " +
				"state,prestate,app_id,form_id,participant,time_limit,time_unit,type,created_time from t_workitem  "+condition+" order by workitem_id desc ";
		// Writes the full SQL to standard output on every call. The history variant does not do
		// this.
		System.out.println(sql);
		List workitemList = new ArrayList();
		try {
			Object[][] result = DbTools.queryDb(rmiManager.getDbRmiConnection(), sql);

			for (int i = 0; i < result.length; i++) {
				WorkitemBean wBean = new WorkitemBean();
				wBean.setWorkitemId(Integer.parseInt(result[i][0].toString()));
				wBean.setActivityInsId(Integer.parseInt(result[i][1].toString()));
				wBean.setProcessInsId(Integer.parseInt(result[i][2].toString()));
				wBean.setProcessDefId(Integer.parseInt(result[i][3].toString()));
				wBean.setMId(Integer.parseInt(result[i][4].toString()));
				wBean.setProcessDefName(result[i][5].toString());
				wBean.setActivityInsName(result[i][6].toString());
				wBean.setStartTime((String) result[i][7]);
				wBean.setCompletedTime((String) result[i][8]);
				// A null state or prestate becomes "" here, matching the handling of state in the
				// instance list.
				if(result[i][9]==null)
					wBean.setState("");
				else
					wBean.setState(result[i][9].toString());
				if(result[i][10]==null)
					wBean.setPrestate("");
				else
					wBean.setPrestate(result[i][10].toString());
				wBean.setAppId(Integer.parseInt(result[i][11].toString()));
				wBean.setFormId(Integer.parseInt(result[i][12].toString()));
				wBean.setParticipant(Integer.parseInt(result[i][13].toString()));
				wBean.setTimeLimit(result[i][14].toString());
				wBean.setTimeUnit(result[i][15].toString());
				wBean.setType(Integer.parseInt(result[i][16].toString()));
				wBean.setCreatedTime((String)result[i][17]);
				
				workitemList.add(wBean);
			}

			return workitemList;
		} catch (DBException ex) {
			throw ex;
		}
	}
	
	public List getHWorkitemList() throws DBException{
		// Returns every history workitem, newest first.
		return getHWorkitemList("");
	}
	
	public List getHWorkitemListByProcessInsId(String processInsId)throws DBException{
		// Same numeric id handling as the live variant, but it reads t_workitem_his.
		return getHWorkitemList(" where process_ins_id ="+toIdLiteral(processInsId));
	}
	
	public List getHWorkitemListByUserId(String userId)throws DBException, Exception{
		// As in getWorkitemListByUserId, the participant must parse as a long, or
		// NumberFormatException is thrown before any query.
		return getHWorkitemList(" where participant = "+toIdLiteral(userId));
	}
	
	public List getHWorkitemListByCondition(String activityInsId,String processInsId, String processDefId,
			   String processInsName, String activityInsName,String userId) throws DBException, Exception{
		// Builds the clause in the same way as getWorkitemListByCondition, so the history table
		// must expose the same column names. With every argument null or empty, the whole history
		// is returned.
		String con = "";
		if(activityInsId!=null && activityInsId.length()>0)
			con =con+" activity_ins_id= "+toIdLiteral(activityInsId)+" and";
		if(processInsId!=null && processInsId.length()>0)
			con =con+" process_ins_id= "+toIdLiteral(processInsId)+" and";
		if(processDefId!=null && processDefId.length()>0)
			con =con+" process_def_id= "+toIdLiteral(processDefId)+" and";
		if(processInsName!=null && processInsName.length()>0)
			con =con+" process_ins_name= '"+processInsName.replace("'", "''")+"' and";
		if(activityInsName!=null && activityInsName.length()>0)
			con =con+" activity_ins_name= '"+activityInsName.replace("'", "''")+"' and";
		if(userId!=null && userId.length()>0)
			con =con+" participant= '"+userId.replace("'", "''")+"' and";
		
		// drop the trailing "and"
		if(con.length()>0)
			con = " where "+con.substring(0,con.length()-3);
		
		return getHWorkitemList(con);
	}
	
	/**
	 * Same columns as getWorkitemList but read from t_workitem_his. Nullable columns fall back to
	 * "" or 0; only completed_time is still required to be non-null.
	 */
	private List getHWorkitemList(String condition)throws DBException {
		String sql = "select workitem_id,activity_ins_id,process_ins_id,process_def_id,m_id,process_ins_name,activity_ins_name,start_time,completed_time, " +
				"state,prestate,app_id,form_id,participant,time_limit,time_unit,type,created_time from t_workitem_his  "+condition+" order by workitem_id desc ";
		
		List workitemList = new ArrayList();
		try {
			Object[][] result = DbTools.queryDb(rmiManager.getDbRmiConnection(), sql);

			for (int i = 0; i < result.length; i++) {
				WorkitemBean wBean = new WorkitemBean();
				wBean.setWorkitemId(Integer.parseInt(result[i][0].toString()));
				wBean.setActivityInsId(Integer.parseInt(result[i][1].toString()));
				wBean.setProcessInsId(Integer.parseInt(result[i][2].toString()));
				wBean.setProcessDefId(Integer.parseInt(result[i][3].toString()));
				wBean.setMId(Integer.parseInt(result[i][4].toString()));
				wBean.setProcessDefName(result[i][5].toString());
				wBean.setActivityInsName(result[i][6].toString());
				
				// A null start_time becomes "" here. The live list instead passes it through the
				// String cast, so it can stay null there.
				if(result[i][7]==null)
					wBean.setStartTime("");
				else
					wBean.setStartTime(result[i][7].toString());
					
				wBean.setCompletedTime(result[i][8].toString());
				
				if(result[i][9]==null)
					wBean.setState("");
				else
					wBean.setState(result[i][9].toString());
				
				if(result[i][10]==null)
					wBean.setPrestate("");
				else
					wBean.setPrestate(result[i][10].toString());
				
				
				// A null numeric column becomes 0, so history rows that were never assigned an
				// app, form, participant or type still map, where the live list would throw.
				if(result[i][11]==null)
					wBean.setAppId(0);
				else
					wBean.setAppId(Integer.parseInt(result[i][11].toString()));
				
				if(result[i][12]==null)
					wBean.setFormId(0);
				else
					wBean.setFormId(Integer.parseInt(result[i][12].toString()));
				
				if(result[i][13]==null)
					wBean.setParticipant(0);
				else
					wBean.setParticipant(Integer.parseInt(result[i][13].toString()));
				
				if(result[i][14]==null)
					wBean.setTimeLimit("");
				else
					wBean.setTimeLimit(result[i][14].toString());
				
				if(result[i][15]==null)
					wBean.setTimeUnit("");
				else
					wBean.setTimeUnit(result[i][15].toString());
				
				if(result[i][16]==null)
					wBean.setType(0);
				else
					wBean.setType(Integer.parseInt(result[i][16].toString()));
				
				if(result[i][17]==null)
					wBean.setCreatedTime("");
				else
					wBean.setCreatedTime(result[i][17].toString());
				
				workitemList.add(wBean);
			}

			return workitemList;
		} catch (DBException ex) {
			throw ex;
		}
	}
	
	/**
	 * Forwards flag unchanged to the process monitor, which decides its meaning. Both catch
	 * clauses rethrow, so every exception, including one from getting the connection, reaches the
	 * caller as it was thrown.
	 */
	public void archiveAllProcess(int flag)throws OperateException, Exception{
		try {
			ProcessMonitor pm = rmiManager.getPmRmiConnection();
			pm.archiveAllProcess(flag);
		} catch (OperateException ex) {
			throw ex;
		} catch (Exception ex) {
			throw ex;
		}
		return;
	}
	
	/**
	 * Only constructs the bean, which runs RMIManager.getInstance(). No query or monitor call is
	 * made.
	 */
	public static void main(String[] args) {
		new CalneRoBean();
	}
	
	/**
	 * Failures are printed and swallowed, so -1 is the only error signal. The throws clause never
	 * fires from the call itself, only from obtaining the connection.
	 */
	public long translateId(String id,int translateType)throws OperateException, Exception{
		ProcessMonitor pm = rmiManager.getPmRmiConnection();
		try {
			// A successful call returns the monitor's value directly. Only an exception thrown by
			// the call itself leads to the -1 below.
			return pm.translateId(id, translateType);
		} catch (OperateException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * Unlike translateId, this method propagates failures to the caller.
	 */
	public String unTranslateId(long id,int translateType)throws OperateException, Exception{
		// The connection is obtained outside the try block, and the catch clauses rethrow, so
		// failures from the lookup and the call both propagate. trans starts as null, but every
		// path either returns the monitor's result or throws.
		ProcessMonitor pm = rmiManager.getPmRmiConnection();
		String trans = null;
		try {
			trans = pm.unTranslateId(id, translateType);
			return trans;
		} catch (OperateException ex) {
			throw ex;
		} catch (Exception ex) {
			throw ex;
		}
	}
}
