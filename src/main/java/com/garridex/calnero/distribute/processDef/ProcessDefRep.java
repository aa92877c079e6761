package com.garridex.calnero.distribute.processDef;


import java.io.Serializable;

/**
 * The description of a process definition that this engine offers to its partners (t_processdefrep): id, name, description formal parameters (t_formalparameter) and relevant data.
 */
public class ProcessDefRep implements Serializable {
	private String id;
	private String name;
	private String description;
	private FormalParameter[] formalParameters;
	private ReleventData[] relevantData;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The arrays are kept and handed out by reference, so a caller that changes an element changes
	 * this description too.
	 */
	public FormalParameter[] getFormalParameters() {
		return formalParameters;
	}

	public void setFormalParameters(FormalParameter[] formalParameters) {
		this.formalParameters = formalParameters;
	}

	public ReleventData[] getRelevantData() {
		return relevantData;
	}

	public void setRelevantData(ReleventData[] relevantData) {
		this.relevantData = relevantData;
	}

	/**
	 * No fallback as in RemoteServer: an unnamed definition gives null here.
	 */
	public String toString() {
		return name;
	}
}
