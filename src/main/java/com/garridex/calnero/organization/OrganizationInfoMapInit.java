/*
 * Loads four id mapping tables, t_umap, t_rmap, t_omap and t_lmap, into the static maps UMap,
 * RMap, OMap and LMap. Each map is keyed by the row's id and holds its ids column, both turned
 * into strings. A query goes through a fresh RmiConnection built from the load-balancer settings
 * when getIsStart() is "true", and through DbTools' default connection otherwise. init fills all
 * four maps and initOther refreshes all but UMap; because the maps are public and static, readers
 * see them whichever instance loaded them.
 */
package com.garridex.calnero.organization;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.lbcluster.config.LBConfiguration;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.HashMap;

public class OrganizationInfoMapInit {
	/**
	 * Lazily created single instance; getInstance builds it on its first call.
	 */
	private static OrganizationInfoMapInit orgInit=null;
	
	/**
	 * Shared by every caller. Entries are put but never removed here, so a reload overwrites keys
	 * still in the table and keeps any key that has disappeared from it.
	 */
	public static HashMap UMap=new HashMap();

	public static HashMap RMap=new HashMap();
	
	public static HashMap OMap=new HashMap();

	public static HashMap LMap=new HashMap();

	public static OrganizationInfoMapInit getInstance(){
		if(orgInit==null){
			orgInit=new OrganizationInfoMapInit();
		}
		return orgInit;
	}
	
	public void init()throws OperateException,Exception{
		// Reused for each of the four queries in turn; each loop reads it before the next query
		// replaces it.
		Object[][] result=null;
		String selectUMapSql="select id,ids from t_umap";
		String selectRMapSql="select id,ids from t_rmap";
		String selectOMapSql="select id,ids from t_omap";
		String selectLMapSql="select id,ids from t_lmap";
		// Read once per load; only the exact string "true" selects RMI, and null or any other
		// value uses the local query.
		String isStart = LBConfiguration.getInstance().getIsStart();
		if(isStart!=null&&isStart.equals("true")){
			String rmiStr=LBConfiguration.getInstance().getDbRMIForLb();
			RmiConnection conn=new RmiConnection(rmiStr);
			result=DbTools.queryDb(selectUMapSql,conn);
		}else{
			result=DbTools.queryDb(selectUMapSql);
		}
		for(int i=0;i<result.length;i++){
			// Concatenating with "" turns any column value into a String, so an id of 7 is stored
			// under "7" and a null column becomes "null".
			UMap.put(result[i][0]+"",result[i][1]+"");
		}
		if(isStart!=null&&isStart.equals("true")){
			String rmiStr=LBConfiguration.getInstance().getDbRMIForLb();
			RmiConnection conn=new RmiConnection(rmiStr);
			result=DbTools.queryDb(selectRMapSql,conn);
		}else{
			result=DbTools.queryDb(selectRMapSql);
		}
		for(int i=0;i<result.length;i++){
			RMap.put(result[i][0]+"",result[i][1]+"");
		}
		if(isStart!=null&&isStart.equals("true")){
			String rmiStr=LBConfiguration.getInstance().getDbRMIForLb();
			RmiConnection conn=new RmiConnection(rmiStr);
			result=DbTools.queryDb(selectOMapSql,conn);
		}else{
			result=DbTools.queryDb(selectOMapSql);
		}
		for(int i=0;i<result.length;i++){
			OMap.put(result[i][0]+"",result[i][1]+"");
		}
		if(isStart!=null&&isStart.equals("true")){
			String rmiStr=LBConfiguration.getInstance().getDbRMIForLb();
			RmiConnection conn=new RmiConnection(rmiStr);
			result=DbTools.queryDb(selectLMapSql,conn);
		}else{
			result=DbTools.queryDb(selectLMapSql);
		}
		for(int i=0;i<result.length;i++){
			LMap.put(result[i][0]+"",result[i][1]+"");
		}
	}
	
	/**
	 * Same steps as init without the user table, so UMap keeps whatever it already holds.
	 */
	public void initOther()throws OperateException,Exception{
		Object[][] result=null;
		String selectRMapSql="select id,ids from t_rmap";
		String selectOMapSql="select id,ids from t_omap";
		String selectLMapSql="select id,ids from t_lmap";
		String isStart = LBConfiguration.getInstance().getIsStart();
		if(isStart!=null&&isStart.equals("true")){
			String rmiStr=LBConfiguration.getInstance().getDbRMIForLb();
			RmiConnection conn=new RmiConnection(rmiStr);
			result=DbTools.queryDb(selectRMapSql,conn);
		}else{
			result=DbTools.queryDb(selectRMapSql);
		}
		for(int i=0;i<result.length;i++){
			RMap.put(result[i][0]+"",result[i][1]+"");
		}
		if(isStart!=null&&isStart.equals("true")){
			String rmiStr=LBConfiguration.getInstance().getDbRMIForLb();
			RmiConnection conn=new RmiConnection(rmiStr);
			result=DbTools.queryDb(selectOMapSql,conn);
		}else{
			result=DbTools.queryDb(selectOMapSql);
		}
		for(int i=0;i<result.length;i++){
			OMap.put(result[i][0]+"",result[i][1]+"");
		}
		if(isStart!=null&&isStart.equals("true")){
			String rmiStr=LBConfiguration.getInstance().getDbRMIForLb();
			RmiConnection conn=new RmiConnection(rmiStr);
			result=DbTools.queryDb(selectLMapSql,conn);
		}else{
			result=DbTools.queryDb(selectLMapSql);
		}
		for(int i=0;i<result.length;i++){
			LMap.put(result[i][0]+"",result[i][1]+"");
		}		
	}
}
