/*
 * Reads and writes transition definitions in the t_kb_transition_def table over an RmiConnection.
 * Each SQL statement is built as a string and run through DbTools.queryDb for selects, or
 * DbTools.execSql for inserts, updates and deletes. The four finder methods share one select list.
 * Each maps a result row, by column position, into a HashMap keyed by names such as "Id" and
 * "Points", builds a TransitionModel from it, and then parses the process id from column 14 and
 * sets it separately. Write methods first call ifContain on the transition id: save skips ids
 * already present, delete skips absent ones, and saveOrUpdate chooses between insert and update.
 * Text values have single quotes doubled before going inside quoted literals, while long ids are
 * concatenated directly.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO.ITransitionModelDAO;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.ArrayList;
import java.util.HashMap;

import powerx.util.Util;

public class TransitionModelDAO implements ITransitionModelDAO{
	/**
	 * Built once in the constructor from the connection string and used by every query; the DAO
	 * keeps no other state between calls.
	 */
	private RmiConnection rmiConnection = null;
	/**
	 * Column order matters: the readers index result rows by position, 0 for transition_id through
	 * 15 for label_font_bgcolor. Reordering this list changes every tStr[i][n] lookup.
	 */
	private static final String transitionFields = 
		"transition_id, name, description, type, from_activity_id, " +
		"to_activity_id, tcondition, condition_parse_type, influence_value, " +
		"points, label_font_name, label_font_color, label_font_size, is_opaque, process_def_id, label_font_bgcolor";
	
	public TransitionModelDAO(String dbRmiStr){
		rmiConnection = new RmiConnection(dbRmiStr);
	}
	
	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String escapeSqlText(String value){
		// Doubles each single quote so the value can sit inside a '...' SQL literal, e.g. O'Neil
		// becomes O''Neil; null stays null, and Java string concatenation then writes it into the
		// statement as the text null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 转义字段值文本中的单引号
	 */
	private static String escapeSqlValue(Object value){
		// Escapes any object through its toString form, so numeric getter results go through the
		// same quote doubling as strings.
		return value == null ? null : escapeSqlText(value.toString());
	}
	
	/**
	 * 查看以ID为参数的对象是否存在
	 * @param id 查询条件
	 * @return 是否存在
	 * @throws Exception
	 */
	private boolean ifContain(long id) throws Exception{
		// Answers whether at least one row has this transition_id, comparing the id as a quoted
		// literal. A query failure is logged and rethrown as a new Exception without the original
		// as its cause, so the stack trace printed here is the only record of it.
		boolean result = false;
		
		String selectSql = "select name from t_kb_transition_def where (transition_id='"
			+ id + "'" + ")";
		Object[][] object = null;
		try {
			object = DbTools.queryDb(rmiConnection,selectSql);
			if(object != null && object.length>0)
			{
				result = true;				
			}			
		} catch (Exception e) {
			Util.println("Check id in table t_kb_transition_def failure!");
			e.printStackTrace();
			throw new Exception();
		}
		
		return result;
	}
	
	/**
	 * 查看以流程定义ID为参数的对象是否存在
	 */
	@SuppressWarnings("unused")
	private boolean ifContain1(long id) throws Exception{
		// Same existence check as ifContain but matched on process_def_id, so it tells whether a
		// process definition has any transition rows at all.
		boolean result = false;
		
		String selectSql = "select name from t_kb_transition_def where (process_def_id='"
			+ id + "'" + ")";
		Object[][] object = null;
		try {
			object = DbTools.queryDb(rmiConnection,selectSql);
			if(object != null && object.length>0)
			{
				result = true;				
			}			
		} catch (Exception e) {
			Util.println("Check id in table t_kb_transition_def failure!");
			e.printStackTrace();
			throw new Exception();
		}
		
		return result;
	}
	
	/**
	 * 以transition ID为参数获取transition定义模型
	 */
	@Override
	public TransitionModel getById(long tId) throws Exception{
		// An absent id returns null before the full select runs, so a null result here means not
		// found rather than failure; the caller still gets an exception if the check itself fails.
		if(!ifContain(tId))
		{
			Util.println("This transition_id does not contain in DB!");
			return null;
		}	

		try
		{
			TransitionModel t = null;
			String selectSql = 
				"select " + transitionFields + " from t_kb_transition_def " 
				+ "where (transition_id='" + tId + "')";
			// Second round trip fetches the full column list; if the row is gone by now, t stays
			// null and null is returned.
			Object[][] object = DbTools.queryDb(rmiConnection,selectSql);
			if(object!=null&&object.length>0)
			{
				// StringTools.convert turns the row objects into strings so every field can be
				// looked up by position in transitionFields.
				String[][] tStr = StringTools.convert(object);
				//将transition全部信息存入TransitionModel中
				HashMap hm = new HashMap(); 
				
				hm.put("Id", tStr[0][0]);
				hm.put("Name", tStr[0][1]);
				hm.put("Description", tStr[0][2]);
				hm.put("Type", tStr[0][3]);				
				hm.put("FromActivityId", tStr[0][4]);
				hm.put("ToActivityId", tStr[0][5]);		
				hm.put("Condition", tStr[0][6]);
				hm.put("ConditionParseType", tStr[0][7]);
				hm.put("InfluenceValue", tStr[0][8]);	
				hm.put("Points", tStr[0][9]);
				hm.put("LabelFontName", tStr[0][10]);
				hm.put("LabelFontColor", tStr[0][11]);
				hm.put("LabelFontSize", tStr[0][12]);
				hm.put("IsOpaque",tStr[0][13]);
				// Index 15 is label_font_bgcolor; index 14, process_def_id, is not put in the map
				// but set below through setProcessId.
				hm.put("LabelFontBGColor", tStr[0][15]);
				
				t = new TransitionModel(hm);				
				// parseInt requires column 14 to hold a decimal int; a blank, non-numeric or
				// out-of-range value throws NumberFormatException, which the catch below logs and
				// wraps.
				t.setProcessId(Integer.parseInt(tStr[0][14]));			
			}
			Util.debugPrint("Get TransitionModel successfully!");
			return t;
		}
		catch(Exception e)
		{
			Util.println("Could not get TransitionModel from t_kb_transition_def by id " + tId);
			e.printStackTrace();
			// Every failure in the block, parse errors included, is rethrown with the original
			// exception as its cause.
			throw new Exception(e);
		}
	}
	
	/**
	 * 以名称为搜索参数获取transition定义模型
	 * @param name
	 * @return 返回transition定义模型
	 * @throws Exception
	 */
	@Override
	public ArrayList<TransitionModel> getByName(String name) throws Exception{
		// Stays null when nothing matches, so callers get null rather than an empty list for an
		// unknown name.
		ArrayList<TransitionModel> ts = null;
		Object[][] object = null;
		// The name is escaped before being placed in the literal; a null name yields name='null'
		// and so matches only rows whose name is that text.
		String selectSql = 
			"select " + transitionFields + " from t_kb_transition_def " 
			+ "where (name='" + escapeSqlText(name) + "')";
		
		try
		{
			object = DbTools.queryDb(rmiConnection,selectSql);
			if(object!=null&&object.length>0)
			{
				String[][] tStr = StringTools.convert(object);
				//将transition全部信息存入TransitionModel中
				ts = new ArrayList<TransitionModel>(tStr.length);
				// One map is created before the loop; on each row every key is overwritten with
				// the current row's values before a new TransitionModel is built from it. The
				// capacity argument only sizes the map.
				HashMap hm = new HashMap(tStr.length); 
				// The list keeps rows in the order the database returned them, since the query has
				// no order by.
				for(int i=0; i<tStr.length; i++)
				{
					hm.put("Id", tStr[i][0]);
					hm.put("Name", tStr[i][1]);
					hm.put("Description", tStr[i][2]);
					hm.put("Type", tStr[i][3]);				
					hm.put("FromActivityId", tStr[i][4]);
					hm.put("ToActivityId", tStr[i][5]);		
					hm.put("Condition", tStr[i][6]);
					hm.put("ConditionParseType", tStr[i][7]);
					hm.put("InfluenceValue", tStr[i][8]);	
					hm.put("Points", tStr[i][9]);
					hm.put("LabelFontName", tStr[i][10]);
					hm.put("LabelFontColor", tStr[i][11]);
					hm.put("LabelFontSize", tStr[i][12]);
					hm.put("IsOpaque",tStr[i][13]);
					hm.put("LabelFontBGColor", tStr[i][15]);
		
					TransitionModel t = new TransitionModel(hm);
					t.setProcessId(Integer.parseInt(tStr[i][14]));
					ts.add(t);
				}					
				
			}
			Util.debugPrint("Get TransitionModel(s) successfully!");
			return ts;
		}
		catch(Exception e)
		{
			Util.println("Could not get TransitionModel(s) by name " + name);
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	
	/**
	 * 以from_activity_id为参数获取transition定义模型
	 * @param fromId 活动的ID
	 */
	@Override
	public ArrayList<TransitionModel> getByFromActId(long fromId) throws Exception{
		// Same row mapping as getByName, filtered on from_activity_id; returns null when the
		// activity has no outgoing transitions.
		ArrayList<TransitionModel> ts = null;
		Object[][] object = null;
		String selectSql = 
			"select " + transitionFields + " from t_kb_transition_def " 
			+ "where (from_activity_id='" + fromId + "')";
		
		try
		{			
			object = DbTools.queryDb(rmiConnection,selectSql);
			if(object!=null&&object.length>0)
			{
				String[][] tStr = StringTools.convert(object);
				//将transition全部信息存入TransitionModel中
				ts = new ArrayList<TransitionModel>(tStr.length);
				HashMap hm = new HashMap(tStr.length); 
				for(int i=0; i<tStr.length; i++)
				{
					hm.put("Id", tStr[i][0]);
					hm.put("Name", tStr[i][1]);
					hm.put("Description", tStr[i][2]);
					hm.put("Type", tStr[i][3]);				
					hm.put("FromActivityId", tStr[i][4]);
					System.out.println(tStr[i][4]+"火焰");
					hm.put("ToActivityId", tStr[i][5]);		
					hm.put("Condition", tStr[i][6]);
					hm.put("ConditionParseType", tStr[i][7]);
					hm.put("InfluenceValue", tStr[i][8]);	
					hm.put("Points", tStr[i][9]);
					hm.put("LabelFontName", tStr[i][10]);
					hm.put("LabelFontColor", tStr[i][11]);
					hm.put("LabelFontSize", tStr[i][12]);
					hm.put("IsOpaque",tStr[i][13]);
					hm.put("LabelFontBGColor", tStr[i][15]);
		
					TransitionModel t = new TransitionModel(hm);
					t.setProcessId(Integer.parseInt(tStr[i][14]));
					ts.add(t);
				}					
				
			}
			Util.debugPrint("Get TransitionModel(s) successfully!");
			return ts;
		}
		catch(Exception e)
		{
			Util.println("Could not get TransitionModel(s) by from_activity_id " + fromId);
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	
	/**
	 * 以to_activity_id为参数获取transition定义模型
	 * @param toId 活动的ID
	 */
	@Override
	public ArrayList<TransitionModel> getByToActId(long toId) throws Exception{
		// Same row mapping as getByName, filtered on to_activity_id; returns null when no
		// transition leads into the activity.
		ArrayList<TransitionModel> ts = null;
		Object[][] object = null;
		String selectSql = 
			"select " + transitionFields + " from t_kb_transition_def " 
			+ "where (to_activity_id='" + toId + "')";
		
		try
		{
			object = DbTools.queryDb(rmiConnection,selectSql);
			if(object!=null&&object.length>0)
			{
				String[][] tStr = StringTools.convert(object);
				//将transition全部信息存入TransitionModel中
				ts = new ArrayList<TransitionModel>(tStr.length);
				HashMap hm = new HashMap(tStr.length); 
				for(int i=0; i<tStr.length; i++)
				{
					hm.put("Id", tStr[i][0]);
					hm.put("Name", tStr[i][1]);
					hm.put("Description", tStr[i][2]);
					hm.put("Type", tStr[i][3]);				
					hm.put("FromActivityId", tStr[i][4]);
					hm.put("ToActivityId", tStr[i][5]);		
					hm.put("Condition", tStr[i][6]);
					hm.put("ConditionParseType", tStr[i][7]);
					hm.put("InfluenceValue", tStr[i][8]);	
					hm.put("Points", tStr[i][9]);
					hm.put("LabelFontName", tStr[i][10]);
					hm.put("LabelFontColor", tStr[i][11]);
					hm.put("LabelFontSize", tStr[i][12]);
					hm.put("IsOpaque",tStr[i][13]);
					hm.put("LabelFontBGColor", tStr[i][15]);
		
					TransitionModel t = new TransitionModel(hm);
					t.setProcessId(Integer.parseInt(tStr[i][14]));
					ts.add(t);
				}					
				
			}
			Util.debugPrint("Get TransitionModel(s) successfully!");
			return ts;
		}
		catch(Exception e)
		{
			Util.println("Could not get TransitionModel(s) by to_activity_id " + toId);
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	
	/**
	 * 以process_def_id为参数获取transition定义模型
	 * @param processId 流程定义的ID
	 */
	@Override
	public ArrayList<TransitionModel> getByProcessId(long processId) throws Exception{
		// Collects every transition of one process definition with the same row mapping; null when
		// the process has none.
		ArrayList<TransitionModel> ts = null;
		Object[][] object = null;
		String selectSql = 
			"select " + transitionFields + " from t_kb_transition_def " 
			+ "where (process_def_id='" + processId + "')";
		
		try
		{
			object = DbTools.queryDb(rmiConnection,selectSql);
			if(object!=null&&object.length>0)
			{
				String[][] tStr = StringTools.convert(object);
				//将transition全部信息存入TransitionModel中
				ts = new ArrayList<TransitionModel>(tStr.length);
				HashMap hm = new HashMap(tStr.length); 
				for(int i=0; i<tStr.length; i++)
				{
					hm.put("Id", tStr[i][0]);
					hm.put("Name", tStr[i][1]);
					hm.put("Description", tStr[i][2]);
					hm.put("Type", tStr[i][3]);				
					hm.put("FromActivityId", tStr[i][4]);
					hm.put("ToActivityId", tStr[i][5]);		
					hm.put("Condition", tStr[i][6]);
					hm.put("ConditionParseType", tStr[i][7]);
					hm.put("InfluenceValue", tStr[i][8]);	
					hm.put("Points", tStr[i][9]);
					hm.put("LabelFontName", tStr[i][10]);
					hm.put("LabelFontColor", tStr[i][11]);
					hm.put("LabelFontSize", tStr[i][12]);
					hm.put("IsOpaque",tStr[i][13]);		
					hm.put("LabelFontBGColor", tStr[i][15]);
					TransitionModel t = new TransitionModel(hm);
					t.setProcessId(Integer.parseInt(tStr[i][14]));
					ts.add(t);
				}					
				
			}
			Util.debugPrint("Get TransitionModel(s) successfully!");
			return ts;
		}
		catch(Exception e)
		{
			Util.println("Could not get TransitionModel(s) by process_def_id " + processId);
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	
	/**
	 * 保存transition定义
	 * @param t
	 * @throws Exception
	 */
	@Override
	public void save(TransitionModel t) throws Exception {		
		// An existing id is only logged and the method returns normally, so a caller cannot tell
		// from the call alone whether a row was written.
		if(ifContain(t.getId()))
		{
			Util.println("This TransitionModel already exists!");
			return;
		}
		// A positional insert with 16 values, the label font background color among them. The
		// value order must match the table's column order.
		String[] insertSql = {
			"insert into t_kb_transition_def " +
			"values('" + t.getId() + "','" + escapeSqlValue(t.getName()) + "','" + escapeSqlValue(t.getDescription()) + "','"
			+ escapeSqlValue(t.getType()) + "','" + escapeSqlValue(t.getFromActivityId()) + "','" 
			+ escapeSqlValue(t.getToActivityId()) + "','" + escapeSqlValue(t.getCondition()) + "','"
			+ escapeSqlValue(t.getConditionParseType()) + "','" + escapeSqlValue(t.getInfluenceValue()) + "','"
			+ escapeSqlValue(t.getPoints()) + "','" + escapeSqlValue(t.getLabelFontName()) + "','"
			+ escapeSqlValue(t.getLabelFontColor()) + "','" + escapeSqlValue(t.getLabelFontSize()) + "','"
			+ escapeSqlValue(t.getLabelFontBGColor()) + "','"
			+ escapeSqlValue(t.getIsOpaque()) + "','" + escapeSqlValue(t.getProcessId()) + "')"
		};
		
		try
		{
			// execSql takes an array of statements; here the array holds the single insert.
			DbTools.execSql(rmiConnection,insertSql);
			Util.debugPrint("Save TransitionModel named " + t.getName() + " successfully!");
		}
		catch(Exception e)
		{
			Util.println("Could not save TransitionModel named " + t.getName());
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	
	/**
	 * 保存或者更新transition定义
	 * @param t
	 * @throws Exception
	 */
	@Override
	public void saveOrUpdate(TransitionModel t) throws Exception {
		// New ids go to save; for an existing id every column except transition_id is rewritten on
		// the row matched by that id.
		if(!ifContain(t.getId()))
		{
			save(t);
		}
		else
		{
			// Columns are named in this statement, so unlike the positional insert its value order
			// does not depend on the table layout.
			String[] updateSql = {
				"update t_kb_transition_def set " 
				+ "name=" + "'" + escapeSqlValue(t.getName()) + "'," + " description=" + "'" + escapeSqlValue(t.getDescription())
				+ "'," + " type=" + "'" + escapeSqlValue(t.getType()) + "'," + " from_activity_id=" + "'" + escapeSqlValue(t.getFromActivityId())
				+ "'," + " to_activity_id=" + "'" + escapeSqlValue(t.getToActivityId()) + "'," 
				+ " tcondition=" + "'" + escapeSqlValue(t.getCondition()) + "'," 
				+ " condition_parse_type=" + "'" + escapeSqlValue(t.getConditionParseType()) + "'," 
				+ " influence_value=" + "'" + escapeSqlValue(t.getInfluenceValue()) + "'," 
				+ " points=" + "'" + escapeSqlValue(t.getPoints()) + "'," 
				+ " label_font_name=" + "'" + escapeSqlValue(t.getLabelFontName()) + "'," 
				+ " label_font_color=" + "'" + escapeSqlValue(t.getLabelFontColor()) + "'," 
				+ " label_font_size=" + "'" + escapeSqlValue(t.getLabelFontSize()) + "'," 
				+ " label_font_bgcolor=" + "'" + escapeSqlValue(t.getLabelFontBGColor()) + "'," 
				+ " is_opaque=" + "'" + escapeSqlValue(t.getIsOpaque()) + "'," 
				+ " process_def_id=" + "'" + escapeSqlValue(t.getProcessId()) + "'" 
				+ " where " + "transition_id=" + "'" + t.getId() + "'"
			};
			try
			{
				// Logs the full model before the update runs, so the values sent can be checked in
				// debug output.
				Util.debugPrint("\nTransitionModelDAO:SaveOrUpdate: "+t.toString());
				DbTools.execSql(rmiConnection,updateSql);
			}
			catch(Exception e)
			{
				Util.println("Could not save or update TransitionModel named: " + t.getName());
				e.printStackTrace();
				throw new Exception(e);
			}
		}
	}
	
	/**
	 * 删除transition定义
	 * @param t
	 * @throws Exception
	 */
	@Override
	public void delete(TransitionModel t) throws Exception{
		// An id not in the table is only logged, so deleting the same transition twice returns
		// quietly the second time.
		if(!ifContain(t.getId()))
		{
			Util.println("This object does not contain in DB!");
			return;
		}
		try
		{
			// Matches on transition_id alone; the other fields of t are used only in the failure
			// message.
			String[] deleteSql = {
				"delete from t_kb_transition_def where (transition_id='"
				+ t.getId() + "')"
			};
			DbTools.execSql(rmiConnection,deleteSql);
			Util.debugPrint("Delete TransitionModel Successfully!");
		}
		catch(Exception e)
		{
			Util.println("Could not delete TransitionModel named: " + t.getName());
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	
	/**
	 * Deletes each element in turn. A failure on one is printed and the loop goes on to the next,
	 * so part of the list may be deleted and nothing is thrown. A null list does nothing; an
	 * element that is not a TransitionModel throws ClassCastException from the cast, outside the
	 * try.
	 */
	public void delete(ArrayList t){
		if(t!=null){
		    for(int i=0;i<t.size();i++){
		    	TransitionModel t0 = (TransitionModel)t.get(i);
			    try {
					delete(t0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	/**
	 * Empties the whole table with no filter, removing the transitions of every process
	 * definition.
	 */
	@Override
	public void deleteAllItem() throws Exception{
		String[] deleteAllSql = {
			"delete from t_kb_transition_def"
		};
		try
		{
			DbTools.execSql(rmiConnection,deleteAllSql);
			Util.println("All Items in table t_kb_transition_def were deleted!");
		}
		catch(Exception e)
		{
			Util.println("Delete All Items in Table t_kb_transition_def failure!");
			e.printStackTrace();
			throw new Exception(e);
		}
	}
}
