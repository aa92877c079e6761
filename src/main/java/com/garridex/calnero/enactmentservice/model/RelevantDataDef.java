/*
 * Describes one process variable of a process definition: its id, name, owning definition and
 * model ids, length, initial value and scope. The constructor fixes every value except the data
 * type id, which is set afterwards through its own setter.
 */
package com.garridex.calnero.enactmentservice.model;

import java.io.Serializable;

public class RelevantDataDef implements Serializable {

	private int dataId;
	private String name;
	private int processDefId;
	private int mId;
	/**
	 * Not a constructor argument, so it stays 0 until setDataTypeId is called.
	 */
	private int dataTypeId;
	private String description;
	private int dataLength;
	private String initValue;
	private int scope;
 

	public RelevantDataDef(int dataId, String name,int processDefId,int mId, String description,int dataLength, String initValue,int scope) {
		this.dataId		   = dataId; 
		this.name 		   = name;
		this.processDefId  = processDefId;
		this.mId  		   = mId;
		this.description   = description;
		this.dataLength    = dataLength;
		this.initValue     = initValue;   
		this.scope         = scope;
	}


	public int getDataId() {
		return dataId;
	}

	public String getName() {
		return name;
	}

	public int getProcessDefId() {
		return processDefId;
	}

	public int getMId() {
		return mId;
	}

	public String getDescription() {
		return description;
	}

	public int getDataLength() {
		return dataLength;
	}

	public String getInitValue() {
		return initValue;
	}

	public int getScope() {
		return scope;
	}

	public void setDataTypeId(int dataTypeId) {
		this.dataTypeId = dataTypeId;
	}

	public int getDataTypeId() {
		return this.dataTypeId;
	}

	
}
