package com.garridex.calnero.organization.orgClass;

import java.io.Serializable;

/**
 * A user of the organization model (long ids); passed over RMI.
 */
public class User implements UserInterface, Serializable {

	private String email;
	/**
	 * Primitive long: a level number that was never set reads as 0, the same as a real 0.
	 */
	private long levelnumber;
	private String msn;
	private String uname;
	/**
	 * Primitive long as well, so an unset user id also reads as 0.
	 */
	private long userid;
	private String username;
	private String userpassword;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public long getLevelnumber() {
		return levelnumber;
	}

	public void setLevelnumber(long levelnumber) {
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

	public long getUserid() {
		return userid;
	}

	public void setUserid(long userid) {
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
