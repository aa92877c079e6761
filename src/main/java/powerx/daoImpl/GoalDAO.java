/*
 * Persists Goal records in t_kb_goal by building SQL text through concatenation and sending it
 * over the RmiConnection built in the constructor. The key goal_id is numeric: it is written into
 * queries without escaping and parsed back with Integer.parseInt when rows become Goal objects.
 * Reads select goalFields and pass the columns by position, and the finders, including getAllItem,
 * return null when no rows come back. Writes go through ifContain first, and saveOrUpdate
 * delegates to save for new ids. Failures are printed and rethrown wrapped in a plain Exception.
 */
package powerx.daoImpl;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.ArrayList;

import powerx.dao.IGoalDAO;
import powerx.kbentity.Goal;
import powerx.util.Util;

public class GoalDAO implements IGoalDAO {

	private RmiConnection rmiConnection = null;
	
	/**
	 * Position matters here: index 0, goal_id, is parsed as an int, and indexes 1 to 5 go to the
	 * Goal constructor as strings in this order.
	 */
	private static final String goalFields = "goal_id, name, domain, description, input_data_uris, output_data_uris";
	
	public GoalDAO(String dbRmiStr){
		this.rmiConnection = new RmiConnection(dbRmiStr);
	}
	
	//doubles single quotes so a value can be placed inside an SQL string literal
	private static String escapeSql(Object value){
		return value == null ? null : value.toString().replace("'", "''");
	}
	
	//check primary key
	private boolean ifContain(long id) throws Exception{
		boolean result = false;
		String selectSql = "select name from t_kb_goal where (goal_id=" + "'" + id + "'" + ")";
		Object[][] object;
		try {
			object = DbTools.queryDb(rmiConnection, selectSql);
			if(object!=null && object.length>0){
				result = true;
			}
		} catch (Exception e) {
			Util.println("Check id in table t_kb_goal failure!");
			e.printStackTrace();
			throw new Exception();
		}	
		
		return result;
	}
	
	@Override
	public Goal getById(int id) throws Exception {
		Goal goal = null;
		Object[][] object = null;
		String selectSql = "select " + goalFields + " from t_kb_goal" 
				+ " where (goal_id='" + id + "')";
		
		try {
			object = DbTools.queryDb(rmiConnection, selectSql);
			if(object != null && object.length > 0){
				String[][] goalStr = StringTools.convert(object);
				// A goal_id that does not parse as an int raises NumberFormatException, which the
				// catch below wraps and rethrows. Only the first matching row is used, and no
				// match returns null.
				goal = new Goal(Integer.parseInt(goalStr[0][0]), goalStr[0][1], goalStr[0][2], goalStr[0][3], goalStr[0][4], goalStr[0][5]);
				
			}
			Util.debugPrint("Get goal successfully!");
		} catch (Exception e) {
			Util.println("Could not get goal by goal_id " + id);
			e.printStackTrace();
			throw new Exception(e);
		}
		return goal;
	}

	@Override
	public ArrayList<Goal> getByName(String name) throws Exception {
		ArrayList<Goal> goals = null;

		Object[][] object = null;
		
		String selectSql = "select " + goalFields + " from t_kb_goal" 
				+ " where (name=" + "'" + escapeSql(name) + "')";
		
		try {
			object = DbTools.queryDb(rmiConnection, selectSql);
			if(object!=null && object.length>0){
				String[][] goalStr = StringTools.convert(object);
				// Stays null when no goal has this name.
				goals = new ArrayList<Goal>(goalStr.length);
				for(int i=0; i<goalStr.length; i++){
					Goal g = new Goal(Integer.parseInt(goalStr[i][0]), goalStr[i][1], goalStr[i][2], goalStr[i][3], goalStr[i][4], goalStr[i][5]);
					goals.add(i, g);
				}
			}
			Util.debugPrint("Get goal(s) successfully!");
		} catch (Exception e) {
			Util.println("Could not get goal(s) by name " + name);
			e.printStackTrace();
			throw new Exception(e);
		}
		return goals;
	}

	@Override
	public ArrayList<Goal> getByDomain(String domain) throws Exception {
		ArrayList<Goal> goals = null;

		Object[][] object = null;
		
		String selectSql = "select " + goalFields + " from t_kb_goal" 
				+ " where (domain=" + "'" + escapeSql(domain) + "')";
		
		try {
			object = DbTools.queryDb(rmiConnection, selectSql);
			if(object!=null && object.length>0){
				String[][] goalStr = StringTools.convert(object);
				goals = new ArrayList<Goal>(goalStr.length);
				for(int i=0; i<goalStr.length; i++){
					Goal g = new Goal(Integer.parseInt(goalStr[i][0]), goalStr[i][1], goalStr[i][2], goalStr[i][3], goalStr[i][4], goalStr[i][5]);
					goals.add(i, g);
				}
			}
			Util.debugPrint("Get goal(s) successfully!");
		} catch (Exception e) {
			Util.println("Could not get goal(s) by domain " + domain);
			e.printStackTrace();
			throw new Exception(e);
		}
		return goals;
	}

	@Override
	public ArrayList<Goal> getAllItem() throws Exception {
		ArrayList<Goal> goals = null;

		Object[][] object = null;
		
		String selectAllSql = "select " + goalFields + " from t_kb_goal";
		
		try {
			object = DbTools.queryDb(rmiConnection, selectAllSql);
			if(object!=null && object.length>0){
				String[][] goalStr = StringTools.convert(object);
				goals = new ArrayList<Goal>(goalStr.length);
				for(int i=0; i<goalStr.length; i++){
					Goal g = new Goal(Integer.parseInt(goalStr[i][0]), goalStr[i][1], goalStr[i][2], goalStr[i][3], goalStr[i][4], goalStr[i][5]);
					goals.add(i, g);
				}
			}
			Util.debugPrint("Get goal(s) successfully!");
		} catch (Exception e) {
			Util.println("Could not get goal(s) from table t_kb_goal!");
			e.printStackTrace();
			throw new Exception(e);
	}
	return goals;
	}

	@Override
	public void save(Goal g) throws Exception {
		if(this.ifContain(g.getId())){
			Util.println("This Goal already exists!");
			return;
		}
		
		// getId is concatenated directly because it is numeric, while the other five values are
		// escaped. With no column list, all six values must follow the table's column order.
		String[] insertSql = {"insert into t_kb_goal values" + "('" + g.getId() + "','" + escapeSql(g.getName()) + "','"
				+ escapeSql(g.getDomain()) + "','" + escapeSql(g.getDescription())
				+ "','" + escapeSql(g.getInputDataUris()) + "','"
				+ escapeSql(g.getOutputDataUris()) + "')"};
		
		try {
			DbTools.execSql(rmiConnection, insertSql);
			Util.debugPrint("Save Goal named " + g.getName() +" successfully!");
		} catch (Exception e) {
			Util.println("Could not save goal named " + g.getName());
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	@Override
	public void saveOrUpdate(Goal g) throws Exception {
		// A new id goes through save, which checks existence a second time before inserting.
		if(!ifContain(g.getId())){
			save(g);
		}else{
			try {
				// goal_id appears only in the where clause, so an update never changes a goal's
				// id.
				String[] updateSql = {"update t_kb_goal set name=" + "'" + escapeSql(g.getName()) + "'," +
						" domain=" + "'" + escapeSql(g.getDomain()) + "'," +
						" description=" + "'" + escapeSql(g.getDescription()) + "'," +
						" input_data_uris=" + "'" + escapeSql(g.getInputDataUris()) + "'," +
						" output_data_uris=" + "'" + escapeSql(g.getOutputDataUris()) + "'" +
						" where " + "goal_id=" + "'" + g.getId() + "'"};
				Util.debugPrint("GoalDAO:saveOrUpdate: " + g.toString());
				DbTools.execSql(rmiConnection, updateSql);
			} catch (Exception e) {
				Util.println("Could not save or update Goal named: " + g.getName());
				e.printStackTrace();
				throw new Exception(e);
			}
		}
	}

	@Override
	public void delete(Goal g) throws Exception {
		// Deleting an absent goal only prints a message and does not throw.
		if(!ifContain(g.getId())){
			Util.println("This object does not contain in DB!");
			return;
		}
		
		try {
			String[] deleteSql = {"delete from t_kb_goal where (goal_id=" + "'" + g.getId() + "')"};	
			DbTools.execSql(rmiConnection, deleteSql);
			Util.debugPrint("Delete Goal Successfully!");
		} catch (Exception e) {
			Util.println("Could not delete Goal named: " + g.getName());
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	@Override
	public void deleteAllItem() throws Exception {
		// With no where clause, this removes every goal in the table.
		String[] deleteAllSql = {"delete from t_kb_goal"};
		
		try {
			DbTools.execSql(rmiConnection, deleteAllSql);
			Util.println("All Items in table t_kb_goal were deleted!");
		} catch (Exception e) {
			Util.println("Delete All Items in Table t_kb_goal failure!");
			e.printStackTrace();
			throw new Exception(e);
		}
	}

}
