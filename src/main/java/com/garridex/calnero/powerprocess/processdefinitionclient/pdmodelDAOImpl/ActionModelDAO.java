package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO.IActionModelDAO;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.ArrayList;
import java.util.HashMap;

import powerx.util.Util;

/**
 * This is a java class which define all the operations of ActionModel. Such as:
 * get, save, update etc for process definition model within the knowledge base 
 * 
 * 
 * @todo there is no method for deletion of event_model data; the events of an action are not deleted.
 */
public class ActionModelDAO implements IActionModelDAO {
	
	// save db connection through dbrmi proxy
	private RmiConnection rmiConnection = null; 
	// table columns it holds
	private static final String actionFields="action_id, name, type, description, " +
	"event_id_list, synchronizedflag, script, process_def_id, activity_def_id";
	
	/**
	 * constructor. init all variables
	 */
	public ActionModelDAO(String dbRmiStr) { 
		// Every query in this class goes through this one proxy connection, built from the string
		// given here.
		rmiConnection = new RmiConnection(dbRmiStr);
	
}
	
	// doubles single quotes so a value cannot end the SQL string literal
	private static String escapeSql(Object value) {
		// A null value becomes the text "null" here, so it is stored as that four-letter word and
		// not as SQL NULL.
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * Judge if the table t_kb_action_def contains the item specified by an action model's process_def_id.
	 * @param id
	 * @return flag
	 * @throws Exception
	 */
	private boolean ifContain(long id) throws Exception {
		boolean result = false;
		// The id is quoted as a string literal, so the comparison relies on the database
		// converting it to the column type. A match on any row counts as contained.
		String selectSql = new StringBuilder()
		.append("select name from t_kb_action_def where (process_def_id=")
		.append("'").append(id).append("'")
		.append(")").toString();
		
		try {
			Object[][] object = DbTools.queryDb(rmiConnection, selectSql);
			if (object != null && object.length > 0) {
				result = true;
			}
		} catch (Exception e) {
			Util.println("Check id in table t_kb_action_def failure!");
			e.printStackTrace();
			// Callers receive a plain Exception with no cause or message. The original trace is
			// only printed here.
			throw new Exception();
		}
		return result;
	}
	
	/**
	 * Judge if the table t_kb_action_def contains the item specified by an action model's action_id.
	 * @param id
	 * @return flag
	 * @throws Exception
	 */
	private boolean ifContain1(long id) throws Exception {
		boolean result = false;
		String selectSql = new StringBuilder()
		.append("select name from t_kb_action_def where (action_id=")
		.append("'").append(id).append("'")
		.append(")").toString();
		
		try {
			Object[][] object = DbTools.queryDb(rmiConnection, selectSql);
			if (object != null && object.length > 0) {
				result = true;
			}
		} catch (Exception e) {
			Util.println("Check id in table t_kb_action_def failure!");
			e.printStackTrace();
			// Callers receive a plain Exception with no cause. The original trace is only printed
			// here.
			throw new Exception();
		}
		
		return result;
	}
	
	/**
	 * Judge if the table t_kb_action_def contains the item specified by an action model's activity_id
	 * 
	 * @param id
	 * @return flag
	 * @throws Exception
	 */
	private boolean ifContain2(long id) throws Exception {
		
		boolean result = false;
		
		
		String selectSql = new StringBuilder()
		.append("select name from t_kb_action_def where (activity_def_id=")
		.append("'").append(id).append("'")
		.append(")").toString();
		
		
		try {
			Object[][] object = DbTools.queryDb(rmiConnection, selectSql);
			if (object != null && object.length > 0) {
				result = true;
			}
			
		} catch (Exception e) {
			Util.println("Check id in table t_kb_action_def failure!");
			e.printStackTrace();
			// Callers receive a plain Exception with no cause. The original trace is only printed
			// here.
			throw new Exception();
		}
		return result;
	}
	
	/**
	 * Get an ActionModel by its id
	 * 
	 */
	@Override
	public ActionModel getById(long actionId) throws Exception {
		// judge if the action_id exists
		if (!ifContain1(actionId)) {
			Util.println("This action_id does not contain in DB!");
			return null;
		}
		try {
			
			ActionModel action = null;
			
			// Returns null when no row has this action_id, so callers must check for null. The
			// existence check and this select are separate queries.
			String selectSql = "select " + actionFields + " from t_kb_action_def where (action_id=" + "'" + actionId + "'" + ")"; // get all rows which are with same id (sure only one)
			
			Object[][] object = DbTools.queryDb(rmiConnection, selectSql);
			
			if (object != null && object.length > 0) {
				// get the result
				String[][] actionStr = StringTools.convert(object);
				
				// construct action model
				HashMap hm = new HashMap();
				
				// Indexes 0 to 8 follow the column order in actionFields. Reordering that constant
				// without updating these indexes shifts every field.
				hm.put("Id", actionStr[0][0]);
				hm.put("Name", actionStr[0][1]);
				hm.put("Type", actionStr[0][2]);
				hm.put("Description", actionStr[0][3]);
				hm.put("EventId", actionStr[0][4]);
				hm.put("Synchronized", actionStr[0][5]);
				hm.put("Script", actionStr[0][6]);
				// include process_def_id and activity_def_id into the action
				action = new ActionModel(hm);
				// Columns 7 and 8 must hold integer text. Anything else throws
				// NumberFormatException, which the catch below wraps.
				action.setProcessId(Integer.parseInt(actionStr[0][7]));
				action.setActivityId(Integer.parseInt(actionStr[0][8]));
			}
			
			Util.debugPrint("Get actionModel successfully!");
			return action;
		} catch (Exception e) {
			Util.println("Could not get ActionModel from t_kb_action_def by id " + actionId);
			e.printStackTrace();
			// Both the lookup failure and a failed integer parse end up here, wrapped with their
			// cause.
			throw new Exception(e);
		}
	}
	
	/**
	 * Get some ActionModel(s) by their name
	 * 
	 */
	@Override
	public ArrayList<ActionModel> getByName(String name) throws Exception {
		// Stays null when no row matches, so this returns null and not an empty list.
		ArrayList<ActionModel> actions = null;
		Object[][] object = null;
		String selectSql = "select " + actionFields + " from t_kb_action_def where (name=" + "'" + escapeSql(name) + "'" + ")"; // get all rows which are with same name
		
		try {
			object = DbTools.queryDb(rmiConnection, selectSql);
			if (object != null && object.length > 0) {
				// get the result
				String[][] actionStr = StringTools.convert(object);
				
				int numOfAction = actionStr.length;
				actions = new ArrayList<ActionModel>(numOfAction);
				// One map is refilled for every row. All seven keys are overwritten each time, so
				// no value from an earlier row carries over. The capacity argument only sizes the
				// map.
				HashMap hm = new HashMap(numOfAction);
				
				for (int i = 0; i < numOfAction; i++) {
					
					hm.put("Id", actionStr[i][0]);
					hm.put("Name", actionStr[i][1]);
					hm.put("Type", actionStr[i][2]);
					hm.put("Description", actionStr[i][3]);
					hm.put("EventId", actionStr[i][4]);
					hm.put("Synchronized", actionStr[i][5]);
					hm.put("Script", actionStr[i][6]);
					ActionModel action = new ActionModel(hm);
					// include process_def_id and activity_def_id
					action.setProcessId(Integer.parseInt(actionStr[i][7]));
					action.setActivityId(Integer.parseInt(actionStr[i][8]));
					// Inserting at index i on a list that already has i elements is the same as
					// appending, so row order is kept.
					actions.add(i, action);
				}
			}
			
			Util.debugPrint("Get actionModel(s) successfully!");
			return actions;
		} catch (Exception e) {
			Util.println("Could not get actionModel(s) by name " + name);
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	
	/**
	 * Get some ActionModel(s) by their type
	 * 
	 */
	@Override
	public ArrayList<ActionModel> getByType(int type) throws Exception {
		ArrayList<ActionModel> actions = null;
		Object[][] object = null;
		
		// get all rows which have the same type
		String selectSql = "select " + actionFields + " from t_kb_action_def where (type=" + "'" + type + "'" + ")";
		
		try {
			// get the result
			object = DbTools.queryDb(rmiConnection, selectSql);
			
			if (object != null && object.length > 0) {
				// extract the useful data
				String[][] actionStr = StringTools.convert(object);
				
				// construct action model
				int numOfAction = actionStr.length;
				actions = new ArrayList<ActionModel>(numOfAction);
				HashMap hm = new HashMap(numOfAction);
				
				for (int i = 0; i < numOfAction; i++) {
					
					hm.put("Id", actionStr[i][0]);
					hm.put("Name", actionStr[i][1]);
					hm.put("Type", actionStr[i][2]);
					hm.put("Description", actionStr[i][3]);
					hm.put("EventId", actionStr[i][4]);
					hm.put("Synchronized", actionStr[i][5]);
					hm.put("Script", actionStr[i][6]);
					
					ActionModel action = new ActionModel(hm);
					// include process_def and activity_def info
					action.setProcessId(Integer.parseInt(actionStr[i][7]));
					action.setActivityId(Integer.parseInt(actionStr[i][8]));
					actions.add(i, action);
				}
			}
			
			Util.debugPrint("Get actionModel(s) successfully!");
			return actions;
		} catch (Exception e) {
			Util.println("Could not get actionModel(s) by type " + type);
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	
	/**
	 * Get some actionModel(s) by their activityId
	 * 
	 */
	@Override
	public ArrayList<ActionModel> getByActivityId(int activityId) throws Exception {
		ArrayList<ActionModel> actions = null;
		Object[][] object = null;
		// get all the rows which have the same activity def id
		String selectSql = "select " + actionFields + " from t_kb_action_def where (activity_def_id=" + "'" + activityId + "'" + ")";
		
		try {
			// get the result
			object = DbTools.queryDb(rmiConnection, selectSql);
			
			if (object != null && object.length > 0) {
				// get the useful data
				String[][] actionStr = StringTools.convert(object);
				
				// construct action model. 
				int numOfAction = actionStr.length;
				actions = new ArrayList<ActionModel>(numOfAction);
				HashMap hm = new HashMap(numOfAction);
				
				for (int i = 0; i < numOfAction; i++) {
					
					hm.put("Id", actionStr[i][0]);
					hm.put("Name", actionStr[i][1]);
					hm.put("Type", actionStr[i][2]);
					hm.put("Description", actionStr[i][3]);
					hm.put("EventId", actionStr[i][4]);
					hm.put("Synchronized", actionStr[i][5]);
					hm.put("Script", actionStr[i][6]);
					
					ActionModel action = new ActionModel(hm);
					// include process_def_id and activity_def_id
					action.setProcessId(Integer.parseInt(actionStr[i][7]));
					action.setActivityId(Integer.parseInt(actionStr[i][8]));
					actions.add(i, action);
				}
			}
			
			Util.debugPrint("Get actionModel(s) successfully!");
			return actions;
		} catch (Exception e) {
			Util.println("Could not get actionModel(s) by activityId " + activityId);
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	
	/**
	 * Get some actionModel(s) by their processId
	 * 
	 */
	public ArrayList<ActionModel> getByProcessId(int processId) throws Exception {
		ArrayList<ActionModel> actions = null;
		Object[][] object = null;
		String selectSql = "select " + actionFields + " from t_kb_action_def where (process_def_id=" + "'" + processId + "'" + ")"; // get all the rows which have the same process def id
		try {
			object = DbTools.queryDb(rmiConnection, selectSql);
			if (object != null && object.length > 0) {
				// get the useful data
				String[][] actionStr = StringTools.convert(object);
				
				// construct action model
				int numOfAction = actionStr.length;
				actions = new ArrayList<ActionModel>(numOfAction);
				HashMap hm = new HashMap(numOfAction);
				
				for (int i = 0; i < numOfAction; i++) {
					
					hm.put("Id", actionStr[i][0]);
					hm.put("Name", actionStr[i][1]);
					hm.put("Type", actionStr[i][2]);
					hm.put("Description", actionStr[i][3]);
					hm.put("EventId", actionStr[i][4]);
					hm.put("Synchronized", actionStr[i][5]);
					hm.put("Script", actionStr[i][6]);
					
					ActionModel action = new ActionModel(hm);
					// include process_def and activtiy_def info
					action.setProcessId(Integer.parseInt(actionStr[i][7]));
					action.setActivityId(Integer.parseInt(actionStr[i][8]));
					actions.add(i, action);
				}
			}
			
			Util.debugPrint("Get actionModel(s) successfully!");
			return actions;
		} catch (Exception e) {
			Util.println("Could not get actionModel(s) by processId " + processId);
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	
	/**
	 * Get all the ActionModel(s) in the table
	 * 
	 */
	@Override
	public ArrayList<ActionModel> getAllItem() throws Exception {
		ArrayList<ActionModel> actions = null;
		Object[][] object = null;
		String selectAllSql = "select " + actionFields + " from t_kb_action_def"; // get all the rows of the table
		
		try {
			object = DbTools.queryDb(rmiConnection, selectAllSql);
			if (object != null && object.length > 0) {
				// get the useful data
				String[][] actionStr = StringTools.convert(object);
				
				// construct actions
				int numOfAction = actionStr.length;
				actions = new ArrayList<ActionModel>(numOfAction);
				HashMap hm = new HashMap(numOfAction);
				
				for (int i = 0; i < numOfAction; i++) {
					
					hm.put("Id", actionStr[i][0]);
					hm.put("Name", actionStr[i][1]);
					hm.put("Type", actionStr[i][2]);
					hm.put("Description", actionStr[i][3]);
					hm.put("EventId", actionStr[i][4]);
					hm.put("Synchronized", actionStr[i][5]);
					hm.put("Script", actionStr[i][6]);
					
					ActionModel action = new ActionModel(hm);
					// include process_def_id and activity_def_id
					action.setProcessId(Integer.parseInt(actionStr[i][7]));
					action.setActivityId(Integer.parseInt(actionStr[i][8]));
					actions.add(i, action);
				}
			}
			Util.debugPrint("Get actionModel(s) successfully!");
			return actions;
		} catch (Exception e) {
			Util.println("Could not get actionModel(s) from table t_kb_action_def!");
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	
	/**
	 * save an action model in the database
	 * 
	 */
	@Override
	public void save(ActionModel action) throws Exception {
		// if this action model already exists
		if (ifContain1(action.getId())) {
			Util.println("This ActionModel already exists!");
			return;
		}
		
		// save the action model in the table t_kb_action_def in the database
		String[] insertSql = {
			"insert into t_kb_action_def values(" + "'" + action.getId() + "','" + escapeSql(action.getName()) + "','" + action.getType() + "','" + escapeSql(action.getDescription()) + "','" + escapeSql(action.getEventId()) + "','" + action.getSynchronizedflag() + "','" + escapeSql(action.getScript()) + "','"
			+ action.getProcessId() + "','" + action.getActivityId() + "')"
		};
		try {
			DbTools.execSql(rmiConnection, insertSql);
			
			Util.debugPrint("Save ActionModel named " + action.getName() + " successfully!");
		} catch (Exception e) {
			Util.println("Could not save ActionModel named " + action.getName());
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	
	/**
	 * save or update an action model in the database
	 * 
	 */
	@Override
	public void saveOrUpdate(ActionModel action) throws Exception {		
		
		// A missing id delegates to save, which runs its own existence check. That means the id is
		// looked up twice on this path.
		if (!ifContain1(action.getId())) {
			// if this action model doesn't exist
			save(action); 	
		} else {
			// if this action model exists
			// update the action model in the table t_kb_action_def in the database
			String[] updateSql = {
				"update t_kb_action_def set " + "name=" + "'" + escapeSql(action.getName()) + "'," + " type=" + "'" + action.getType() + "'," + " description=" + "'" + escapeSql(action.getDescription()) + "'," + " event_id_list=" + "'" + escapeSql(action.getEventId()) + "'," + " synchronizedflag=" + "'"
				+ action.getSynchronizedflag() + "'," + " script=" + "'" + escapeSql(action.getScript()) + "'," + " process_def_id=" + "'" + action.getProcessId() + "'," + " activity_def_id=" + "'" + action.getActivityId() + "'"
				+ " where " + "action_id=" + "'" + action.getId() + "'"
			};
			
			try {
				Util.debugPrint("\nActionModelDAO:SaveOrUpdate: " + action.toString());
				// DbTools.execSql takes an array of statements. Here it holds only the single
				// update.
				DbTools.execSql(rmiConnection, updateSql);
				
			} catch (Exception e) {
				Util.println("Could not save or update ActionModel named: " + action.getName());
				e.printStackTrace();
				throw new Exception(e);
			}
		}
	}
	
	/**
	 * Delete an ActionModel from the database
	 */
	@Override
	public void delete(ActionModel action) throws Exception {
		// first judge if this ActionModel exists in the table
		
		// if it doesn't exist here
		if (!ifContain1(action.getId())) {
			// A missing row is not an error. It is logged and returns normally.
			Util.println("This object does not contain in DB!");
			return;
		}
		
		try {
			// execute delete
			String[] deleteSql = {
				"delete from t_kb_action_def where (action_id=" + "'" + action.getId() + "')"
			};
			DbTools.execSql(rmiConnection, deleteSql);
			Util.debugPrint("Delete ActionModel Successfully!");
		} catch (Exception e) {
			Util.println("Could not delete ActionModel named: " + action.getName());
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	
	/**
	 * Delete some ActionModels once from the database
	 */
	public void delete(ArrayList action) throws Exception {
		// A null list does nothing.
		if (action != null) {
			for (int i = 0; i < action.size(); i++) {
				// Every element must be an ActionModel. A different type throws ClassCastException
				// outside the try, which stops the loop and propagates.
				ActionModel action0 = (ActionModel) action.get(i);
				// Each element is deleted on its own. A failure is printed and skipped, so later
				// elements are still attempted and the caller is not told.
				try {
					delete(action0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * delete all the items for t_kb_action_def table
	 */
	@Override
	public void deleteAllItem() throws Exception {
		// There is no where clause, so every action definition row is removed.
		String[] deleteAllSql = {"delete from t_kb_action_def"}; // delete all data in the table
		try {
			DbTools.execSql(rmiConnection, deleteAllSql);
			Util.println("All Items in table t_kb_action_def were deleted!");
		} catch (Exception e) {
			Util.println("Delete All Items in Table t_kb_action_def failure!");
			e.printStackTrace();
			throw new Exception(e);
		}
	}	
}
