package com.calnero.org.tree;

import java.io.Serializable;

/** Hibernate entity of the organization model (mapping: TOrganization.hbm.xml). */
public class TOrganization implements Serializable {
	private static final long serialVersionUID = 1L;
	private long oid;
	private String oname;
	/**
	 * lead is free text, not an id or a TUsertable reference, so nothing here ties it to a user
	 * row.
	 */
	private String lead;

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

	public String getLead() {
		return lead;
	}

	public void setLead(String lead) {
		this.lead = lead;
	}

}
