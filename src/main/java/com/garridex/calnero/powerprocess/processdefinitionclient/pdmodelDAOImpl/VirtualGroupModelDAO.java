/*
 * Reads and writes virtual group definitions in the t_kb_virtualgroup table over an RmiConnection,
 * following the same pattern as TransitionModelDAO. SQL is built as strings and run through
 * DbTools.queryDb or DbTools.execSql, with single quotes in text values doubled. Lookups by id or
 * by name convert each result row to strings and pass ten of its columns, four of them parsed as
 * integers, to the VirtualGroupModel constructor. save, saveOrUpdate and delete each begin with
 * ifContain on virtual_group_id to decide whether to insert, update or skip.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.VirtualGroupModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO.IVirtualGroupModelDAO;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.ArrayList;

import powerx.util.Util;

public class VirtualGroupModelDAO implements IVirtualGroupModelDAO {
	private RmiConnection rmiConnection=null;
	/**
	 * Readers index rows by position in this list, 0 for proc_id through 10 for participantFun;
	 * the constructor calls below use positions 0 to 9.
	 */
	private static final String vgFields=
		"proc_id, activity_def_id, virtual_group_id, virtual_group_name, "+
		"participant_id, participant_name, serial_no, complete_percent, "+
		"percent_type, participant_type, participantFun";
	
	public VirtualGroupModelDAO(String dbRmiStr){
		rmiConnection=new RmiConnection(dbRmiStr);
	}
	
	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String escapeSqlText(String value){
		// Doubles single quotes for use inside a quoted literal, e.g. a'b becomes a''b; null
		// passes through and is written into SQL as the text null.
		return value==null ? null : value.replace("'", "''");
	}
	
	/**
	 * 转义字段值文本中的单引号
	 */
	private static String escapeSqlValue(Object value){
		// Lets numeric getter results go through the same escaping via toString.
		return value==null ? null : escapeSqlText(value.toString());
	}
	
	/**
	 * 查看以ID为参数的对象是否存在
	 * @param id 查询条件
	 * @return 是否存在
	 * @throws Exception
	 */	
	private boolean ifContain(long id) throws Exception{
		// True when any row has this virtual_group_id. A failed query is logged and rethrown as a
		// new Exception that does not carry the original.
		boolean result=false;
		
		String selectSql="select virtual_group_name from t_kb_virtualgroup where (virtual_group_id='"
			+id+"'"+")";
		Object[][] object=null;
		try {
			object=DbTools.queryDb(rmiConnection,selectSql);
			if(object!=null&&object.length>0)
			{
				result=true;				
			}			
		} catch (Exception e) {
			Util.println("Check id in table t_kb_virtualgroup failure!");
			e.printStackTrace();
			throw new Exception();
		}
		
		return result;
	}
	
	/**
	 * 以virtualGroup ID为参数获取virtualGroup定义模型
	 * @param vgId
	 * @return 返回virtualGroup定义
	 * @throws Exception
	 */	
	@Override
	public VirtualGroupModel getById(long vgId) throws Exception {
		// Absent ids return null before the full select is run.
		if(!ifContain(vgId))
		{
			Util.println("This virtual_group_id does not contain in DB!");
			return null;
		}
		try{
			VirtualGroupModel vg=null;
			
			String selectSql = 
				"select " + vgFields + " from t_kb_virtualgroup " 
				+ "where (virtual_group_id='" + vgId + "')";
			
			Object[][] object = DbTools.queryDb(rmiConnection,selectSql);
			
			if(object!=null&&object.length>0)
			{
				String[][] vgStr = StringTools.convert(object);
				// Positions 1, 2, 6 and 8 (activity_def_id, virtual_group_id, serial_no,
				// percent_type) go through parseInt. Each must hold a decimal int, or the
				// NumberFormatException is wrapped by the catch below.
				vg=new VirtualGroupModel(vgStr[0][0],Integer.parseInt(vgStr[0][1]),Integer.parseInt(vgStr[0][2]),
					                       vgStr[0][3],vgStr[0][4],vgStr[0][5],Integer.parseInt(vgStr[0][6]),
					                       vgStr[0][7],Integer.parseInt(vgStr[0][8]),vgStr[0][9]);
			}
			Util.debugPrint("Get VirtualGroupModel successfully!");
			return vg;
		}
		catch(Exception e)
		{
			Util.println("Could not get VirtualGroupModel from t_kb_virtualgroup by id " + vgId);
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	
	/**
	 * 以名称为搜索参数获取virtualGroup定义模型
	 * @param name
	 * @return 返回virtualGroup定义模型
	 * @throws Exception
	 */
	@Override
	public ArrayList<VirtualGroupModel> getByName(String name) throws Exception {
		// Remains null when no group has this name, so the caller receives null rather than an
		// empty list.
		ArrayList<VirtualGroupModel> vgs=null;
		Object[][] object=null;
		// The name is escaped for the literal; a null name searches for the text null.
		String selectSql=
			"select " + vgFields + " from t_kb_virtualgroup "
			+ "where (virtual_group_name='" + escapeSqlText(name) + "')";
		try{
			object=DbTools.queryDb(rmiConnection,selectSql);
			if(object!=null&&object.length>0)
			{
				String[][] vgStr=StringTools.convert(object);
				vgs=new ArrayList<VirtualGroupModel>(vgStr.length);
				for(int i=0;i < vgStr.length;i++)
				{
					VirtualGroupModel vg=new VirtualGroupModel(vgStr[i][0],Integer.parseInt(vgStr[i][1]),Integer.parseInt(vgStr[i][2]),
                            vgStr[i][3],vgStr[i][4],vgStr[i][5],Integer.parseInt(vgStr[i][6]),
                            vgStr[i][7],Integer.parseInt(vgStr[i][8]),vgStr[i][9]);
					// Inserting at index i into a list already holding i items appends, so row
					// order is kept.
					vgs.add(i, vg);
				}					
				
			}
			Util.debugPrint("Get VirtualGroupModel(s) successfully!");
			return vgs;
		}
		catch(Exception e)
		{
			Util.println("Could not get VirtualGroupModel(s) by name " + name);
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	
	
	/**
	 * 保存virtualGroup定义
	 * @param vg
	 * @throws Exception
	 */
	@Override
	public void save(VirtualGroupModel vg) throws Exception {
		// An existing id is logged and skipped without an exception.
		if(ifContain(vg.getId()))
		{
			Util.println("This VirtualGroupModel already exists!");
			return;
		}

		// Positional insert of ten values, proc_id through participant_type. The id is
		// concatenated without escaping since it is a long.
		String[] insertSql={
			"insert into t_kb_virtualgroup " +
			"values('"+escapeSqlValue(vg.getProcId())+"','"+escapeSqlValue(vg.getActivityDefId())+"','"+vg.getId()+"','"+escapeSqlValue(vg.getName())+
			"','"+escapeSqlValue(vg.getParticipantId())+"','"+escapeSqlValue(vg.getParticipantName())+"','"+escapeSqlValue(vg.getSerialNo())+
			"','"+escapeSqlValue(vg.getCompletePercent())+"','"+escapeSqlValue(vg.getPercentType())+"','"+escapeSqlValue(vg.getParticipantType())+"')"
			};
		try
		{
			DbTools.execSql(rmiConnection,insertSql);
			Util.debugPrint("Save VirtualGroupModel named "+vg.getName()+" successfully!");
		}
		catch(Exception e)
		{
			Util.println("Could not save VirtualGroupModel named "+vg.getName());
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	
	/**
	 * 保存或者更新virtualGroup定义
	 * @param vg
	 * @throws Exception
	 */
	@Override
	public void saveOrUpdate(VirtualGroupModel vg) throws Exception {
		if(!ifContain(vg.getId()))
		{
			save(vg);
		}
		else
		{
			// Named columns, so their order here does not matter; every column but
			// virtual_group_id is rewritten on the row with that id.
			String[] updateSql = {
				"update t_kb_virtualgroup set "
				+ "proc_id=" +"'"+escapeSqlValue(vg.getProcId())+"'," + " activity_def_id=" + "'"+escapeSqlValue(vg.getActivityDefId())+ "'," + " virtual_group_name=" + "'"+escapeSqlValue(vg.getName())+"',"+
				" participant_id=" + "'"+escapeSqlValue(vg.getParticipantId())+ "',"+" participant_name=" + "'"+escapeSqlValue(vg.getParticipantName()) + "',"
				+" serial_no=" + "'"+escapeSqlValue(vg.getSerialNo()) + "',"
				+" complete_percent=" + "'"+escapeSqlValue(vg.getCompletePercent()) + "',"
				+" percent_type=" + "'"+escapeSqlValue(vg.getPercentType()) + "',"
				+" participant_type=" + "'"+escapeSqlValue(vg.getParticipantType()) + "'"
				+" where " + "virtual_group_id=" + "'" + vg.getId() + "'"
			};
			try
			{
			    Util.debugPrint("\nVirtualGroupModelDAO:SaveOrUpdate: "+vg.toString());
				DbTools.execSql(rmiConnection,updateSql);
			}
			catch(Exception e)
			{
				Util.println("Could not save or update VirtualGroupModel named: " + vg.getName());
				e.printStackTrace();
				throw new Exception(e);
			}
		}
	}
	
	/**
	 * 删除virtualGroup定义
	 * @param vg
	 * @throws Exception
	 */
	@Override
	public void delete(VirtualGroupModel vg) throws Exception {
		// An absent id is only logged, so a repeated delete returns quietly.
		if(!ifContain(vg.getId()))
		{
			Util.println("This object does not contain in DB!");
			return;
		}
		try
		{
			String[] deleteSql = {
				"delete from t_kb_virtualgroup where (virtual_group_id='"
				+ vg.getId() + "')"
			};
			DbTools.execSql(rmiConnection,deleteSql);
			Util.debugPrint("Delete VirtualGroupModel Successfully!");
		}
		catch(Exception e)
		{
			Util.println("Could not delete VirtualGroupModel named: " + vg.getName());
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	/**
	 * Removes every row regardless of process or activity; there is no filter.
	 */
	@Override
	public void deleteAllItem() throws Exception{
		String[] deleteAllSql = {
			"delete from t_kb_virtualgroup"
		};
		try
		{
			DbTools.execSql(rmiConnection,deleteAllSql);
			Util.println("All Items in table t_kb_virtualgroup were deleted!");
		}
		catch(Exception e)
		{
			Util.println("Delete All Items in Table t_kb_virtualgroup failure!");
			e.printStackTrace();
			throw new Exception(e);
		}
	}
}
