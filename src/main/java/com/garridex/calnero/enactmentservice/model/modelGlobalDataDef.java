package com.garridex.calnero.enactmentservice.model;

import java.io.Serializable;

/**
 * The main purpose of this class is to describe the information of the process global data definition 
 */
public class modelGlobalDataDef implements Serializable{
	
	private int dataId;//流程全局数据元定义id
	private String name;//流程全局数据元名称
	private int processDefId;//流程定义ID  用于与数据库数据对应
	/**
	 * This is a separate value from processDefId. The constructor's id argument goes to
	 * processDefId, and mid comes from its own argument.
	 */
	private int mid; //流程定义id 
	private int dataTypeId;// 流程全局数据类型ID
	private String description;//流程数据元其他信息描述
	private int dataLength;//流程数据元定义长度
	private String initValue;//流程数据元定义值
	private int scope;//流程数据元定义范围
	/**
	 *流程数据元元定义构造函数，
	 */
	public modelGlobalDataDef(int dataId, String name, int id, int mid, String description
		, int dataLength, String initValue, int scope){
		this.dataId = dataId;
		this.name = name;
		this.processDefId = id;
		this.mid = mid;
		this.description = description;
		this.dataLength = dataLength;
		this.initValue = initValue;
		this.scope = scope;
	}
	/**
	 * 流程全局数据元定义id
	 * @return
	 */
	public int getDataId(){
		return this.dataId;
	}
	
	/**
	 * 流程数据元元定义名称
	 */
	public String getName(){
		return this.name;
	}
	/**
	 * 流程定义ID  用于与数据库数据对应
	 * @return
	 */
	public int getProcessDefId(){
		return this.processDefId;
	}
	
	/**
	 * 流程定义ID
	 * @return
	 */
	public int getMId(){
		return this.mid;
	}
	/**
	 * 流程数据元其他信息描述
	 * @return
	 */
	public String getDescription(){
		return this.description;
	}
	/**
	 *  流程数据元定义长度
	 * @return
	 */
	public int getDataLength(){
		return this.dataLength;
	}
	/**
	 * 流程数据元定义值
	 * @return
	 */
	public String getInitValue(){
		return this.initValue;
	}
	/**
	 * 流程数据元定义范围
	 * @return
	 */
	public int getScope(){
		return this.scope;
	}		

	/**
	 * set DataTypeId
	 * @param dataTypeId
	 */
	public void setDataTypeId(int dataTypeId){
		// dataTypeId is the only field that can change after construction. No other field has a
		// setter.
		this.dataTypeId = dataTypeId ;
	}
	/**
	 * get DataTypeId
	 * @return
	 */
	public int getDataTypeId(){
		return this.dataTypeId;
	}
}
