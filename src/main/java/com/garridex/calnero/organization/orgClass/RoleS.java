package com.garridex.calnero.organization.orgClass;

import java.io.Serializable;

/**
 * A role of the organization model (ids as strings, as the organization sources give them); passed over RMI.
 */
public class RoleS implements RoleInterfaceS, Serializable {

	/**
	 * The id stays the string the sources give; an unset id reads as null, unlike the 0 of Role.
	 */
	private String rid;
	private String rname;

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

}
