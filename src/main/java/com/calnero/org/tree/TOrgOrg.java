package com.calnero.org.tree;

import com.calnero.org.tree.TOrganization;
import java.io.Serializable;

/** Hibernate entity of the organization model (mapping: TOrgOrg.hbm.xml). */
public class TOrgOrg implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	/**
	 * upid is held only as a number, while org is a full TOrganization reference.
	 */
	private long upid;
	private TOrganization org;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getUpid() {
		return upid;
	}

	public void setUpid(long upid) {
		this.upid = upid;
	}

	public TOrganization getOrg() {
		return org;
	}

	public void setOrg(TOrganization org) {
		this.org = org;
	}

}
