/*
 * Stores and loads goal records in the table t_kb_goal through one remote database connection,
 * which is built from a connection string. Each public operation builds an SQL string, runs it
 * through DbTools on the shared rmiConnection, and on failure logs the error and throws a new
 * Exception. Reads turn the columns of each row, in the order of goalFields, into a HashMap that
 * GoalModel is built from. Writes first check the id with ifContain, so save skips ids that
 * already exist, delete skips missing ones, and saveOrUpdate chooses between insert and update.
 * Text values pass through escape before they are quoted.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GoalModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO.IGoalModelDAO;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.ArrayList;
import java.util.HashMap;

import powerx.util.Util;

public class GoalModelDAO implements IGoalModelDAO {

	//the Remote Connection Interface to DB
	private RmiConnection rmiConnection = null;

	//the operation objects of the DB
	private static final String goalFields = "goal_id, name, domain, " +
	"description, input_data_uris, output_data_uris";

	/**
	 * constructor 	string-->dbRmiStr
	 */
	public GoalModelDAO(String dbRmiStr){
		rmiConnection = new RmiConnection(dbRmiStr);
	}

	/**
	 * escape single quotes so a value can be placed inside a quoted SQL literal
	 */
	private static String escape(Object value){
		// Doubling each single quote keeps the value inside its quoted literal, so it's becomes
		// it''s. String.valueOf turns a null value into the text null, and that text is what gets
		// written.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * verify whether the provided id have contained in the Database or not
	 * @param id
	 * @return true or false
	 * @throws Exception 
	 */
	private boolean ifContain(long id) throws Exception {

		boolean result = false;

		// The numeric id is placed in quotes and compared as a literal. Any matching row, whatever
		// its name, makes the result true.
		String selectSql = "select name from t_kb_goal where (goal_id='"+id+"'"+")";

		try{
			//query the remote DB for the id
			Object[][] object = DbTools.queryDb(rmiConnection, selectSql);
			if(object!=null && object.length>0)
				result = true;
		}catch(Exception e){
			Util.println("Check id in table t_kb_goal failure!");
			e.printStackTrace();
			// The new exception is thrown without the original cause, so callers see only that the
			// check failed.
			throw new Exception();
		}
		return result;
	}

	
	/**
	 * get the GoalModel object by id from the DB
	 * 	@param goalId
	 */
	@Override
	public GoalModel getById(long goalId) throws Exception{

		// An unknown id makes the method return null rather than throw. A known id costs two
		// queries, this check and the select below.
		if(!ifContain(goalId)){
			Util.println("This goal_id does not contain in DB!");
			return null;
		}

		try{
			GoalModel goal = null;
			String selectSql = "select "+goalFields+" from t_kb_goal where (goal_id='"+goalId+"')";

			Object[][] object = DbTools.queryDb(rmiConnection, selectSql);
			if(object!=null && object.length>0){
				String[][] goalStr = StringTools.convert(object);

				HashMap hm = new HashMap();
				// The indices follow goalFields: 0 id, 1 name, 2 domain, 3 description, 4 input
				// URIs, 5 output URIs.
				hm.put("Id", goalStr[0][0]);
				hm.put("Name", goalStr[0][1]);				
				hm.put("Domain", goalStr[0][2]);
				hm.put("Description", goalStr[0][3]);
				hm.put("InPutArgs", goalStr[0][4]);
				hm.put("OutPutArgs", goalStr[0][5]);

	            goal = new GoalModel(hm);
			}

			Util.debugPrint("Get Goal successfully!");
			return goal;
		} catch(Exception e){
			Util.println("Could not get Goal from t_kb_goal by id " + goalId);
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	/**
	 * get the GoalModel Array data by name from the DB
	 * 	@param name
	 */
	@Override
	public ArrayList<GoalModel> getByName(String name) throws Exception{

		// This stays null when no row matches, so callers get null rather than an empty list.
		ArrayList<GoalModel> goal = null;
		String[][] goalStr = null;
		Object[][] object = null;

		String selectSql = "select "+goalFields+" from t_kb_goal where (name='"+escape(name)+"')";

		try {
			object = DbTools.queryDb(rmiConnection, selectSql);
			if(object != null && object.length>0){
				goalStr = StringTools.convert(object);
				goal = new ArrayList<GoalModel>(goalStr.length);
				// A single map is reused for every row, and each put overwrites the previous row's
				// value under the same key.
				HashMap hm = new HashMap(goalStr.length);

				for(int i=0; i<goalStr.length; i++){
					hm.put("Id", goalStr[i][0]);
					hm.put("Name", goalStr[i][1]);	
					hm.put("Description", goalStr[i][3]);
					hm.put("InPutArgs", goalStr[i][4]);
					hm.put("OutPutArgs", goalStr[i][5]);

		            GoalModel goals = new GoalModel(hm);
		            goals.setDomain(goalStr[i][2]);

		            goal.add(i, goals);
				}
			}

			Util.debugPrint("Get GoalModel(s) successfully!");
			return goal;
		} catch(Exception e) {
			Util.println("Could not get GoalModel(s) by name " + name);
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	/**
	 * save a goal data into the DB
	 * 	@param goal
	 */
	@Override
	public void save(GoalModel goal) throws Exception{

		if(ifContain(goal.getId())){
			Util.println("This GoalModel already exists!");
			return;
		}

		// The insert lists no column names, so the six values fill the table's columns in the
		// table's own column order.
		String[] insertSql = {"insert into t_kb_goal values('"+goal.getId()+"','"
				+escape(goal.getName())+"','"+escape(goal.getDomain())+"','"+escape(goal.getDescription())
				+"','"+escape(goal.getInPutArgs())+"','"+escape(goal.getOutPutArgs())+"'"+")"};

		try {
			DbTools.execSql(rmiConnection, insertSql);
			Util.debugPrint("Save GoalModel named "+goal.getName()+" successfully!");		
		} catch(Exception e) {
			Util.println("Could not save GoalModel named " + goal.getName());
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	/**
	 * save or update a goal data into the DB
	 * @param goal
	 */
	@Override
	public void saveOrUpdate(GoalModel goal) throws Exception{

		if(!ifContain(goal.getId())){
			// Delegating to save repeats the existence check inside save.
			save(goal);
		} else {
			// The update overwrites all five non-id columns from the model, and the row is matched
			// by its quoted id.
			String[] updateSql = {"update t_kb_goal set name='"+escape(goal.getName())+"',"
					+" domain="+"'"+escape(goal.getDomain())+"',"+" description="+"'"+escape(goal.getDescription())+"',"
					+" input_data_uris="+"'"+escape(goal.getInPutArgs())+"',"+" output_data_uris="+"'"+escape(goal.getOutPutArgs())+"'"
					+" where "+"goal_id="+"'"+goal.getId()+"'"};

			try {
				Util.debugPrint("\nGoalModelDAO:SaveOrUpdate: "+ goal.toString());
				DbTools.execSql(rmiConnection, updateSql);
			} catch(Exception e) {
				Util.println("Could not save or update GoalModel named: "
						+ goal.getName());
				e.printStackTrace();
				throw new Exception(e);
			}
		}

	}

	/**
	 * delete a certain goal data from the DB
	 * @param goal
	 */
	@Override
	public void delete(GoalModel goal) throws Exception{

		// A goal whose id is absent is skipped silently, with no error.
		if(!ifContain(goal.getId())){
			Util.println("This object does not contain in DB!");
			return;
		}

		try{
			String[] deleteSql = {"delete from t_kb_goal where (goal_id='"+goal.getId()+"')"};
			DbTools.execSql(rmiConnection, deleteSql);
			Util.debugPrint("Delete GoalModel Successfully!");
		}catch(Exception e){
			Util.println("Could not delete GoalModel named: "+goal.getName());
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	/**
	 * delete all of the data from Table t_kb_goal
	 */
	@Override
	public void deleteAllItem() throws Exception{

		// The statement has no where clause, so it removes every row in the table.
		String[] deleteAllSql = {"delete from t_kb_goal"};

		try{
			DbTools.execSql(rmiConnection, deleteAllSql);	
			Util.println("All Items in table t_kb_goal were deleted!");
		}catch(Exception e){
			Util.println("Delete All Items in Table t_kb_goal failure!");
			e.printStackTrace();
			throw new Exception(e);
		}
	}
}
