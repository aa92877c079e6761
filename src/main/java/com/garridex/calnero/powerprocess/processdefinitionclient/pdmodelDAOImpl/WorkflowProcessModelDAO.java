/*
 * Reads and writes rows of the t_kb_process_def table, turning each row into a
 * WorkflowProcessModel and back, over an RmiConnection built from the string given to the
 * constructor. Reads select the 24 columns named in processFields and convert the result to a grid
 * of strings. Columns 0 to 22 are copied into a keyed map for the model's constructor, and the
 * domain is then set from column 23. Writes build SQL text by concatenation, pass model values
 * through escapeSqlValue and run them as an array of statements. getById, save, saveOrUpdate and
 * delete first call ifContain and skip or branch on whether the id exists.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO.IWorkflowProcessModelDAO;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.ArrayList;
import java.util.HashMap;

import powerx.util.Util;

/**
 * DAO for workflow process model objects. It implements
 * IWorkflowProcessModelDAO
 *
 */
public class WorkflowProcessModelDAO implements IWorkflowProcessModelDAO {
	/**
	 * Created once in the constructor and shared by every query and statement this instance runs.
	 */
	private RmiConnection rmiConnection = null;

	/**
	 * The order of this list fixes the array indices read by getById, getByName and getAllItem:
	 * index 0 is process_def_id and index 23 is domain. Inserting or moving a name shifts every
	 * index after it.
	 */
	private static final String processFields = "process_def_id, name, description, priority, created_time, time_limit, valid_starttime, valid_endtime, classification, time_unit, author, version, characterset, country_key, public_status, access_restriction, participant_dbname, create_form_id, create_form_name, form_in_args, form_out_args, in_args, out_args, domain";
	
	/**
	 * The string goes unchanged to RmiConnection, and no query runs here.
	 */
	public WorkflowProcessModelDAO(String dbRmiStr) {
		rmiConnection = new RmiConnection(dbRmiStr);
	}
	
	/**
	 * Converts a field value to text and doubles its single quotes.
	 */
	private static String escapeSqlValue(Object value) {
		// String.valueOf turns a null field into the text null, so a missing value is stored as
		// that four-letter text rather than as SQL NULL. Numbers and other objects are written
		// through their toString.
		return StringTools.escapeSql(String.valueOf(value));
	}
	
	/**
	 * Check if contains the particular data in database
	 */
	private boolean ifContain(long id) throws Exception {
		boolean result = false;
		Object[][] object = null;
		// The id is a long, so it is concatenated without escaping and compared as quoted text: 42
		// gives where (process_def_id='42').
		String selectSql = "select name from t_kb_process_def where (process_def_id='"+id + "'"+")";
		try {
			object = DbTools.queryDb(rmiConnection, selectSql);
			// Any returned row counts as present, and both a null result and an empty array count
			// as absent.
			if (object != null && object.length > 0) {
				result = true;
			}
		} catch (Exception e) {
			Util.println("Check id in table t_kb_process_def failure!");
			e.printStackTrace();
			// The original exception is only printed, so the caller receives a plain Exception
			// with no message and no cause.
			throw new Exception();
		}
		return result;
	}
	/**
	 * Runs two queries, an existence check and then the full select. It returns null when no row
	 * has the id, while a query failure is rethrown as an Exception.
	 */
	public WorkflowProcessModel getById(long processId) throws Exception {	
		if (!ifContain(processId)) {
			Util.println("This process_def_id does not contain in DB!");
			return null;
		}
		try {
			WorkflowProcessModel process = null;
			Object[][] object = null;
			String selectSql = "select "+processFields+" from t_kb_process_def where (process_def_id='"+processId + "')";				
			object = DbTools.queryDb(rmiConnection, selectSql);
			if (object != null && object.length > 0) {
				// Every cell becomes a String, so every map value is a String. Only row 0 is read,
				// so if several rows share the id, the others are ignored.
				String[][]  processStr= StringTools.convert(object);
				@SuppressWarnings("unchecked")
				HashMap hm=new HashMap();
				// The keys are the names the WorkflowProcessModel constructor receives, and each
				// value is taken by its position in processFields.
				hm.put("Id",processStr[0][0]);
				hm.put("Name",processStr[0][1]);
				hm.put("Description",processStr[0][2]);
				hm.put("Priority",processStr[0][3]);
				hm.put("CreatedTime",processStr[0][4]);
				hm.put("TimeLimit",processStr[0][5]);
				hm.put("ValidStartTime",processStr[0][6]);
				hm.put("ValidEndTime",processStr[0][7]);
				hm.put("Classification",processStr[0][8]);
				hm.put("TimeUnit",processStr[0][9]);
				hm.put("Author",processStr[0][10]);
				hm.put("Version",processStr[0][11]);
				hm.put("Characterset",processStr[0][12]);
				hm.put("Countrykey",processStr[0][13]);
				hm.put("PublicStatus",processStr[0][14]);
				hm.put("AccessRestriction",processStr[0][15]);
				hm.put("ParticipantDbname",processStr[0][16]);
				hm.put("CreateFormId",processStr[0][17]);
				hm.put("CreateFormName",processStr[0][18]);
				hm.put("FormInArgs",processStr[0][19]);
				hm.put("FormOutArgs",processStr[0][20]);
				hm.put("ProcessInArgs",processStr[0][21]);
				hm.put("ProcessOutArgs",processStr[0][22]);
				process = new WorkflowProcessModel(hm);
				// Domain, column 23, is not put in the map and is set only after the model is
				// built.
				process.setDomain(processStr[0][23]);
			}
			Util.debugPrint("Get WorkflowProcessModel successfully!");
			return process;
		} catch (Exception e) {
			Util.println("Could not get WorkflowProcessModel from t_kb_process_def by id " + processId);
			e.printStackTrace();
			// The caught exception is kept as the cause of the one rethrown.
			throw new Exception(e);
		}
	}
	/**
	 * Returns null, not an empty list, when no row matches the name. Otherwise it returns one
	 * model per row, in the order the query returned them.
	 */
	public ArrayList<WorkflowProcessModel> getByName(String name) throws Exception {
		ArrayList<WorkflowProcessModel> procs = null;
		Object[][] object = null;
		// The name is escaped for quotes and must match exactly.
		String selectSql = "select "+processFields+" from t_kb_process_def where (name='"+StringTools.escapeSql(name) + "')";				
		try{
			object= DbTools.queryDb(rmiConnection, selectSql);
			if (object != null && object.length > 0) {
				String[][]  processStr= StringTools.convert(object);
				procs = new ArrayList<WorkflowProcessModel>(processStr.length);
				@SuppressWarnings("unchecked")
				HashMap hm=new HashMap(processStr.length);
				for(int i=0;i<processStr.length;i++) {
					hm.put("Id",processStr[i][0]);
					hm.put("Name",processStr[i][1]);
					hm.put("Description",processStr[i][2]);
					hm.put("Priority",processStr[i][3]);
					hm.put("CreatedTime",processStr[i][4]);
					hm.put("TimeLimit",processStr[i][5]);
					hm.put("ValidStartTime",processStr[i][6]);
					hm.put("ValidEndTime",processStr[i][7]);
					hm.put("Classification",processStr[i][8]);
					hm.put("TimeUnit",processStr[i][9]);
					hm.put("Author",processStr[i][10]);
					hm.put("Version",processStr[i][11]);
					hm.put("Characterset",processStr[i][12]);
					hm.put("Countrykey",processStr[i][13]);
					hm.put("PublicStatus",processStr[i][14]);
					hm.put("AccessRestriction",processStr[i][15]);
					hm.put("ParticipantDbname",processStr[i][16]);
					hm.put("CreateFormId",processStr[i][17]);
					hm.put("CreateFormName",processStr[i][18]);
					hm.put("FormInArgs",processStr[i][19]);
					hm.put("FormOutArgs",processStr[i][20]);
					hm.put("ProcessInArgs",processStr[i][21]);
					hm.put("ProcessOutArgs",processStr[i][22]);
					WorkflowProcessModel process = new WorkflowProcessModel(hm);
					process.setDomain(processStr[i][23]);
					// Because i counts up from 0, adding at index i is the same as appending.
					procs.add(i,process);
				}
			}
			Util.debugPrint("Get WorkflowProcessModel(s) successfully!");
			return procs;
		}catch(Exception e) {
			Util.println("Could not get WorkflowProcessModel(s) by name " + name);
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	/**
	 * Same row-to-model mapping as getByName but with no filter. It returns null when the table is
	 * empty.
	 */
	public ArrayList<WorkflowProcessModel> getAllItem() throws Exception {
		ArrayList<WorkflowProcessModel> procs = null;
		Object[][] object = null;
		String selectAllSql = "select "+processFields+" from t_kb_process_def";
		try{
			object=DbTools.queryDb(rmiConnection, selectAllSql);
			if (object != null && object.length > 0) {
				String[][]  processStr= StringTools.convert(object);
				procs = new ArrayList<WorkflowProcessModel>(processStr.length);
				@SuppressWarnings("unchecked")
				HashMap hm=new HashMap(processStr.length);
				for(int i=0;i<processStr.length;i++) {
					hm.put("Id",processStr[i][0]);
					hm.put("Name",processStr[i][1]);
					hm.put("Description",processStr[i][2]);
					hm.put("Priority",processStr[i][3]);
					hm.put("CreatedTime",processStr[i][4]);
					hm.put("TimeLimit",processStr[i][5]);
					hm.put("ValidStartTime",processStr[i][6]);
					hm.put("ValidEndTime",processStr[i][7]);
					hm.put("Classification",processStr[i][8]);
					hm.put("TimeUnit",processStr[i][9]);
					hm.put("Author",processStr[i][10]);
					hm.put("Version",processStr[i][11]);
					hm.put("Characterset",processStr[i][12]);
					hm.put("Countrykey",processStr[i][13]);
					hm.put("PublicStatus",processStr[i][14]);
					hm.put("AccessRestriction",processStr[i][15]);
					hm.put("ParticipantDbname",processStr[i][16]);
					hm.put("CreateFormId",processStr[i][17]);
					hm.put("CreateFormName",processStr[i][18]);
					hm.put("FormInArgs",processStr[i][19]);
					hm.put("FormOutArgs",processStr[i][20]);
					hm.put("ProcessInArgs",processStr[i][21]);
					hm.put("ProcessOutArgs",processStr[i][22]);
					WorkflowProcessModel process = new WorkflowProcessModel(hm);
					process.setDomain(processStr[i][23]);
					procs.add(i,process);
				}
			}
			Util.debugPrint("Get WorkflowProcessModel(s) successfully!");
			return procs;
		}catch(Exception e){
			Util.println("Could not get WorkflowProcessModel(s) from t_kb_process_def!");
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	
	/**
	 * Inserts only when the id is absent. If the id exists, the method logs and returns normally
	 * and the row stays unchanged, so the caller cannot tell from the result whether a write
	 * happened.
	 */
	public void save(WorkflowProcessModel process) throws Exception {
		if (ifContain(process.getId())) {
			Util.println("This WorkflowProcessModel already exists!");
			return;
		} else {
			// The values are given by position with no column list, so they must follow the
			// table's column order: id first and domain last, the same order as processFields.
			String[] insertSql = new String[]{
						"insert into t_kb_process_def values('"+process.getId()+"','"+escapeSqlValue(process.getName()) +"','"+escapeSqlValue(process.getDescription())+"','"
						+escapeSqlValue(process.getPriority())+"','"+escapeSqlValue(process.getCreatedTime())+"','"+escapeSqlValue(process.getTimeLimit())+"','"+escapeSqlValue(process.getValidStartTime())+"','"
						+escapeSqlValue(process.getValidEndTime())+"','"+escapeSqlValue(process.getClassification())+"','"+escapeSqlValue(process.getTimeUnit())+"','"+escapeSqlValue(process.getAuthor())+"','"
						+escapeSqlValue(process.getVersion())+"','"+escapeSqlValue(process.getCharacterset())+"','"+escapeSqlValue(process.getCountrykey())+"','"+escapeSqlValue(process.getPublicStatus())+"','"
						+escapeSqlValue(process.getAccessRestriction())+"','"+escapeSqlValue(process.getParticipantDBname())+"','"+escapeSqlValue(process.getCreateFormId())+"','"+escapeSqlValue(process.getCreateFormName())+"','"
						+escapeSqlValue(process.getFormInArgs())+"','"+escapeSqlValue(process.getFormOutArgs())+"','"+escapeSqlValue(process.getProcessInArgs())+"','"+escapeSqlValue(process.getProcessOutArgs())+"','"+escapeSqlValue(process.getDomain())+"')"
					};
			try {
				DbTools.execSql(rmiConnection, insertSql);
				Util.debugPrint("Save WorkflowProcessModel named "+process.getName()+" successfully!");
			}catch(Exception e){
				Util.println("Could not save WorkflowProcessModel named " + process.getName());
				e.printStackTrace();
				throw new Exception(e);
			}
		}		
	}
	
	/**
	 * When the id is absent it delegates to save, which calls ifContain again, so that path
	 * queries the table twice before inserting.
	 */
	public void saveOrUpdate(WorkflowProcessModel process) throws Exception {
		if (!ifContain(process.getId())) {
			save(process);
		} else{
			// Every column except process_def_id is overwritten with the model's current values,
			// created_time included.
			String[] updateSql = new String[]{"update t_kb_process_def set "+"name='"+escapeSqlValue(process.getName())+"',"+" description="+"'"+escapeSqlValue(process.getDescription())+"',"
							+" priority="+"'"+escapeSqlValue(process.getPriority())+"',"+" created_time="+"'"+escapeSqlValue(process.getCreatedTime())+"',"
							+" time_limit="+"'"+escapeSqlValue(process.getTimeLimit())+"',"+" valid_starttime="+"'"+escapeSqlValue(process.getValidStartTime())+"',"+" valid_endtime="+"'"+escapeSqlValue(process.getValidEndTime())+"',"
							+" classification="+"'"+escapeSqlValue(process.getClassification())+"',"+" time_unit="+"'"+escapeSqlValue(process.getTimeUnit())+"',"
							+" author="+"'"+escapeSqlValue(process.getAuthor())+"',"+" version="+"'"+escapeSqlValue(process.getVersion())+"',"
							+" characterset="+"'"+escapeSqlValue(process.getCharacterset())+"',"+" country_key="+"'"+escapeSqlValue(process.getCountrykey())+"',"
							+" public_status="+"'"+escapeSqlValue(process.getPublicStatus())+"',"+" access_restriction="+"'"+escapeSqlValue(process.getAccessRestriction())+"',"
							+" participant_dbname="+"'"+escapeSqlValue(process.getParticipantDBname())+"',"+" create_form_id="+"'"+escapeSqlValue(process.getCreateFormId())+"',"
							+" create_form_name="+"'"+escapeSqlValue(process.getCreateFormName())+"',"+" form_in_args="+"'"+escapeSqlValue(process.getFormInArgs())+"',"
							+" form_out_args="+"'"+escapeSqlValue(process.getFormOutArgs())+"',"+" in_args="+"'"+escapeSqlValue(process.getProcessInArgs())+"',"
							+" out_args="+"'"+escapeSqlValue(process.getProcessOutArgs())+"',"+" domain="+"'"+escapeSqlValue(process.getDomain())+"'"+" where "
							+"process_def_id="+"'"+process.getId()+"'"};
			try {
				Util.debugPrint("\nWorkflowProcessModelDAO:SaveOrUpdate: " + process.toString());
				DbTools.execSql(rmiConnection, updateSql);
			} catch(Exception e){
				Util.println("Could not save or update WorkflowProcessModel named: " + process.getName());
				e.printStackTrace();
				throw new Exception(e);
			}
		}
	}	
	/**
	 * Only the id selects the row, and the name appears only in the failure message. An absent id
	 * is logged, and the method returns without an error.
	 */
	public void delete(WorkflowProcessModel process) throws Exception {
		if (!ifContain(process.getId())) {
			Util.println("This object does not contain in DB!");
			return;
		}else
		try{
			// As in ifContain, the long id is compared as quoted text.
			String[] deleteSql = new String[]{"delete from t_kb_process_def where (process_def_id='"+process.getId()+"')"};
			DbTools.execSql(rmiConnection, deleteSql);
			Util.debugPrint("Delete WorkflowProcessModel Successfully!");
		}catch(Exception e){
			Util.println("Could not delete WorkflowProcessModel named: " + process.getName());
			e.printStackTrace();
			throw new Exception(e);
		}
	}		
	
	/**
	 * Removes every row of the table with no existence check. Success is logged with println
	 * rather than debugPrint, so it prints whatever debugPrint's setting.
	 */
	public void deleteAllItem() throws Exception {
		String[] deleteAllSql={ "delete from t_kb_process_def" };
		try{
			DbTools.execSql(rmiConnection, deleteAllSql);
			Util.println("All Items in table t_kb_process_def were deleted!");
		}catch(Exception e){
			Util.println("Delete All Items in Table t_kb_process_def failure!");
			e.printStackTrace();
			throw new Exception(e);
		}
	}
}
