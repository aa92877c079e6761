/*
 * Identifies a data item by its own id together with its parent's id, with an optional ProcessDef
 * link attached after construction. It is Serializable, so it can be stored or sent whole.
 */
package com.garridex.calnero.enactmentservice.model;

import java.io.Serializable;

public class ComplexDataId implements Serializable {
	private int parentDataId;
	private int dataId;
	private ProcessDef theProcessDef;
	public ComplexDataId(int parentDataId, int dataId) {
		super();
		this.parentDataId = parentDataId;
		this.dataId = dataId;
	}
	public void setProcessDef(ProcessDef processDef){
		this.theProcessDef = processDef;
	}
	public ProcessDef getProcessDef(ProcessDef processDef){
		return theProcessDef;
	}
	public int getParentDataId() {
		return parentDataId;
	}
	public int getDataId() {
		return dataId;
	}
	
}
