/*
 * Maps rows of t_kb_model_global_data_type to GlobalDataType objects and back through an
 * RmiConnection. Readers run a select via DbTools.queryDb and convert the cells to strings. Each
 * GlobalDataType is built from a HashMap with Id, Name and Description, then gets one TypeDef made
 * from the base type and variable name columns, and finally its model header id. Writers store
 * only the first TypeDef of the object, and save, saveOrUpdate and delete each test existence with
 * ifContain1 before acting. Errors are logged and rethrown wrapped in a new Exception.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GlobalDataType;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TypeDef;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO.IGlobalDataTypeDAO;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.ArrayList;
import java.util.HashMap;

import powerx.util.Util;

public class GlobalDataTypeDAO implements IGlobalDataTypeDAO {
	/**
	 * Built once in the constructor and used by every query and update of this instance.
	 */
	private RmiConnection rmiConnection = null;
	/**
	 * Row indexes in every reader follow this order: 0 id, 1 name, 2 description, 3
	 * typeDef_basetype, 4 typeDef_varible_name, 5 model_header_id.
	 */
	private static final String gdtFields = "global_data_type_id, name, description, typeDef_basetype, typeDef_varible_name, model_header_id";

	public GlobalDataTypeDAO(String dbRmiStr) {
		rmiConnection = new RmiConnection(dbRmiStr);
	}

	/** Escapes single quotes so the value can sit inside a quoted SQL literal. */
	private static String sqlText(Object value) {
		// Doubling quotes keeps a value such as a'b a single literal, written a''b; null stays
		// null so that sqlQuoted can handle it.
		return value == null ? null : value.toString().replace("'", "''");
	}

	/** Quotes and escapes the value as an SQL literal, or gives NULL when the value is null. */
	private static String sqlQuoted(Object value) {
		// For example, null gives NULL unquoted, while a'b gives 'a''b' with its surrounding
		// quotes.
		return value == null ? "NULL" : "'" + sqlText(value) + "'";
	}

	/** Checks whether any row belongs to the given model header id. */
	private boolean ifContain(long id) throws Exception {
		boolean result = false;
		String selectSql = "select name from t_kb_model_global_data_type where" + " (model_header_id='" + id + "'" + ")";
		try {
			Object[][] object = DbTools.queryDb(rmiConnection, selectSql);
			// A null or empty result returns false early.
			if (object == null || object.length <= 0)
				return result;
			result = true;
		} catch (Exception e) {
			Util.println("Check id in table t_kb_model_global_data_type failure!");
			e.printStackTrace();
			// A failed query surfaces as a plain Exception after the trace is printed, never as a
			// false result.
			throw new Exception();
		}
		return result;
	}

	/** Checks whether a row with the given global data type id exists. */
	private boolean ifContain1(long id) throws Exception {
		boolean result = false;
		// The long id is compared as a quoted literal, so 12 gives global_data_type_id='12'.
		String selectSql = "select name from t_kb_model_global_data_type where" + " (global_data_type_id='" + id + "'" + ")";
		try {
			Object[][] object = DbTools.queryDb(rmiConnection, selectSql);
			if (object == null || object.length <= 0)
				return result;
			result = true;
		} catch (Exception e) {
			Util.println("Check id in table t_kb_model_global_data_type failure!");
			e.printStackTrace();
			throw new Exception();
		}
		return result;
	}

	/**
	 * Get GlobalDataType object by gdtId
	 */
	@Override
	public GlobalDataType getById(long gdtId) throws Exception {
		// Costs one query to confirm the id and a second one to load it; an absent id gives null.
		if (!ifContain1(gdtId)) {
			Util.println("This global_data_type_id does not contain in DB!");
			return null;
		}
		try {
			GlobalDataType gdt = null;

			String selectSql = "select " + gdtFields + " from t_kb_model_global_data_type where (global_data_type_id='" + gdtId + "')";

			Object[][] object = DbTools.queryDb(rmiConnection, selectSql);
			// Only row 0 is used; if this second query returns nothing, gdt stays null.
			if (object != null && object.length > 0) {
				String[][] gdtStr = StringTools.convert(object);
				HashMap hm = new HashMap();
				hm.put("Id", gdtStr[0][0]);
				hm.put("Name", gdtStr[0][1]);
				hm.put("Description", gdtStr[0][2]);
				gdt = new GlobalDataType(hm);

				// Exactly one TypeDef is rebuilt from columns 3 and 4, matching the single TypeDef
				// that save and saveOrUpdate write.
				TypeDef td = new TypeDef();
				td.setBaseType(gdtStr[0][3]);
				td.setVariableName(gdtStr[0][4]);
				gdt.addTypeDef(td);

				// Parsed as an int, so a non-numeric or out-of-int-range value raises
				// NumberFormatException, which the catch below wraps.
				gdt.setModelHeaderId(Integer.parseInt(gdtStr[0][5]));
			}
			Util.debugPrint("Get GlobalDataType successfully!");
			return gdt;
		} catch (Exception e) {
			Util.println("Could not get GlobalDataType from t_kb_model_global_data_type by id " + gdtId);
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	/** Get GlobalDataType object(s) by ModelHeaderId */
	public ArrayList<GlobalDataType> getByModelHeaderId(long moderheaderId) throws Exception {
		// Stays null when nothing matches, so callers must test for null rather than for an empty
		// list.
		ArrayList<GlobalDataType> gdts = null;
		Object[][] object = null;
		String selectSql = "select " + gdtFields + " from t_kb_model_global_data_type where (model_header_id='" + moderheaderId + "')";
		try {
			object = DbTools.queryDb(rmiConnection, selectSql);
			if (object != null && object.length > 0) {
				String[][] gdtStr = StringTools.convert(object);
				gdts = new ArrayList(gdtStr.length);
				// The same map is reused for every row, and its three keys are overwritten before
				// each GlobalDataType is built.
				HashMap hm = new HashMap(gdtStr.length);
				for (int i = 0; i < gdtStr.length; i++) {
					hm.put("Id", gdtStr[i][0]);
					hm.put("Name", gdtStr[i][1]);
					hm.put("Description", gdtStr[i][2]);
					GlobalDataType gdt = new GlobalDataType(hm);

					TypeDef td = new TypeDef();
					td.setBaseType(gdtStr[i][3]);
					td.setVariableName(gdtStr[i][4]);
					gdt.addTypeDef(td);

					gdt.setModelHeaderId(Integer.parseInt(gdtStr[i][5]));

					// i equals the list size on each pass, so this appends in query order.
					gdts.add(i, gdt);
				}
			}
			Util.debugPrint("Get GlobalDataType(s) successfully!");
			return gdts;
		} catch (Exception e) {
			Util.println("Could not get GlobalDataType(s) by moderheaderId " + moderheaderId);
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	/** Get GlobalDataType object(s) by Name */
	@Override
	public ArrayList<GlobalDataType> getByName(String name) throws Exception {
		ArrayList<GlobalDataType> gdts = null;
		Object[][] object = null;
		// sqlText doubles any quote in the name so it stays inside the literal.
		String selectSql = "select " + gdtFields + " from t_kb_model_global_data_type where (name='" + sqlText(name) + "')";
		try {
			object = DbTools.queryDb(rmiConnection, selectSql);
			if (object != null && object.length > 0) {
				String[][] gdtStr = StringTools.convert(object);
				gdts = new ArrayList(gdtStr.length);
				HashMap hm = new HashMap(gdtStr.length);
				for (int i = 0; i < gdtStr.length; i++) {
					hm.put("Id", gdtStr[i][0]);
					hm.put("Name", gdtStr[i][1]);
					hm.put("Description", gdtStr[i][2]);
					GlobalDataType gdt = new GlobalDataType(hm);

					TypeDef td = new TypeDef();
					td.setBaseType(gdtStr[i][3]);
					td.setVariableName(gdtStr[i][4]);
					gdt.addTypeDef(td);

					gdt.setModelHeaderId(Integer.parseInt(gdtStr[i][5]));

					gdts.add(i, gdt);
				}
			}
			Util.debugPrint("Get GlobalDataType(s) successfully!");
			return gdts;
		} catch (Exception e) {
			Util.println("Could not get GlobalDataType(s) by name " + name);
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	/**
	 * Get all GlobalDataType objects from this table
	 */
	@Override
	public ArrayList<GlobalDataType> getAllItem() throws Exception {
		ArrayList<GlobalDataType> gdts = null;
		Object[][] object = null;
		// Loads the whole table with no filter.
		String selectAllSql = "select " + gdtFields + " from t_kb_model_global_data_type";
		try {
			object = DbTools.queryDb(rmiConnection, selectAllSql);
			if (object != null && object.length > 0) {
				String[][] gdtStr = StringTools.convert(object);
				gdts = new ArrayList(gdtStr.length);
				HashMap hm = new HashMap(gdtStr.length);
				for (int i = 0; i < gdtStr.length; i++) {
					hm.put("Id", gdtStr[i][0]);
					hm.put("Name", gdtStr[i][1]);
					hm.put("Description", gdtStr[i][2]);
					GlobalDataType gdt = new GlobalDataType(hm);

					TypeDef td = new TypeDef();
					td.setBaseType(gdtStr[i][3]);
					td.setVariableName(gdtStr[i][4]);
					gdt.addTypeDef(td);

					gdt.setModelHeaderId(Integer.parseInt(gdtStr[i][5]));

					gdts.add(i, gdt);

				}
			}
			Util.debugPrint("Get GlobalDataType(s) successfully!");
			return gdts;
		} catch (Exception e) {
			Util.println("Could not get GlobalDataType(s) from table t_kb_model_global_data_type!");
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	/**
	 * Save GlobalDataTypeModel
	 */
	@Override
	public void save(GlobalDataType gdt) throws Exception {
		// An id already present leaves the row unchanged and returns quietly; saveOrUpdate is the
		// path that overwrites.
		if (ifContain1(gdt.getId())) {
			Util.println("This GlobalDataType already exists!");
			return;
		}
		// Values are positional, so they must match the table's column order; name and description
		// may become SQL NULL, while the TypeDef fields and ids are always quoted. get(0) needs at
		// least one TypeDef, and because this runs outside the try, an empty list fails unwrapped.
		String[] insertSql = new String[] {
				"insert into t_kb_model_global_data_type values('" + gdt.getId() + "'," + sqlQuoted(gdt.getName()) + "," + sqlQuoted(gdt.getDescription()) + ",'"
						+ sqlText(((TypeDef) gdt.getTypeDef().get(0)).getBaseType()) + "','" + sqlText(((TypeDef) gdt.getTypeDef().get(0)).getVariableName()) + "','" + gdt.getModelHeaderId()
						+ "')" };
		try {
			DbTools.execSql(rmiConnection, insertSql);
			Util.debugPrint("Save GlobalDataType named " + gdt.getName() + " successfully!");
		} catch (Exception e) {
			Util.println("Could not save GlobalDataType named " + gdt.getName());
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	/** Save or update GlobalDataType. */
	@Override
	public void saveOrUpdate(GlobalDataType gdt) throws Exception {
		// A new id is routed to save, which repeats the existence check; otherwise every column
		// except the id is overwritten from the object.
		if (!ifContain1(gdt.getId())) {
			this.save(gdt);
		} else {
			// Only the first TypeDef is written, so any further entries in the object's list are
			// not stored.
			String[] updateSql = new String[] {
					"update t_kb_model_global_data_type set name=" + sqlQuoted(gdt.getName()) + "," + " description=" + sqlQuoted(gdt.getDescription())
							+ "," + " typeDef_basetype=" + "'" + sqlText(((TypeDef) gdt.getTypeDef().get(0)).getBaseType()) + "'," + " typeDef_varible_name=" + "'"
							+ sqlText(((TypeDef) gdt.getTypeDef().get(0)).getVariableName()) + "'," + " model_header_id=" + "'" + gdt.getModelHeaderId() + "'" + " where "
							+ "global_data_type_id=" + "'" + gdt.getId() + "'" };
			try {
				Util.debugPrint("\nGlobalDataTypeDAO:SaveOrUpdate: " + gdt.toString());
				DbTools.execSql(rmiConnection, updateSql);
			} catch (Exception e) {
				Util.println("Could not save or update GlobalDataType named: " + gdt.getName());
				e.printStackTrace();
				throw new Exception(e);
			}
		}
	}

	/**
	 * Delete a GlobalDataType object
	 */
	@Override
	public void delete(GlobalDataType gdt) throws Exception {
		// Deleting an absent id prints a message and returns without error.
		if (!ifContain1(gdt.getId())) {
			Util.println("This object does not contain in DB!");
			return;
		}
		try {
			String[] deleteSql = new String[] { "delete from t_kb_model_global_data_type where (global_data_type_id='" + gdt.getId() + "')" };
			DbTools.execSql(rmiConnection, deleteSql);
			Util.debugPrint("Delete GlobalDataType Successfully!");
		} catch (Exception e) {
			Util.println("Could not delete GlobalDataType named: " + gdt.getName());
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	/**
	 * Delete GlobalDataType object array
	 */
	public void delete(ArrayList gdt) throws Exception {
		// A null list is ignored; items are deleted in order, and the first failure stops the
		// loop, leaving earlier deletions in place.
		if (gdt != null) {
			for (int i = 0; i < gdt.size(); i++) {
				// The cast is outside the try, so a wrong element type throws ClassCastException
				// directly.
				GlobalDataType gdtItem = (GlobalDataType) gdt.get(i);
				try {
					this.delete(gdtItem);
				} catch (Exception e) {
					e.printStackTrace();
					throw new Exception(e);
				}
			}
		}
	}

	/**
	 * delete all items from t_kb_model_global_data_type
	 */
	@Override
	public void deleteAllItem() throws Exception {
		// Clears the table in one statement with no existence check; an empty table is not an
		// error.
		String[] deleteAllSql = new String[] { "delete from t_kb_model_global_data_type" };
		try {
			DbTools.execSql(rmiConnection, deleteAllSql);
			Util.println("All Items in table t_kb_model_global_data_type were deleted!");
		} catch (Exception e) {
			Util.println("Delete All Items in Table t_kb_model_global_data_type failure!");
			e.printStackTrace();
			throw new Exception(e);
		}
	}
}
