/*
 * Immutable holder for a data type defined within a process definition and model, carrying its
 * name, description and type definition text as given to the constructor.
 */
package com.garridex.calnero.enactmentservice.model;

import java.io.Serializable;

public class RelevantDataType implements Serializable {

	private int dataTypeId;
	private String name;
	private int processDefId;
	private int mId;
	private String description;
	private String typeDef;

	/**
	 * The argument order differs from the field order: the process definition id and model id come
	 * before the name.
	 */
	public RelevantDataType(int dataTypeId, int processDefId,int mId, String name,
			String description, String typeDef) {
		this.dataTypeId = dataTypeId;
		this.processDefId=processDefId;
		this.mId=mId;
		this.name = name;
		this.description = description;
		this.typeDef = typeDef;
	}

	public int getDataTypeId() {
		return dataTypeId;
	}

	public int getProcessDefId()
	{
		return processDefId;
	}

	public int getMId()
	{
		return mId;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getTypeDef() {
		return typeDef;
	}
}
