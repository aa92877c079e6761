/*
 * Reads and writes Participant objects in table t_kb_participant through SQL text sent over an
 * RmiConnection by DbTools. Single rows are located by the int participant_id, used by ifContain,
 * getById, save, saveOrUpdate and delete, while getByProcId and getByName return every row whose
 * procid or participant_name equals the given string. Each result row becomes strings and then a
 * HashMap with keys ProcId, Id, Name, Expression and Expression_cn, which the Participant
 * constructor receives. Errors are printed and rethrown wrapped in a new Exception.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.Participant;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO.IParticipantDAO;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.ArrayList;
import java.util.HashMap;

import powerx.util.Util;

public class ParticipantDAO implements IParticipantDAO {

	/**
	 * Created once in the constructor and shared by every query of this instance.
	 */
	private RmiConnection rmiConnection = null;
	// 表的字段域
	private static final String participantFields = "procid, participant_id, participant_name, " + 
										"participant_expression, participant_expression_cn";
	
	public ParticipantDAO(String dbRmiStr) {
		rmiConnection = new RmiConnection(dbRmiStr);
	}
	
	// 转义SQL字符串中的单引号
	private static String quote(Object value) {
		// Doubles single quotes for a '...' literal, e.g. O'Neil becomes O''Neil; null becomes the
		// text null.
		return String.valueOf(value).replace("'", "''");
	}
	
	// 在数据库的表t_kb_participant中判断id是否存在
	private boolean ifContain(int id) throws Exception {
		boolean result = false;
		// The int id is compared as a quoted literal, e.g. 7 gives participant_id='7'; one or more
		// rows mean present.
		String selectSql = "select participant_name from t_kb_participant where " + 
	    				   "(participant_id='" + id + "'" + ")";
		try {
	    	Object[][] object = DbTools.queryDb(rmiConnection, selectSql);
			if (object != null&&object.length>0) {
				result = true;
			}
			return result;
		} catch (Exception e) {
			Util.println("Check id in table t_kb_participant failure!");
			e.printStackTrace();
			// Only a bare Exception reaches the caller; the original error is printed here and not
			// attached.
			throw new Exception();
		}
	}

	/**
	 * 从数据库中的t_kb_participant表中获取该Id对应的参与者对象，不存在时返回null
	 * @param pId, i.e, the Participant's Id.
	 * @return Participant object by the input Participant Id.
	 */
	@Override
	public Participant getById(int pId) throws Exception {
		// A missing id returns null without the second, full select.
		if (!ifContain(pId)) {
			Util.println("This participant_id does not contain in DB!");
			return null;
		}
		try {
			Participant p = null;
	    	String selectSql = "select " + participantFields + 
							   " from t_kb_participant where " +
							   "(participant_id='" + pId + "')";
	    	Object[][] object = DbTools.queryDb(rmiConnection, selectSql);
			if (object != null&&object.length>0) {
				// procid is column 0, so the participant id sits at index 1, following
				// participantFields.
				String[][] pStr = StringTools.convert(object);
				HashMap hm = new HashMap();
				hm.put("ProcId", pStr[0][0]);
				hm.put("Id", pStr[0][1]);
				hm.put("Name", pStr[0][2]);
				hm.put("Expression", pStr[0][3]);
				hm.put("Expression_cn", pStr[0][4]);
				p = new Participant(hm);
			}
			Util.debugPrint("Get Participant successfully!");
			return p;
		} catch (Exception e) {
			Util.println("Could not get Participant from t_kb_participant by id " + pId);
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	
	/**
	 * 根据属性ProcId从数据库中的t_kb_participant表中获取Participant对象集合
	 */
	@Override
	public ArrayList<Participant> getByProcId(String procId) throws Exception {
		// Remains null when nothing matches, so callers must handle null rather than an empty
		// list.
		ArrayList<Participant> ps = null;
		Object[][] object = null;
    	String selectSql = "select " + participantFields + 
				   		   " from t_kb_participant where " +
			   			   "(procid='" + quote(procId) + "')";
		try {
	    	object = DbTools.queryDb(rmiConnection, selectSql);
			if (object != null && object.length > 0) {
				String[][] pStr = StringTools.convert(object);
				ps = new ArrayList<Participant>(pStr.length);
				// The same map is refilled for each row; all five keys are overwritten before each
				// Participant is built.
				HashMap hm = new HashMap(pStr.length);
				for (int i = 0; i < pStr.length; i++) {
					hm.put("ProcId", pStr[i][0]);
					hm.put("Id", pStr[i][1]);
					hm.put("Name", pStr[i][2]);
					hm.put("Expression", pStr[i][3]);
					hm.put("Expression_cn", pStr[i][4]);
					Participant p = new Participant(hm);
					ps.add(p);
				}
			}
			Util.debugPrint("Get Participant(s) successfully!");
			return ps;
		} catch (Exception e) {
			Util.println("Could not get Participant(s) by procId " + procId);
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	/**
	 * 在数据库的t_kb_participant表中获取该name对应的Participant集合
	 */
	@Override
	public ArrayList<Participant> getByName(String name) throws Exception {
		// Null, not an empty list, is returned when no participant has this name.
		ArrayList<Participant> ps = null;
		Object[][] object = null;
    	String selectSql = "select " + participantFields + 
				   		   " from t_kb_participant where " +
			   			   "(participant_name='" + quote(name) + "')";
		try {
	    	object = DbTools.queryDb(rmiConnection, selectSql);
			if (object != null && object.length > 0) {
				String[][] pStr = StringTools.convert(object);
				ps = new ArrayList<Participant>(pStr.length);
				HashMap hm = new HashMap(pStr.length);
				for (int i = 0; i < pStr.length; i++) {
					hm.put("ProcId", pStr[i][0]);
					hm.put("Id", pStr[i][1]);
					hm.put("Name", pStr[i][2]);
					hm.put("Expression", pStr[i][3]);
					hm.put("Expression_cn", pStr[i][4]);
					Participant p = new Participant(hm);
					ps.add(p);
				}
			}
			Util.debugPrint("Get Participant(s) successfully!");
			return ps;
		} catch (Exception e) {
			Util.println("Could not get Participant(s) by name " + name);
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	
	/**
	 * Save a Participant object to concrete database whose field relationship
	 * is also important!
	 */
	@Override
	public void save(Participant p) throws Exception {
		// An id already present makes save return after the message, leaving the stored row
		// unchanged.
		if (ifContain(p.getId())) {
			Util.println("This Participant already exists!");
			return;
		}
		// Values follow participantFields order, procid first and id second, with no column list,
		// so they must match the table's own column order.
		String[] insertSql = {"insert into t_kb_participant values('"+quote(p.getProcId())+"','"+
							  p.getId()+"','"+quote(p.getName())+"','"+quote(p.getExpression())+"','"+
							  quote(p.getExpression_cn())+"')"};
		try {
			DbTools.execSql(rmiConnection, insertSql);
			Util.debugPrint("Save Participant named " + p.getName() + " successfully!");
	    } catch (Exception e) {
	    	Util.println("Could not save Participant named " + p.getName());
	    	e.printStackTrace();
	    	throw new Exception(e);    	
		}
	}

	/**
	 * Update or Insert a Participant object to concrete database
	 */
	@Override
	public void saveOrUpdate(Participant p) throws Exception {
		// New ids are passed to save, which checks existence again before inserting.
		if (!ifContain(p.getId())) {
			save(p);
		} else {
			// Rewrites procid, name and both expressions, keyed by participant_id; a changed
			// procid moves the row to another process's result set in getByProcId.
			String[] updateSql = {"update t_kb_participant set procid='" + quote(p.getProcId()) + "'," +
					" participant_name=" + "'" + quote(p.getName()) + "'," +
					" participant_expression=" + "'" + quote(p.getExpression()) + "'," +
					" participant_expression_cn=" + "'" + quote(p.getExpression_cn()) + "'" +
					" where " + "participant_id=" + "'" + p.getId() + "'"
			};
			try {
				Util.debugPrint("\nParticipantDAO:SaveOrUpdate: " + p.toString());
				DbTools.execSql(rmiConnection, updateSql);
			} catch (Exception e) {
				Util.println("Could not save or update Participant named: " + 
						p.getName());
				e.printStackTrace();
				throw new Exception(e);
			}
		}
	}

	/**
	 * Delete a Participant object from concrete database
	 */
	@Override
	public void delete(Participant p) throws Exception {
		// The row is found by id alone; a participant not stored is reported and skipped without
		// error.
		if (!ifContain(p.getId())) {
			Util.println("This object does not contain in DB!");
			return;
		}
		try {
			String[] deleteSql = {"delete from t_kb_participant where " +
				  "(participant_id='" + p.getId() + "')"
			};
			DbTools.execSql(rmiConnection, deleteSql);
			Util.debugPrint("Delete Participant Successfully!");
	    } catch (Exception e) {
	    	Util.println("Could not delete Participant named: " + p.getName());
	    	e.printStackTrace();
	    	throw new Exception(e);    	
		}
	}
	
	/**
	 * Delete all the items from the concrete database table
	 */
	@Override
	public void deleteAllItem() throws Exception {
		// Removes all rows of t_kb_participant for every process at once.
		String[] deleteAllSql = { "delete from t_kb_participant" };
		try {
			DbTools.execSql(rmiConnection, deleteAllSql);
			Util.println("All Items in table t_kb_participant were deleted!");
	    } catch (Exception e) {
	    	Util.println("Delete All Items in Table t_kb_participant failure!");
	    	e.printStackTrace();
	    	throw new Exception(e);    	
		}
	}

}
