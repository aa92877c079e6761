/*
 * Reads and writes participant rows in one of two accepted tables over an RmiConnection, building
 * each SQL statement as text and running it through DbTools. The constructor fixes the table name,
 * and every later query interpolates it. Most public methods first run a one-column existence
 * query: ifContain matches participant_id alone, and ifContainParticipant_PDC matches procid plus
 * participant_id. They then return early, or go on to run the real statement. Result rows are
 * turned into String rows and copied, column by column, into HashMap keys for the Participant_PDC
 * constructor. Failures are printed and rethrown as a new Exception.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.Participant_PDC;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO.IParticipantDAO_PDC;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.ArrayList;
import java.util.HashMap;

import powerx.util.Util;

public class ParticipantDAO_PDC implements IParticipantDAO_PDC{
	/**
	 * Set only when the constructor accepts the name, so after a rejected name it stays null and
	 * is concatenated into every statement as is.
	 */
	private String tableName = null;
	private RmiConnection rmiConnection = null;
	/**
	 * The select order fixes the indices 0 to 4 that the getters read when they fill the HashMap,
	 * so a reordering here must be matched there.
	 */
	private static final String participantFields = "procid, participant_id, participant_name, participant_expression, participant_expression_cn";
	
	public ParticipantDAO_PDC(String dbRmiStr, String tableName){
		this.rmiConnection = new RmiConnection(dbRmiStr);
		// Lowercasing makes the check case-insensitive: "T_Participant" is accepted and stored as
		// "t_participant". A null tableName throws NullPointerException at this call.
		String name = tableName.toLowerCase();
		if(!(name.equals("t_kb_participant") || name.equals("t_participant"))){
			System.err.println("[ParticipantDAO_PDC]:input tableName illegal! construct ParticipantDAO_PDC failure!");
			return;
		}
		this.tableName = name;
	}
	
	// Doubles single quotes so a value cannot break out of its SQL string literal.
	private static String escapeSql(Object value){
		// String.valueOf turns a null argument into the text "null", so a null field is written as
		// that word. For example, O'Hara becomes O''Hara.
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * Existence check on participant_id alone, across every procid. The int id is quoted as a
	 * string literal, and it needs no escaping because an int's text has no quote characters.
	 */
	private boolean ifContain(int id) throws Exception{
		boolean result = false;
		String selectSql = "select participant_name" +
							" from " + 
							this.tableName + 
							" where (" + 
							"participant_id=" + "'" + id + "'" +
							")";
		try{
			Object[][] object = DbTools.queryDb(this.rmiConnection, selectSql);
			if (object != null && object.length > 0)
				result = true;
			return result;
		}catch(Exception e){
			Util.println("Check id in table " + this.tableName + " failure!");
			e.printStackTrace();
			// The new Exception carries neither message nor cause, so the only detail is the stack
			// trace printed just above.
			throw new Exception();
		}
	}
	
	/**
	 * Matches the same procid and participant_id pair that the update in saveOrUpdate uses as its
	 * where clause, which keeps the existence test and the update aligned.
	 */
	private boolean ifContainParticipant_PDC(Participant_PDC p) throws Exception{
		boolean result = false;
		String selectSql = "select participant_name" +
							" from " + 
							this.tableName + 
							" where (" + 
							"procid=" + "'" + escapeSql(p.getProcId()) + "'" +
							" and " + 
							"participant_id=" + "'" + p.getId() + "'" +
							")";
		try{
			Object[][] object = DbTools.queryDb(this.rmiConnection, selectSql);
			if (object != null && object.length > 0)
				result = true;
			return result;
		}catch(Exception e){
			Util.println("Check procId in table " + this.tableName + " failure!");
			e.printStackTrace();
			throw new Exception();
		}
	}

	@Override
	public Participant_PDC getById(int pId) throws Exception {
		// Two round trips: the existence query, then the full select. An id missing from the table
		// gives null without an exception.
		if(!ifContain(pId)){
			Util.println("This participant_id does not contain in DB!");
			return null;
		}
		try{
			Participant_PDC p = null;
			String selectSql = "select " + participantFields + 
								" from " + 
								this.tableName + 
								" where (" + 
								"participant_id=" + "'" + pId + "'" + 
								")";
			Object[][] object = DbTools.queryDb(this.rmiConnection, selectSql);
			if (object != null && object.length > 0){
				// Only row 0 is mapped. If participant_id 7 exists under two procids, the caller
				// gets whichever row the database returns first.
				String[][] pStr = StringTools.convert(object);
				HashMap hm = new HashMap();
				hm.put("ProcId", pStr[0][0]);
				hm.put("Id", pStr[0][1]);
				hm.put("Name", pStr[0][2]);
				hm.put("Expression", pStr[0][3]);
				hm.put("Expression_cn", pStr[0][4]);
				p = new Participant_PDC(hm);
			}
			Util.debugPrint("Get Participant_PDC successfully!");
			return p;
		}catch(Exception e){
			Util.println("Could not get Participant_PDC from " + this.tableName + " by id " + pId);
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	@Override
	public ArrayList<Participant_PDC> getByProcId(String procId) throws Exception {
		// Stays null when no row matches, so callers get null rather than an empty list.
		ArrayList<Participant_PDC> ps = null;
		Object[][] object = null;
		String selectSql = "select " + participantFields +
							" from " + 
							this.tableName + 
							" where (" + 
							"procid=" + "'" + escapeSql(procId) + "'" + 
							")";
		try {
			object = DbTools.queryDb(this.rmiConnection, selectSql);
			if (object != null && object.length > 0){
				String[][] pStr = StringTools.convert(object);
				ps = new ArrayList<Participant_PDC>(pStr.length);
				// A single map is reused for every row. Each iteration overwrites all five keys
				// before the next Participant_PDC is built from it.
				HashMap hm = new HashMap(pStr.length);
				for(int i=0; i<pStr.length; i++){
					hm.put("ProcId", pStr[i][0]);
					hm.put("Id", pStr[i][1]);
					hm.put("Name", pStr[i][2]);
					hm.put("Expression", pStr[i][3]);
					hm.put("Expression_cn", pStr[i][4]);
					Participant_PDC p = new Participant_PDC(hm);
					ps.add(p);
				}
			}
			Util.debugPrint("Get Participant_PDC(s) successfully!");
			return ps;
		} catch (Exception e) {
			Util.println("Could not get Participant_PDC(s) by procId " + procId);
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	@Override
	public ArrayList<Participant_PDC> getByName(String name) throws Exception {
		// Same row mapping as getByProcId, filtered on participant_name. It returns null when
		// nothing matches, and returns several entries when different procids use the same name.
		ArrayList<Participant_PDC> ps = null;
		Object[][] object = null;
		String selectSql = "select " + participantFields +
							" from " + 
							this.tableName + 
							" where (" + 
							"participant_name=" + "'" + escapeSql(name) + "'" +
							")";
		try {
			object = DbTools.queryDb(this.rmiConnection, selectSql);
			if (object != null && object.length > 0){
				String[][] pStr = StringTools.convert(object);
				ps = new ArrayList<Participant_PDC>(pStr.length);
				HashMap hm = new HashMap(pStr.length);
				for(int i=0; i<pStr.length; i++){
					hm.put("ProcId", pStr[i][0]);
					hm.put("Id", pStr[i][1]);
					hm.put("Name", pStr[i][2]);
					hm.put("Expression", pStr[i][3]);
					hm.put("Expression_cn", pStr[i][4]);
					Participant_PDC p = new Participant_PDC(hm);
					ps.add(p);
				}
			}
			Util.debugPrint("Get Participant_PDC(s) successfully!");
			return ps;
		} catch (Exception e) {
			Util.println("Could not get Participant_PDC(s) by name " + name);
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	@Override
	public void save(Participant_PDC p) throws Exception {
		// A duplicate procid and id pair returns quietly with only a log line, not an exception,
		// so callers cannot tell a skip from an insert.
		if(ifContainParticipant_PDC(p)){
			Util.println("This Participant_PDC already exists!");
			return;
		}
		
		String[] insertSql = new String[1];
		// With no column list, the five values fill the table's columns by position. The table's
		// column order must therefore be procid, participant_id, name, expression, expression_cn.
		insertSql[0] = "insert into " + this.tableName + " values(" +
				"'" + escapeSql(p.getProcId()) + "'" + "," + 
				"'" + p.getId() + "'" + "," + 
				"'" + escapeSql(p.getName()) + "'" + "," + 
				"'" + escapeSql(p.getExpression()) + "'" + "," +
				"'" + escapeSql(p.getExpression_cn()) + "'" +
				")";
		try {
			DbTools.execSql(this.rmiConnection, insertSql);
			Util.debugPrint("Save Participant_PDC named " + p.getName() + " successfully!");
		} catch (Exception e) {
			Util.println("Could not save Participant_PDC named " + p.getName());
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	@Override
	public void saveOrUpdate(Participant_PDC p) throws Exception {
		// The existence test and the update both match on procid and id.
		if(!this.ifContainParticipant_PDC(p))
			this.save(p);
		else{
			// The update rewrites name and both expressions of the matched row. participant_id is
			// never changed, and procid is set to the value it is already matched on.
			String[] updateSql = new String[1];
			updateSql[0] = "update " + this.tableName + " set " +
					"procid=" + "'" + escapeSql(p.getProcId()) + "'" + "," + 
					" participant_name=" + "'" + escapeSql(p.getName()) + "'" + "," + 
					" participant_expression=" + "'" + escapeSql(p.getExpression()) + "'" + "," +
					" participant_expression_cn=" + "'" + escapeSql(p.getExpression_cn()) + "'" + 
					" where " + 
					"procid=" + "'" + escapeSql(p.getProcId()) + "'" + " and " +
					"participant_id=" + "'" + p.getId() + "'";
			try {
				Util.debugPrint("\nParticipantDAO_PDC:" + "SaveOrUpdate: " + p.toString());
				DbTools.execSql(this.rmiConnection, updateSql);
			} catch (Exception e) {
				Util.println("Could not save or update Participant_PDC named: " + p.getName());
				e.printStackTrace();
				throw new Exception(e);
			}
		}
	}

	@Override
	public void delete(Participant_PDC p) throws Exception {
		// Existence is tested by participant_id only, without procid, unlike save and
		// saveOrUpdate.
		if(!ifContain(p.getId())){
			Util.println("This object does not contain in DB!");
			return;
		}
		try{
			String[] deleteSql = new String[1];
			// Deletes every row with this participant_id, in all procids, not just the row for p's
			// procid.
			deleteSql[0] = "delete from " + this.tableName + " where (participant_id='" + p.getId() + "')";
			DbTools.execSql(this.rmiConnection, deleteSql);
			Util.debugPrint("Delete Participant_PDC Successfully!");
		}catch(Exception e){
			Util.println("Could not delete Participant_PDC named: " + p.getName());
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	
	@Override
	public void deleteAllItem() throws Exception{
		String[] deleteAllSql = new String[1];
		// With no where clause, this empties the whole table chosen in the constructor.
		deleteAllSql[0] = "delete from " + this.tableName;
		try{
			DbTools.execSql(this.rmiConnection, deleteAllSql);
			Util.println("All Items in table " + this.tableName + " were deleted!");
		}catch(Exception e){
			Util.println("Delete All Items in Table " + this.tableName + " failure!");
			e.printStackTrace();
			throw new Exception(e);
		}
	}

}
