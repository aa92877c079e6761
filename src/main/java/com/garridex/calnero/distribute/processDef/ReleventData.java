/*
 * Serializable holder of two strings, an id and a type, with unchecked accessors; both stay null
 * until set.
 */
package com.garridex.calnero.distribute.processDef;

public class ReleventData implements java.io.Serializable {
	private String releventDataId;
	private String type;

	public String getReleventDataId() {
		return releventDataId;
	}

	public String getType() {
		return type;
	}

	public void setReleventDataId(String releventDataId) {
		this.releventDataId = releventDataId;
	}

	public void setType(String type) {
		this.type = type;
	}
}
