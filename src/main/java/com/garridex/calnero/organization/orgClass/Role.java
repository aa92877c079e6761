package com.garridex.calnero.organization.orgClass;

import java.io.Serializable;

/**
 * A role of the organization model (long ids); passed over RMI.
 */
public class Role implements RoleInterface, Serializable {

	/**
	 * A primitive long, so a role whose id was never set reads as 0, not null.
	 */
	private long rid;
	private String rname;

	public long getRid() {
		return rid;
	}

	public void setRid(long rid) {
		this.rid = rid;
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

}
