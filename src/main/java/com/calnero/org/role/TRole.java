package com.calnero.org.role;

import java.io.Serializable;

/** Hibernate entity of the organization model (mapping: TRole.hbm.xml). */
public class TRole implements Serializable {
	/**
	 * Fixed serial version; serialized roles stay readable across recompiles while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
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
