/*
 * Stores NoteModel objects in table t_kb_note_activity, building SQL text and running it over an
 * RmiConnection through DbTools. getById, save, saveOrUpdate and delete first query for the id
 * through ifContain; failures are printed and rethrown wrapped in a new Exception. Only the remark
 * passes through quote; the id, position and size values are concatenated as the getters return
 * them.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.NoteModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO.INoteModelDAO;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.HashMap;

import powerx.util.Util;

public class NoteModelDAO implements INoteModelDAO {

	/**
	 * Created once in the constructor and used by every statement of this instance.
	 */
	private RmiConnection rmiConnection = null;
	// 表的字段域
	private static final String noteFields = "note_id, x_position, y_position, " +
			 					  "width, height, remark";
	
	public NoteModelDAO(String dbRmiStr) {
		rmiConnection = new RmiConnection(dbRmiStr);
	}
	
	// 转义SQL字符串中的单引号
	private static String quote(Object value) {
		// Doubles single quotes for use inside a '...' literal, e.g. it's becomes it''s; a null
		// remark becomes the text null.
		return String.valueOf(value).replace("'", "''");
	}
	
	// 在数据库的表t_kb_note_activity中判断id(long)是否存在
	private boolean ifContain(long id) throws Exception {
		boolean result = false;
		// Any column of the matching row would do; presence is decided only by whether at least
		// one row comes back.
		String selectSql = "select x_position from t_kb_note_activity where " + 
	    				   "(note_id='" + id + "'" + ")";
		try {
	    	Object[][] object = DbTools.queryDb(rmiConnection, selectSql);
			if (object != null&&object.length>0) {
				result = true;
			}
			return result;
		} catch (Exception e) {
			Util.println("Check id in table t_kb_note_activity failure!");
			e.printStackTrace();
			// The thrown Exception carries no cause; the original error is only printed.
			throw new Exception();
		}
	}

	/**
	 * 从数据库中的t_kb_note_activity表中获取该Id对应的说明对象，不存在时返回null
	 * @param noteId The NoteModel's Id.
	 * @return NoteModel object by the input noteId.
	 */
	@Override
	public NoteModel getById(long noteId) throws Exception {
		// A missing id returns null at once; a found id leads to a second query for the full row.
		if (!ifContain(noteId)) {
			Util.println("This note_id does not contain in DB!");
			return null;
		}
		try {
			NoteModel note = null;
	    	String selectSql = "select " + noteFields + 
							   " from t_kb_note_activity where " +
							   "(note_id='" + noteId + "')";
	    	Object[][] object = DbTools.queryDb(rmiConnection, selectSql);
			if (object != null&&object.length>0) {
				// Indexes follow the column order of noteFields, so the two must be changed
				// together.
				String[][] noteStr = StringTools.convert(object);
				HashMap hm = new HashMap();
				hm.put("Id", noteStr[0][0]);
				hm.put("Xposition", noteStr[0][1]);
				hm.put("Yposition", noteStr[0][2]);
				hm.put("Width", noteStr[0][3]);
				hm.put("Height", noteStr[0][4]);
				hm.put("Remark", noteStr[0][5]);
				// The note is built empty and then filled from the map through setAttribute,
				// rather than through a constructor taking the map.
				note = new NoteModel();
				note.setAttribute(hm);
			}
			Util.debugPrint("Get NoteModel successfully!");
			return note;
		} catch (Exception e) {
			Util.println("Could not get NoteModel from t_kb_note_activity by id " + noteId);
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	
	/**
	 * Save a NoteModel object to concrete database whose field relationship
	 * is also important!
	 */
	@Override
	public void save(NoteModel note) throws Exception {
		// An existing note is left untouched; save only reports it and returns.
		if (ifContain(note.getId())) {
			Util.println("This NoteModel already exists!");
			return;
		}
		// Six values in noteFields order with no column list, so they must line up with the
		// table's own column order.
		String[] insertSql = {"insert into t_kb_note_activity values('" +
							  note.getId() + "','" + note.getXposition() + "','" +
							  note.getYposition() + "','" + note.getWidth() + "','" +
							  note.getHeight() + "','" + quote(note.getRemark()) + "')"};
		try {
			DbTools.execSql(rmiConnection, insertSql);
			Util.debugPrint("Save NoteModel whose id is " + note.getId() + " successfully!");
	    } catch (Exception e) {
	    	Util.println("Could not save NoteModel whose id is " + note.getId());
	    	e.printStackTrace();
	    	throw new Exception(e);    	
		}
	}

	/**
	 * Update or Insert a NoteModel object to concrete database
	 */
	@Override
	public void saveOrUpdate(NoteModel note) throws Exception {
		if (!ifContain(note.getId())) {
			save(note);
		} else {
			// Rewrites every column except note_id, which only selects the row.
			String[] updateSql = {"update t_kb_note_activity set x_position='" + note.getXposition() + "'," +
					" y_position=" + "'" + note.getYposition() + "'," +
					" width=" + "'" + note.getWidth() + "'," +
					" height=" + "'" + note.getHeight() + "'," +
					" remark=" + "'" + quote(note.getRemark()) + "'" +
					" where " + "note_id=" + "'" + note.getId() + "'"
			};
			try {
				Util.debugPrint("\nNoteModelDAO:SaveOrUpdate: " + note.toString());
				DbTools.execSql(rmiConnection, updateSql);
			} catch (Exception e) {
				Util.println("Could not save or update NoteModel " +
										"remarked " + note.getRemark());
				e.printStackTrace();
				throw new Exception(e);
			}
		}
	}

	/**
	 * Delete a NoteModel object from concrete database
	 */
	@Override
	public void delete(NoteModel note) throws Exception {
		// A note not in the table is reported and skipped without error.
		if (!ifContain(note.getId())) {
			Util.println("This object does not contain in DB!");
			return;
		}
		try {
			String[] deleteSql = {"delete from t_kb_note_activity where " +
				  "(note_id='" + note.getId() + "')"
			};
			DbTools.execSql(rmiConnection, deleteSql);
			Util.debugPrint("Delete NoteModel Successfully!");
	    } catch (Exception e) {
	    	Util.println("Could not delete NoteModel remarked " + note.getRemark());
	    	e.printStackTrace();
	    	throw new Exception(e);    	
		}
	}
	
	/**
	 * Delete all the items from the concrete database table
	 */
	@Override
	public void deleteAllItem() throws Exception {
		// Deletes every row of t_kb_note_activity unconditionally.
		String[] deleteAllSql = { "delete from t_kb_note_activity" };
		try {
			DbTools.execSql(rmiConnection, deleteAllSql);
			Util.println("All Items in table t_kb_note_activity were deleted!");
	    } catch (Exception e) {
	    	Util.println("Delete All Items in Table t_kb_note_activity failure!");
	    	e.printStackTrace();
	    	throw new Exception(e);    	
		}
	}
	
}
