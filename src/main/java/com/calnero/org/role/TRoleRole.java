package com.calnero.org.role;

import java.io.Serializable;

/** Hibernate entity of the organization model (mapping: TRoleRole.hbm.xml). */
public class TRoleRole implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	/**
	 * uproleid is held only as a number, while role is a full TRole reference.
	 */
	private long uproleid;
	private TRole role;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getUproleid() {
		return uproleid;
	}

	public void setUproleid(long uproleid) {
		this.uproleid = uproleid;
	}

	public TRole getRole() {
		return role;
	}

	public void setRole(TRole role) {
		this.role = role;
	}

}
