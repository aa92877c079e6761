package com.garridex.calnero.organization.orgClass;

import java.io.Serializable;

/**
 * An organization (department) of the organization model (ids as strings, as the organization sources give them); passed over RMI.
 */
public class OrganizationS implements OrganizationInterfaceS, Serializable {

	/**
	 * Both the id and the name are strings as given; nothing here checks that the id holds a
	 * number.
	 */
	private String oid;
	private String oname;

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getOname() {
		return oname;
	}

	public void setOname(String oname) {
		this.oname = oname;
	}

}
