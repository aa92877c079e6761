/*
 * Reads and writes task environment rows in table t_kb_task_environment over an RmiConnection,
 * building SQL strings and running them through DbTools. Two existence helpers drive the public
 * methods. ifContain1 tests te_id and is used only by getById. ifContain2 tests goal_id and is
 * used by getByGoalId, save, saveOrUpdate and delete. Writes are therefore keyed by goal_id, while
 * te_id is only a lookup column and can be rewritten by an update. Query rows are converted to
 * String rows and copied, by column index, into the HashMap the TaskEnvironmentModel constructor
 * reads.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TaskEnvironmentModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO.ITaskEnvironmentModelDAO;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.HashMap;

import powerx.util.Util;

public class TaskEnvironmentModelDAO implements
		ITaskEnvironmentModelDAO {
	private RmiConnection rmiConnection = null;
	/**
	 * Indices 0 to 4 in both getters follow this order: te_id, goal_id, domain, task_category,
	 * context_name.
	 */
	private static final String taskEnvironmentFields = "te_id, goal_id, domain, task_category, context_name";
	
	public TaskEnvironmentModelDAO(String dbRmiStr){
		this.rmiConnection = new RmiConnection(dbRmiStr);
	}
	
	// Doubles single quotes so a value cannot break out of its SQL string literal.
	private static String escapeSql(Object value){
		// null becomes the text "null" through String.valueOf, and each single quote is doubled,
		// so a'b becomes a''b.
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * Existence test on te_id. On failure it throws an Exception without a cause after printing
	 * the stack trace.
	 */
	private boolean ifContain1(String id) throws Exception{
		boolean result = false;
		String selectSql = "select te_id" +
							" from t_kb_task_environment" + 
							" where (" + 
							"te_id=" + "'" + escapeSql(id) + "'" +
							")";
		try{
			Object[][] object = DbTools.queryDb(this.rmiConnection, selectSql);
			if (object != null && object.length > 0)
				result = true;
			return result;
		}catch(Exception e){
			Util.println("Check id in table t_kb_task_environment failure!");
			e.printStackTrace();
			throw new Exception();
		}
	}
	
	/**
	 * Existence test on goal_id, the column save, saveOrUpdate and delete all key on.
	 */
	private boolean ifContain2(String id) throws Exception{
		boolean result = false;
		String selectSql = "select goal_id" +
							" from t_kb_task_environment" + 
							" where (" + 
							"goal_id=" + "'" + escapeSql(id) + "'" +
							")";
		try{
			Object[][] object = DbTools.queryDb(this.rmiConnection, selectSql);
			if (object != null && object.length > 0)
				result = true;
			return result;
		}catch(Exception e){
			Util.println("Check id in table t_kb_task_environment failure!");
			e.printStackTrace();
			throw new Exception();
		}
	}

	@Override
	public TaskEnvironmentModel getById(String teId) throws Exception {
		// An unknown te_id yields null. A known one needs a second query for the full row, of
		// which only row 0 is mapped.
		if(!ifContain1(teId)){
			Util.println("This te_id does not contain in DB!");
			return null;
		}
		try{
			TaskEnvironmentModel te = null;
			String selectSql = "select " + taskEnvironmentFields + 
								" from t_kb_task_environment" + 
								" where (" + 
								"te_id=" + "'" + escapeSql(teId) + "'" + 
								")";
			Object[][] object = DbTools.queryDb(this.rmiConnection, selectSql);
			if (object != null && object.length > 0){
				String[][] teStr = StringTools.convert(object);
				HashMap hm = new HashMap();
				hm.put("teId", teStr[0][0]);
				hm.put("goalId", teStr[0][1]);
				hm.put("domain", teStr[0][2]);
				hm.put("taskCategory", teStr[0][3]);
				hm.put("contextName", teStr[0][4]);
				te = new TaskEnvironmentModel(hm);
			}
			Util.debugPrint("Get TaskEnvironment successfully!");
			return te;
		}catch(Exception e){
			Util.println("Could not get Goal from t_kb_task_environment by teid " + teId);
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	@Override
	public TaskEnvironmentModel getByGoalId(String goalId) throws Exception {
		// Goes by goal_id. If several rows share the goal_id, only the first row returned is
		// mapped into the result.
		if(!ifContain2(goalId)){
			Util.println("This goal_id does not contain in DB!");
			return null;
		}
		try{
			TaskEnvironmentModel te = null;
			String selectSql = "select " + taskEnvironmentFields + 
								" from t_kb_task_environment" + 
								" where (" + 
								"goal_id=" + "'" + escapeSql(goalId) + "'" + 
								")";
			Object[][] object = DbTools.queryDb(this.rmiConnection, selectSql);
			if (object != null && object.length > 0){
				String[][] teStr = StringTools.convert(object);
				HashMap hm = new HashMap();
				hm.put("teId", teStr[0][0]);
				hm.put("goalId", teStr[0][1]);
				hm.put("domain", teStr[0][2]);
				hm.put("taskCategory", teStr[0][3]);
				hm.put("contextName", teStr[0][4]);
				te = new TaskEnvironmentModel(hm);
			}
			Util.debugPrint("Get TaskEnvironment successfully!");
			return te;
		}catch(Exception e){
			Util.println("Could not get Goal from t_kb_task_environment by goalid " + goalId);
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	@Override
	public void save(TaskEnvironmentModel tem) throws Exception {
		// The duplicate check uses goal_id, not te_id. A new te_id with an existing goal_id is
		// skipped with a log line and no exception.
		if(ifContain2(tem.getGoalId())){
			Util.println("This TaskEnvironmentModel already exists!");
			return;
		}
		
		String[] insertSql = new String[1];
		// Values are positional with no column list, so their order must match the table's
		// columns: te_id, goal_id, domain, task_category, context_name.
		insertSql[0] = "insert into t_kb_task_environment" + " values(" +
				"'" + escapeSql(tem.getTaskEnvironmentId()) + "'" + "," + 
				"'" + escapeSql(tem.getGoalId()) + "'" + "," + 
				"'" + escapeSql(tem.getDomain()) + "'" + "," + 
				"'" + escapeSql(tem.getTaskCategory()) + "'" + "," +
				"'" + escapeSql(tem.getContextName()) + "'" +
				")";
		try {
			DbTools.execSql(this.rmiConnection, insertSql);
			Util.debugPrint("Save TaskEnvironmentModel teId " + tem.getTaskEnvironmentId() + " successfully!");
		} catch (Exception e) {
			Util.println("Could not save Save TaskEnvironmentModel teId " + tem.getTaskEnvironmentId());
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	@Override
	public void saveOrUpdate(TaskEnvironmentModel tem) throws Exception {
		// The branch is chosen on goal_id. When a row exists, every column, te_id included, is
		// overwritten from tem, and goal_id is rewritten to the value it is matched on.
		if(!this.ifContain2(tem.getGoalId()))
			this.save(tem);
		else{
			String[] updateSql = new String[1];
			updateSql[0] = "update t_kb_task_environment set " +
					"te_id=" + "'" + escapeSql(tem.getTaskEnvironmentId()) + "'" + "," + 
					" goal_id=" + "'" + escapeSql(tem.getGoalId()) + "'" + "," +
					" domain=" + "'" + escapeSql(tem.getDomain()) + "'" + "," +
					" task_category=" + "'" + escapeSql(tem.getTaskCategory()) + "'" + "," +
					" context_name=" + "'" + escapeSql(tem.getContextName()) + "'" +
					" where " + 
					"goal_id=" + "'" + escapeSql(tem.getGoalId()) + "'";
			try {
				Util.debugPrint("\nTaskEnvironmentModelDAO:" + "SaveOrUpdate: " + tem.toString());
				DbTools.execSql(this.rmiConnection, updateSql);
			} catch (Exception e) {
				Util.println("Could not save or update TaskEnvironmentModel teid: " + tem.getTaskEnvironmentId());
				e.printStackTrace();
				throw new Exception(e);
			}
		}
	}

	@Override
	public void delete(TaskEnvironmentModel tem) throws Exception {
		// Delete also keys on goal_id. An absent goal_id returns after a log line without
		// throwing.
		if(!ifContain2(tem.getGoalId())){
			Util.println("This object does not contain in DB!");
			return;
		}
		try{
			String[] deleteSql = new String[1];
			// Removes every row carrying this goal_id, whatever its te_id.
			deleteSql[0] = "delete from t_kb_task_environment where (goal_id='" + escapeSql(tem.getGoalId()) + "')";
			DbTools.execSql(this.rmiConnection, deleteSql);
			Util.debugPrint("Delete TaskEnvironmentModel Successfully!");
		}catch(Exception e){
			Util.println("Could not delete TaskEnvironmentModel teid: " + tem.getTaskEnvironmentId());
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	
	@Override
	public void deleteAllItem() throws Exception{
		String[] deleteAllSql = new String[1];
		// No where clause, so the statement clears the entire t_kb_task_environment table.
		deleteAllSql[0] = "delete from t_kb_task_environment";
		try{
			DbTools.execSql(this.rmiConnection, deleteAllSql);
			Util.println("All Items in table t_kb_task_environment were deleted!");
		}catch(Exception e){
			Util.println("Delete All Items in Table t_kb_task_environment failure!");
			e.printStackTrace();
			throw new Exception(e);
		}
	}

}
