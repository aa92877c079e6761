/*
 * Maps ModelHeader objects to rows of table t_kb_model by building SQL text through string
 * concatenation and sending it over an RmiConnection with DbTools. Each public method builds its
 * statement, runs it through DbTools.queryDb or DbTools.execSql, and on failure prints a message
 * and stack trace, then throws a new Exception wrapping the error. getById, save, saveOrUpdate and
 * delete first call ifContain, so each of them runs an existence query before its main statement.
 * Reads turn each result row into strings, then into a HashMap keyed by the names the ModelHeader
 * constructor receives, and set the process id separately as an int.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO.IModelHeaderDAO;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.ArrayList;
import java.util.HashMap;

import powerx.util.Util;

public class ModelHeaderDAO implements IModelHeaderDAO {

	/**
	 * Created once in the constructor and shared by every query and statement this instance runs.
	 */
	private RmiConnection rmiConnection = null;
	// 表的字段域
	private static final String modelFields = "model_header_id, name, xpdl_version, source_vendor, " +
				"created_time, description, priority_unit, cost_unit, author, version, " +
				"code_page, country_key, publication_status, conformance_class, process_def_id";
	
	public ModelHeaderDAO(String dbRmiStr) {
		rmiConnection = new RmiConnection(dbRmiStr);
	}
	
	// 转义SQL字符串中的单引号
	private static String quote(Object value) {
		// Doubles each single quote so a value can sit inside a '...' SQL literal, e.g. O'Brien
		// becomes O''Brien; String.valueOf turns null into the text null, so a null field is
		// written as that four-letter text rather than as SQL NULL.
		return String.valueOf(value).replace("'", "''");
	}
	
	// 在数据库的表t_kb_model中判断id是否存在
	private boolean ifContain(long id) throws Exception {
		boolean result = false;
		// The numeric id is compared as a quoted literal, e.g. id 42 gives model_header_id='42';
		// any returned row counts as present.
		String selectSql = "select name from t_kb_model where " + 
	    				   "(model_header_id='" + id + "'" + ")";
		try {
	    	Object[][] object = DbTools.queryDb(rmiConnection, selectSql);
			if (object != null&&object.length>0) {
				result = true;
			}
			return result;
		} catch (Exception e) {
			Util.println("Check id in table t_kb_model failure!");
			e.printStackTrace();
			// Callers get a new Exception with no message or cause; the details of the failure
			// appear only in the printed stack trace.
			throw new Exception();
		}
	}

	/**
	 * 从数据库中的t_kb_model表中获取该Id对应的模型头对象，不存在时返回null
	 * @param modelId The ModelHeader's Id.
	 * @return ModelHeader object by the input ModelId.
	 */
	@Override
	public ModelHeader getById(long modelId) throws Exception {
		// A missing id returns null without running the full select; a found id costs two round
		// trips to the database.
		if (!ifContain(modelId)) {
			Util.println("This model_header_id does not contain in DB!"); 
			return null;
		}
		try {
			ModelHeader model = null;
	    	String selectSql = "select " + modelFields + 
							   " from t_kb_model where " +
							   "(model_header_id='" + modelId + "')";
	    	Object[][] object = DbTools.queryDb(rmiConnection, selectSql);
			// If the row is gone between the two queries, model stays null and null is returned.
			if (object != null&&object.length>0) {
				// Columns are read by position in the order of modelFields, so that string and
				// these indexes must change together.
				String[][] modelStr = StringTools.convert(object);
				HashMap hm = new HashMap();
				hm.put("Id",modelStr[0][0]);
				hm.put("Name",modelStr[0][1]);
				hm.put("XPDLVersion",modelStr[0][2]);
				hm.put("SourceVendor",modelStr[0][3]);
				hm.put("CreatedTime",modelStr[0][4]);
				hm.put("Description",modelStr[0][5]);
				hm.put("PriorityUnit",modelStr[0][6]);
				hm.put("CostUnit",modelStr[0][7]);
				hm.put("Author",modelStr[0][8]);
				hm.put("Version",modelStr[0][9]);
				hm.put("Codepage",modelStr[0][10]);
				hm.put("Countrykey",modelStr[0][11]);
				hm.put("PublicationStatus",modelStr[0][12]);
				hm.put("ConformanceClass",modelStr[0][13]);
				model = new ModelHeader(hm);
				// Column 14 is process_def_id; text that Integer.parseInt cannot read throws
				// NumberFormatException, which the catch below wraps and rethrows.
				model.setProcessId(Integer.parseInt(modelStr[0][14]));
			}
			Util.debugPrint("Get ModelHeader successfully!");
			return model;
		} catch (Exception e) {
			Util.println("Could not get ModelHeader from t_kb_model by id " + modelId);
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	
	/**
	 * 在数据库的t_kb_model表中获取该name对应的ModelHeader集合
	 */
	@Override
	public ArrayList<ModelHeader> getByName(String name) throws Exception {
		// Stays null when no row matches, so callers get null rather than an empty list.
		ArrayList<ModelHeader> models = null;
		Object[][] object = null;
    	String selectSql = "select " + modelFields + 
				   		   " from t_kb_model where " +
			   			   "(name='" + quote(name) + "')";
		try {
	    	object = DbTools.queryDb(rmiConnection, selectSql);
			if (object != null && object.length > 0) {
				String[][] modelStr = StringTools.convert(object);
				models = new ArrayList<ModelHeader>(modelStr.length);
				// One map is refilled for each row; all fourteen keys are overwritten on every
				// pass before the ModelHeader is built.
				HashMap hm = new HashMap(modelStr.length);
				for (int i = 0; i < modelStr.length; i++) {
					hm.put("Id",modelStr[i][0]);
					hm.put("Name",modelStr[i][1]);
					hm.put("XPDLVersion",modelStr[i][2]);
					hm.put("SourceVendor",modelStr[i][3]);
					hm.put("CreatedTime",modelStr[i][4]);
					hm.put("Description",modelStr[i][5]);
					hm.put("PriorityUnit",modelStr[i][6]);
					hm.put("CostUnit",modelStr[i][7]);
					hm.put("Author",modelStr[i][8]);
					hm.put("Version",modelStr[i][9]);
					hm.put("Codepage",modelStr[i][10]);
					hm.put("Countrykey",modelStr[i][11]);
					hm.put("PublicationStatus",modelStr[i][12]);
					hm.put("ConformanceClass",modelStr[i][13]);
					ModelHeader model = new ModelHeader(hm);
					model.setProcessId(Integer.parseInt(modelStr[i][14]));
					// Adding at index i appends, since the list holds exactly i elements at that
					// point.
					models.add(i, model);
				}
			}
			Util.debugPrint("Get ModelHeader(s) successfully!");
			return models;
		} catch (Exception e) {
			Util.println("Could not get ModelHeader(s) by name " + name);
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	
	/**
	 * 通过processId从数据库中的t_kb_model表中获取ModelHeader对象
	 */
	@Override
	public ModelHeader getByProcessId(int processId) throws Exception {
		ModelHeader model = null;
		Object[][] object = null;
    	String selectSql = "select " + modelFields + 
				   		   " from t_kb_model where " +
			   			   "(process_def_id='" + processId + "')";
		try {
	    	object = DbTools.queryDb(rmiConnection, selectSql);
			if (object != null&&object.length>0) {
				String[][] modelStr = StringTools.convert(object);
				HashMap hm = new HashMap(modelStr.length);
				// Only the first returned row is used; if several rows share the process id, the
				// rest are ignored.
				hm.put("Id",modelStr[0][0]);
				hm.put("Name",modelStr[0][1]);
				hm.put("XPDLVersion",modelStr[0][2]);
				hm.put("SourceVendor",modelStr[0][3]);
				hm.put("CreatedTime",modelStr[0][4]);
				hm.put("Description",modelStr[0][5]);
				hm.put("PriorityUnit",modelStr[0][6]);
				hm.put("CostUnit",modelStr[0][7]);
				hm.put("Author",modelStr[0][8]);
				hm.put("Version",modelStr[0][9]);
				hm.put("Codepage",modelStr[0][10]);
				hm.put("Countrykey",modelStr[0][11]);
				hm.put("PublicationStatus",modelStr[0][12]);
				hm.put("ConformanceClass",modelStr[0][13]);
				model = new ModelHeader(hm);
				model.setProcessId(Integer.parseInt(modelStr[0][14]));
			}
			Util.debugPrint("Get ModelHeader(s) successfully!");
			return model;
		} catch (Exception e) {
			Util.println("Could not get ModelHeader(s) by processId " + processId);
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	
	/**
	 * Save a ModelHeader object to concrete database whose field relationship
	 * is also important!
	 */
	@Override
	public void save(ModelHeader model) throws Exception {
		// An existing id turns save into a no-op apart from the printed message; the stored row is
		// not overwritten.
		if (ifContain(model.getId())) {
			Util.println("This ModelHeader already exists!");
			return;
		}
		// No column list is given, so the fifteen values, id, thirteen escaped text fields in
		// modelFields order and the process id, are matched to the table's own column order.
		String[] insertSql = {"insert into t_kb_model values('"+model.getId()+"','"+
							  quote(model.getName())+"','"+quote(model.getXPDLVersion())+"','"+quote(model.getSourceVendor())+"','"+
							  quote(model.getCreatedTime())+"','"+quote(model.getDescription())+"','"+quote(model.getPriorityUnit())+"','"+
							  quote(model.getCostUnit())+"','"+quote(model.getAuthor())+"','"+quote(model.getVersion())+"','"+
							  quote(model.getCodepage())+"','"+quote(model.getCountrykey())+"','"+quote(model.getPublicationStatus())+"','"+
							  quote(model.getConformanceClass())+"','"+model.getProcessId()+"')"};
		try {
			DbTools.execSql(rmiConnection, insertSql);
			Util.debugPrint("Save ModelHeader named " + model.getName() + " successfully!");
	    } catch (Exception e) {
	    	Util.println("Could not save ModelHeader named " + model.getName());
	    	e.printStackTrace();
	    	throw new Exception(e);    	
		}
	}

	/**
	 * Update or Insert a ModelHeader object to concrete database
	 */
	@Override
	public void saveOrUpdate(ModelHeader model) throws Exception {
		// A new id goes through save, which repeats the existence check; an existing id is updated
		// in place.
		if (!ifContain(model.getId())) {
			save(model);
		} else {
			// Every column except model_header_id is rewritten from the object, so a field that is
			// null on the model becomes the text null.
			String[] updateSql = {"update t_kb_model set name='" + quote(model.getName()) + "'," +
					" xpdl_version=" + "'" + quote(model.getXPDLVersion()) + "'," +
					" source_vendor=" + "'" + quote(model.getSourceVendor()) + "'," +
					" created_time=" + "'" + quote(model.getCreatedTime()) + "'," +
					" description=" + "'" + quote(model.getDescription()) + "'," +
					" priority_unit=" + "'" + quote(model.getPriorityUnit()) + "'," +
					" cost_unit=" + "'" + quote(model.getCostUnit()) + "'," +
					" author=" + "'" + quote(model.getAuthor()) + "'," +
					" version=" + "'" + quote(model.getVersion()) + "'," +
					" code_page=" + "'" + quote(model.getCodepage()) + "'," +
					" country_key=" + "'" + quote(model.getCountrykey()) + "'," +
					" publication_status=" + "'" + quote(model.getPublicationStatus()) + "'," +
					" conformance_class=" + "'" + quote(model.getConformanceClass()) + "'," +
					" process_def_id=" + "'" + model.getProcessId() + "'" +
					" where " + "model_header_id=" + "'" + model.getId() + "'"
			};
			try {
				Util.debugPrint("\nModelHeaderDAO:SaveOrUpdate: " + model.toString());
				DbTools.execSql(rmiConnection, updateSql);
			} catch (Exception e) {
				Util.println("Could not save or update ModelHeader named: " + 
						model.getName());
				e.printStackTrace();
				throw new Exception(e);
			}
		}
	}

	/**
	 * Delete a ModelHeader object from concrete database
	 */
	@Override
	public void delete(ModelHeader model) throws Exception {
		// Only the id locates the row; the other fields of the passed object are used just in the
		// error message.
		if (!ifContain(model.getId())) {
			Util.println("This object does not contain in DB!");
			return;
		}
		try {
			String[] deleteSql = {"delete from t_kb_model where " +
				  "(model_header_id='" + model.getId() + "')"
			};
			DbTools.execSql(rmiConnection, deleteSql);
			Util.debugPrint("Delete ModelModel Successfully!");
	    } catch (Exception e) {
	    	Util.println("Could not delete ModelHeader named: " + model.getName());
	    	e.printStackTrace();
	    	throw new Exception(e);    	
		}
	}
	
	/**
	 * Delete all the items from the concrete database table
	 */
	@Override
	public void deleteAllItem() throws Exception {
		// Removes every row of t_kb_model with no existence check and no condition.
		String[] deleteAllSql = { "delete from t_kb_model" };
		try {
			DbTools.execSql(rmiConnection, deleteAllSql);
			Util.println("All Items in table t_kb_model were deleted!");
	    } catch (Exception e) {
	    	Util.println("Delete All Items in Table t_kb_model failure!");
	    	e.printStackTrace();
	    	throw new Exception(e);    	
		}
	}
	
}
