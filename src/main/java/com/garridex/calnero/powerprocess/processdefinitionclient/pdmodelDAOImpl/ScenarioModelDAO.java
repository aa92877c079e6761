/*
 * Reads and writes scenario patterns in table t_kb_pattern over an RmiConnection, keyed by
 * pattern_id. Each method builds its SQL as a string, escapes text values with escapeSql, and runs
 * it with DbTools. ifContain runs a one-column query on pattern_id, and getById, save,
 * saveOrUpdate and delete all call it first to decide whether to return early, insert or update.
 * Query rows become String rows whose columns are copied into named HashMap keys for the
 * ScenarioModel constructor. Failures are printed and rethrown as a new Exception.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ScenarioModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO.IScenarioModelDAO;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.ArrayList;
import java.util.HashMap;

import powerx.util.Util;

public class ScenarioModelDAO implements IScenarioModelDAO{
	private RmiConnection rmiConnection = null;
	/**
	 * Column order sets the indices 0 to 6 read in getById and getByName. process_def_id is mapped
	 * to the map key "ProcessId".
	 */
	private static final String scenarioFields = "pattern_id, name, domain, category, goal_id, scenario,process_def_id";
	
	public ScenarioModelDAO(String dbRmiStr){
		this.rmiConnection = new RmiConnection(dbRmiStr);
	}
	
	// Doubles single quotes so a value cannot break out of its SQL string literal.
	private static String escapeSql(Object value){
		// A null getter result is written as the literal text "null", because String.valueOf
		// returns that for null. A quote is doubled, so it's becomes it''s.
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * Returns true when at least one t_kb_pattern row has this pattern_id. The failure path throws
	 * a bare Exception with no cause, leaving only the printed trace.
	 */
	private boolean ifContain(String id) throws Exception{
		boolean result = false;
		String selectSql = "select name" +
							" from t_kb_pattern" + 
							" where (" + 
							"pattern_id=" + "'" + escapeSql(id) + "'" +
							")";
		try{
			Object[][] object = DbTools.queryDb(this.rmiConnection, selectSql);
			if (object != null && object.length > 0)
				result = true;
			return result;
		}catch(Exception e){
			Util.println("Check id in table t_kb_pattern failure!");
			e.printStackTrace();
			throw new Exception();
		}
	}

	@Override
	public ScenarioModel getById(String patternId) throws Exception {
		// An unknown pattern_id returns null after a log line. A known one costs a second query to
		// fetch the full row.
		if(!ifContain(patternId)){
			Util.println("This pattern_id does not contain in DB!");
			return null;
		}
		try{
			ScenarioModel scenario = null;
			String selectSql = "select " + scenarioFields + 
								" from t_kb_pattern" + 
								" where (" + 
								"pattern_id=" + "'" + escapeSql(patternId) + "'" + 
								")";
			Object[][] object = DbTools.queryDb(this.rmiConnection, selectSql);
			if (object != null && object.length > 0){
				// Only row 0 is used, which is the single row when pattern_id is unique in the
				// table.
				String[][] scenarioStr = StringTools.convert(object);
				HashMap hm = new HashMap();
				hm.put("PatternId", scenarioStr[0][0]);
				hm.put("Name", scenarioStr[0][1]);
				hm.put("Domain", scenarioStr[0][2]);
				hm.put("Category", scenarioStr[0][3]);
				hm.put("GoalId", scenarioStr[0][4]);
				hm.put("Scenario", scenarioStr[0][5]);
				hm.put("ProcessId", scenarioStr[0][6]);
				scenario = new ScenarioModel(hm);
			}
			Util.debugPrint("Get Scenario successfully!");
			return scenario;
		}catch(Exception e){
			Util.println("Could not get Scenario from t_kb_pattern by patternid " + patternId);
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	@Override
	public ArrayList<ScenarioModel> getByName(String name) throws Exception {
		// Stays null when no row has this name, so callers must check for null rather than for an
		// empty list.
		ArrayList<ScenarioModel> scenario = null;
		Object[][] object = null;
		String selectSql = "select " + scenarioFields + 
							" from t_kb_pattern" + 
							" where (" + 
							"name=" + "'" + escapeSql(name) + "'" +
							")";
		try {
			object = DbTools.queryDb(this.rmiConnection, selectSql);
			if (object != null && object.length > 0){
				String[][] scenarioStr = StringTools.convert(object);
				scenario = new ArrayList<ScenarioModel>(scenarioStr.length);
				// One map serves all rows. Every key is overwritten before each ScenarioModel is
				// built, and add(i, ...) appends because i always equals the current list size.
				HashMap hm = new HashMap(scenarioStr.length);
				for(int i=0; i<scenarioStr.length; i++){
					hm.put("PatternId", scenarioStr[i][0]);
					hm.put("Name", scenarioStr[i][1]);
					hm.put("Domain", scenarioStr[i][2]);
					hm.put("Category", scenarioStr[i][3]);
					hm.put("GoalId", scenarioStr[i][4]);
					hm.put("Scenario", scenarioStr[i][5]);
					hm.put("ProcessId", scenarioStr[i][6]);
					ScenarioModel scenarios = new ScenarioModel(hm);
					scenario.add(i, scenarios);
				}
			}
			Util.debugPrint("Get ScenarioModel(s) successfully!");
			return scenario;
		} catch (Exception e) {
			Util.println("Could not get ScenarioModel(s) by name " + name);
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	@Override
	public void save(ScenarioModel scenario) throws Exception {
		// An existing pattern_id makes save a logged no-op, with no exception and no update.
		if(ifContain(scenario.getPatternId())){
			Util.println("This ScenarioModel already exists!");
			return;
		}
		
		String[] insertSql = new String[1];
		// No column list is given, so the values fill columns in table order. After the seven
		// model fields comes an eighth value, a string holding one space, for the table's next
		// column.
		insertSql[0] = "insert into t_kb_pattern" + " values(" +
				"'" + escapeSql(scenario.getPatternId()) + "'" + "," + 
				"'" + escapeSql(scenario.getName()) + "'" + "," + 
				"'" + escapeSql(scenario.getDomain()) + "'" + "," + 
				"'" + escapeSql(scenario.getCategory()) + "'" + "," +
				"'" + escapeSql(scenario.getGoalId()) + "'" + "," +
				"'" + escapeSql(scenario.getScenario()) + "'" + "," +
				"'" + escapeSql(scenario.getProcessId()) + "'" + "," +
				"'" + " '" +
				")";
		try {
			DbTools.execSql(this.rmiConnection, insertSql);
			Util.debugPrint("Save ScenarioModel named " + scenario.getName() + " successfully!");
		} catch (Exception e) {
			Util.println("Could not save ScenarioModel named " + scenario.getName());
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	@Override
	public void saveOrUpdate(ScenarioModel scenario) throws Exception {
		// Missing pattern_id goes through save. Otherwise all six non-key columns are overwritten
		// from the model and pattern_id stays fixed as the match key.
		if(!this.ifContain(scenario.getPatternId()))
			this.save(scenario);
		else{
			String[] updateSql = new String[1];
			updateSql[0] = "update t_kb_pattern set " +
					"name=" + "'" + escapeSql(scenario.getName()) + "'" + "," + 
					" domain=" + "'" + escapeSql(scenario.getDomain()) + "'" + "," +
					" category=" + "'" + escapeSql(scenario.getCategory()) + "'" + "," +
					" scenario=" + "'" + escapeSql(scenario.getScenario()) + "'" + "," +
					" goal_id=" + "'" + escapeSql(scenario.getGoalId()) + "'" + "," +
					" process_def_id=" + "'" + escapeSql(scenario.getProcessId()) + "'" +
					" where " + 
					"pattern_id=" + "'" + escapeSql(scenario.getPatternId()) + "'";
			try {
				Util.debugPrint("\nScenarioModelDAO:" + "SaveOrUpdate: " + scenario.toString());
				DbTools.execSql(this.rmiConnection, updateSql);
			} catch (Exception e) {
				Util.println("Could not save or update ScenarioModel named: " + scenario.getName());
				e.printStackTrace();
				throw new Exception(e);
			}
		}
	}

	@Override
	public void delete(ScenarioModel scenario) throws Exception {
		// A missing pattern_id returns quietly with only a log line, so deleting an absent
		// scenario is not an error.
		if(!ifContain(scenario.getPatternId())){
			Util.println("This object does not contain in DB!");
			return;
		}
		try{
			String[] deleteSql = new String[1];
			deleteSql[0] = "delete from t_kb_pattern where (pattern_id='" + escapeSql(scenario.getPatternId()) + "')";
			DbTools.execSql(this.rmiConnection, deleteSql);
			Util.debugPrint("Delete ScenarioModel Successfully!");
		}catch(Exception e){
			Util.println("Could not delete ScenarioModel named: " + scenario.getName());
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	
	@Override
	public void deleteAllItem() throws Exception{
		String[] deleteAllSql = new String[1];
		// No where clause, so every pattern row is removed in one statement.
		deleteAllSql[0] = "delete from t_kb_pattern";
		try{
			DbTools.execSql(this.rmiConnection, deleteAllSql);
			Util.println("All Items in table t_kb_pattern were deleted!");
		}catch(Exception e){
			Util.println("Delete All Items in Table t_kb_pattern failure!");
			e.printStackTrace();
			throw new Exception(e);
		}
	}

}
