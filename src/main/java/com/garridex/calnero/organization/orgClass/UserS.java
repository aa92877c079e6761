package com.garridex.calnero.organization.orgClass;

import java.io.Serializable;

/**
 * A user of the organization model (ids as strings, as the organization sources give them); passed over RMI.
 */
public class UserS implements UserInterfaceS, Serializable {

	private String email;
	/**
	 * A string as the sources give it; it holds whatever text was set, numeric or not, and null
	 * when unset.
	 */
	private String levelnumber;
	private String msn;
	private String uname;
	/**
	 * Kept as text too, so converting to the long of User is up to the caller.
	 */
	private String userid;
	private String username;
	private String userpassword;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLevelnumber() {
		return levelnumber;
	}

	public void setLevelnumber(String levelnumber) {
		this.levelnumber = levelnumber;
	}

	public String getMsn() {
		return msn;
	}

	public void setMsn(String msn) {
		this.msn = msn;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserpassword() {
		return userpassword;
	}

	public void setUserpassword(String userpassword) {
		this.userpassword = userpassword;
	}

}
