/*
 * Holds one global data value of a process instance together with its data definition and process
 * instance; name and data id are read from the definition, while a single database lookup fills a
 * separate name field.
 */
package com.garridex.calnero.enactmentservice.model;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.util.DbTools;

import java.io.Serializable;

public class modelGlobalData implements Serializable{

	private int id ;//流程实例id 即流程实例节点的id
	private String dataValue = null;//流程动态实例数据的值，如：“2”     暂时存不下过多的数据
	private String dataName = null;//流程全局数据名称
	private ProcessIns theProcessIns; //流程实例
	private modelGlobalDataDef theModelGlobalDataDef;//流程全局数据元定义
	private String sql ;

	/**
	 * Despite its name this is a method returning String: it queries t_model_global_data by
	 * process_def_id equal to id and keeps the last row's name, returning null when no row
	 * matches; mgDataDef must be non-null.
	 */
	public String modelGlobalData(int id,
			         modelGlobalDataDef mgDataDef,int processInsId) throws OperateException{

		this.id = id;
		this.theModelGlobalDataDef = mgDataDef;
		Object results[][] = null;
		theModelGlobalDataDef.getMId();
		sql=
        "select name from t_model_global_data where process_def_id=" +
        id;
		results =DbTools.queryDb(sql);
		for(int i=0; i<results.length; i++){
		this.dataName = results[i][0].toString();//获取流程全局数据实例的名称
			}
		return dataName;
	}
	
	/**
	 * Returns the query text built by that lookup, or null before it runs.
	 */
	public String getsql(){
		return this.sql;
	}
	
	public modelGlobalData(int dataInsId, modelGlobalDataDef mgDataDef, ProcessIns theProcessIns) {
		this.id = dataInsId;
		this.theProcessIns = theProcessIns;
		this.theModelGlobalDataDef = mgDataDef;
	}	
	
	
	public int getId() {
	    return id;
	}

	public String getdataName(){
	   return theModelGlobalDataDef.getName();	
	}

	public int getDataId(){
    	return theModelGlobalDataDef.getDataId();
	}

	public void setProcessIns(ProcessIns theProcessIns) throws OperateException{
	    this.theProcessIns = theProcessIns;
	}

	public ProcessIns getProcessIns() {
	    return theProcessIns;
	}

	public modelGlobalDataDef getModelGlobalDataDef() {
	    return theModelGlobalDataDef;
	}

}
