/*
 * Reads and writes rows of the t_kb_event_def table over an RmiConnection and maps each row to an
 * EventModel. Every lookup builds an SQL string and runs it through DbTools.queryDb. The result is
 * turned into strings with StringTools.convert, each EventModel is filled from a HashMap keyed Id,
 * Name, Type and HaveOrNot, and the model header id is set afterwards. Writes go through
 * DbTools.execSql, and save, saveOrUpdate and delete first call ifContain1 to test whether the
 * event id exists, so each of them costs one extra query. Failures are logged with their stack
 * trace and rethrown wrapped in a new Exception.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.EventModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO.IEventModelDAO;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.ArrayList;
import java.util.HashMap;

import powerx.util.Util;

public class EventModelDAO implements IEventModelDAO {
	/**
	 * Created once in the constructor from the connection string and shared by every query and
	 * update this instance runs.
	 */
	private RmiConnection rmiConnection = null;
	/**
	 * The column order here fixes the row indexes used by every reader: 0 event_id, 1 name, 2
	 * type, 3 have_or_not, 4 model_header_id.
	 */
	private static final String eventFields = "event_id, name, type, have_or_not, model_header_id";

	public EventModelDAO(String dbRmiStr) {
		rmiConnection = new RmiConnection(dbRmiStr);
	}

	/** Escapes single quotes so the value can sit inside a quoted SQL literal. */
	private static String sqlText(Object value) {
		// Each quote is doubled, so a'b becomes a''b and stays one literal; a null value is passed
		// through as null.
		return value == null ? null : value.toString().replace("'", "''");
	}

	/** Checks whether any row belongs to the given model header id. */
	private boolean ifContain(long id) throws Exception {
		boolean result = false;
		String selectSql = "select name from t_kb_event_def where" + " (model_header_id='" + id + "'" + ")";
		try {
			Object[][] object = DbTools.queryDb(rmiConnection, selectSql);
			// A null or empty result means no match, so false is returned before the assignment
			// below is reached.
			if (object == null || object.length <= 0)
				return result;
			result = true;
		} catch (Exception e) {
			Util.println("Check id in table t_kb_event_def failure!");
			e.printStackTrace();
			// A query failure reaches the caller as a plain Exception after the trace is printed,
			// never as a false result.
			throw new Exception();
		}
		return result;
	}

	/** Checks whether a row with the given event id exists. */
	private boolean ifContain1(long id) throws Exception {
		boolean result = false;
		// The long id is written as a quoted literal, so id 7 gives event_id='7'.
		String selectSql = "select name from t_kb_event_def where" + " (event_id='" + id + "'" + ")";
		try {
			Object[][] object = DbTools.queryDb(rmiConnection, selectSql);
			if (object == null || object.length <= 0)
				return result;
			result = true;
		} catch (Exception e) {
			Util.println("Check id in table t_kb_event_def failure!");
			e.printStackTrace();
			throw new Exception();
		}
		return result;
	}

	/**
	 * Get EventModel object by eventModel id
	 */
	@Override
	public EventModel getById(long eventId) throws Exception {
		// The existence test runs its own query before the full select, so a missing id returns
		// null here without an exception.
		if (!ifContain1(eventId)) {
			Util.println("This event_id does not contain in DB!");
			return null;
		}
		try {
			EventModel event = null;

			String selectSql = "select " + eventFields + " from t_kb_event_def where (event_id='" + eventId + "')";

			Object[][] object = DbTools.queryDb(rmiConnection, selectSql);
			// Only the first row is read; if this second query finds nothing, event stays null and
			// null is returned.
			if (object != null && object.length > 0) {
				String[][] eventStr = StringTools.convert(object);
				HashMap hm = new HashMap();
				hm.put("Id", eventStr[0][0]);
				hm.put("Name", eventStr[0][1]);
				hm.put("Type", eventStr[0][2]);
				hm.put("HaveOrNot", eventStr[0][3]);
				// The map carries only the four text fields; the model header id is set separately
				// because it has to be parsed from text as an int.
				event = new EventModel(hm);

				// Integer.parseInt throws NumberFormatException for a non-numeric or
				// out-of-int-range value, which the catch below wraps and rethrows.
				event.setModelHeaderId(Integer.parseInt(eventStr[0][4]));
			}
			Util.debugPrint("Get eventModel successfully!");
			return event;
		} catch (Exception e) {
			Util.println("Could not get EventModel from t_kb_event_def by id " + eventId);
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	/**
	 * Get eventmodel by modelHeadId
	 */
	public ArrayList<EventModel> getByModelHeaderId(long moderheaderId) throws Exception {
		// Stays null when no row matches, so callers get null rather than an empty list.
		ArrayList<EventModel> events = null;
		Object[][] object = null;
		String selectSql = "select " + eventFields + " from t_kb_event_def where (model_header_id='" + moderheaderId + "')";
		try {
			object = DbTools.queryDb(rmiConnection, selectSql);
			if (object != null && object.length > 0) {
				String[][] eventStr = StringTools.convert(object);
				events = new ArrayList(eventStr.length);
				// One map is refilled on every pass; each put replaces the previous row's value
				// under the same four keys before the next EventModel is built.
				HashMap hm = new HashMap(eventStr.length);
				for (int i = 0; i < eventStr.length; i++) {
					hm.put("Id", eventStr[i][0]);
					hm.put("Name", eventStr[i][1]);
					hm.put("Type", eventStr[i][2]);
					hm.put("HaveOrNot", eventStr[i][3]);
					EventModel event = new EventModel(hm);
					event.setModelHeaderId(Integer.parseInt(eventStr[i][4]));
					// Since i always equals the current size, add(i, ...) appends, which keeps the
					// rows in query order.
					events.add(i, event);
				}
			}
			Util.debugPrint("Get eventModel(s) successfully!");
			return events;
		} catch (Exception e) {
			Util.println("Could not get eventModel(s) by moderheaderId " + moderheaderId);
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	/** Get EventModel object array by Name */
	@Override
	public ArrayList<EventModel> getByName(String name) throws Exception {
		ArrayList<EventModel> events = null;
		Object[][] object = null;
		// The name goes through sqlText so a quote inside it stays part of the literal.
		String selectSql = "select " + eventFields + " from t_kb_event_def where (name='" + sqlText(name) + "')";
		try {
			object = DbTools.queryDb(rmiConnection, selectSql);
			if (object != null && object.length > 0) {
				String[][] eventStr = StringTools.convert(object);
				events = new ArrayList(eventStr.length);
				HashMap hm = new HashMap(eventStr.length);
				for (int i = 0; i < eventStr.length; i++) {
					hm.put("Id", eventStr[i][0]);
					hm.put("Name", eventStr[i][1]);
					hm.put("Type", eventStr[i][2]);
					hm.put("HaveOrNot", eventStr[i][3]);
					EventModel event = new EventModel(hm);
					event.setModelHeaderId(Integer.parseInt(eventStr[i][4]));
					events.add(i, event);
				}
			}
			Util.debugPrint("Get eventModel(s) successfully!");
			return events;
		} catch (Exception e) {
			Util.println("Could not get eventModel(s) by name " + name);
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	/**
	 * Get EventModels by type
	 */
	@Override
	public ArrayList<EventModel> getByType(int type) throws Exception {
		ArrayList<EventModel> events = null;
		Object[][] object = null;
		// The int type is compared as a quoted literal, so type 2 gives type='2'.
		String selectSql = "select " + eventFields + " from t_kb_event_def where (type='" + type + "')";
		try {
			object = DbTools.queryDb(rmiConnection, selectSql);
			if (object != null && object.length > 0) {
				String[][] eventStr = StringTools.convert(object);
				events = new ArrayList(eventStr.length);
				HashMap hm = new HashMap(eventStr.length);
				for (int i = 0; i < eventStr.length; i++) {
					hm.put("Id", eventStr[i][0]);
					hm.put("Name", eventStr[i][1]);
					hm.put("Type", eventStr[i][2]);
					hm.put("HaveOrNot", eventStr[i][3]);
					EventModel event = new EventModel(hm);
					event.setModelHeaderId(Integer.parseInt(eventStr[i][4]));
					events.add(i, event);
				}
			}
			Util.debugPrint("Get eventModel(s) successfully!");
			return events;
		} catch (Exception e) {
			Util.println("Could not get eventModel(s) by type " + type);
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	/**
	 * Get all eventModels from table t_kb_event_def
	 */
	@Override
	public ArrayList<EventModel> getAllItem() throws Exception {
		ArrayList<EventModel> events = null;
		Object[][] object = null;
		// There is no where clause, so every row of the table is loaded in one result.
		String selectAllSql = "select " + eventFields + " from t_kb_event_def";
		try {
			object = DbTools.queryDb(rmiConnection, selectAllSql);
			if (object != null && object.length > 0) {
				String[][] eventStr = StringTools.convert(object);
				events = new ArrayList<EventModel>(eventStr.length);
				HashMap hm = new HashMap(eventStr.length);
				for (int i = 0; i < eventStr.length; i++) {
					hm.put("Id", eventStr[i][0]);
					hm.put("Name", eventStr[i][1]);
					hm.put("Type", eventStr[i][2]);
					hm.put("HaveOrNot", eventStr[i][3]);
					EventModel event = new EventModel(hm);
					event.setModelHeaderId(Integer.parseInt(eventStr[i][4]));
					events.add(i, event);
				}
			}
			Util.debugPrint("Get eventModel(s) successfully!");
			return events;
		} catch (Exception e) {
			Util.println("Could not get eventModel(s) from table t_kb_event_def!");
			e.printStackTrace();
			throw new Exception(e);
		}

	}

	/**
	 * Save EventModel
	 */
	@Override
	public void save(EventModel event) throws Exception {
		// An existing id makes save do nothing beyond printing a message, with no error;
		// saveOrUpdate is the path that overwrites.
		if (ifContain1(event.getId())) {
			Util.println("This EventModel already exists!");
			return;
		}
		// No column list is given, so the five values must follow the table's own column order:
		// event id, name, type, have_or_not, model header id.
		String[] insertSql = new String[] {
				"insert into t_kb_event_def values('" + event.getId() + "','" + sqlText(event.getName()) + "','" + sqlText(event.getType()) + "','"
						+ sqlText(event.getHaveOrNot()) + "','" + event.getModelHeaderId() + "')" };
		try {
			DbTools.execSql(rmiConnection, insertSql);
			Util.debugPrint("Save EventModel named " + event.getName() + " successfully!");
		} catch (Exception e) {
			Util.println("Could not save EventModel named " + event.getName());
			e.printStackTrace();
			throw new Exception(e);
		}

	}

	/**
	 * Save or update EventModel
	 */
	@Override
	public void saveOrUpdate(EventModel event) throws Exception {
		// A new id goes to save, which checks existence again; a known id gets an update of every
		// column except event_id.
		if (!ifContain1(event.getId())) {
			this.save(event);
		} else {
			String[] updateSql = new String[] {
					"update t_kb_event_def set name='" + sqlText(event.getName()) + "'," + " type=" + "'" + sqlText(event.getType()) + "',"
							+ " have_or_not=" + "'" + sqlText(event.getHaveOrNot()) + "'," + " model_header_id=" + "'" + event.getModelHeaderId() + "'"
							+ " where " + "event_id=" + "'" + event.getId() + "'" };
			try {
				Util.debugPrint("\nEventModelDAO:SaveOrUpdate: " + event.toString());
				DbTools.execSql(rmiConnection, updateSql);
			} catch (Exception e) {
				Util.println("Could not save or update EventModel named: " + event.getName());
				e.printStackTrace();
				throw new Exception(e);
			}
		}

	}

	/**
	 * Delete EventModel
	 */
	@Override
	public void delete(EventModel event) throws Exception {
		// A missing id is reported and ignored rather than thrown.
		if (!ifContain1(event.getId())) {
			Util.println("This object does not contain in DB!");
			return;
		}
		try {
			String[] deleteSql = new String[] { "delete from t_kb_event_def where (event_id='" + event.getId() + "')" };
			DbTools.execSql(rmiConnection, deleteSql);
			Util.debugPrint("Delete EventModel Successfully!");
		} catch (Exception e) {
			Util.println("Could not delete EventModel named: " + event.getName());
			e.printStackTrace();
			throw new Exception(e);
		}

	}

	/**
	 * Delete EventModel object array
	 */
	public void delete(ArrayList event) throws Exception {
		if (event != null) {
			// Rows are deleted one by one; the first failure stops the loop and rows already
			// deleted stay deleted, while a null list does nothing.
			for (int i = 0; i < event.size(); i++) {
				// The cast sits outside the try, so a non-EventModel element throws
				// ClassCastException unwrapped.
				EventModel eventItem = (EventModel) event.get(i);
				try {
					this.delete(eventItem);
				} catch (Exception e) {
					e.printStackTrace();
					throw new Exception(e);
				}
			}
		}
	}

	/**
	 * Delete All items in table t_kb_event_def
	 */
	@Override
	public void deleteAllItem() throws Exception {
		// Removes every row with no existence check; on an empty table it simply deletes nothing.
		String[] deleteAllSql = new String[] { "delete from t_kb_event_def" };
		try {
			DbTools.execSql(rmiConnection, deleteAllSql);
			Util.println("All Items in table t_kb_event_def were deleted!");
		} catch (Exception e) {
			Util.println("Delete All Items in Table t_kb_event_def failure!");
			e.printStackTrace();
			throw new Exception(e);
		}

	}
}
