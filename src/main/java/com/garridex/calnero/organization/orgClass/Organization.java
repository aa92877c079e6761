package com.garridex.calnero.organization.orgClass;

import java.io.Serializable;

/**
 * An organization (department) of the organization model (long ids); passed over RMI.
 */
public class Organization implements OrganizationInterface, Serializable {

	private long oid;
	private String oname;

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public String getOname() {
		return oname;
	}

	public void setOname(String oname) {
		this.oname = oname;
	}

}
