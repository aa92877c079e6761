/*
 * Serializable value pair of a role id and a role name, sent in role lists. The no-argument
 * constructor leaves the id at 0 and the name null.
 */
package com.garridex.calnero.process.processdefinitionserver;

import java.io.Serializable;

public class PDSRoleInfo implements Serializable {
	private static final long serialVersionUID = -8618317517431645608L;
	private int roleID;
	private String roleName;

	public PDSRoleInfo() {
	}
	
	public PDSRoleInfo(int id, String name) {
		roleID = id;
		roleName = name;
	}

	public int getRoleID() {
		return roleID;
	}

	public String getRoleName() {
		return roleName;
	}
}
