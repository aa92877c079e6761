package com.calnero.org.user;

import java.io.Serializable;

/** Hibernate entity of the organization model (mapping: TUsertable.hbm.xml). */
public class TUsertable implements Serializable {
	private static final long serialVersionUID = 1L;
	private long userid;
	private String uname;
	private String username;
	private String userpassword;
	private String email;
	/**
	 * A Long rather than a long, unlike the other numbers here, so getLevelnumber can return null;
	 * unboxing that null into a long throws NullPointerException.
	 */
	private Long levelnumber;
	private String msn;

	public long getUserid() {
		return userid;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Long getLevelnumber() {
		return levelnumber;
	}

	public void setLevelnumber(Long levelnumber) {
		this.levelnumber = levelnumber;
	}

	public String getMsn() {
		return msn;
	}

	public void setMsn(String msn) {
		this.msn = msn;
	}

}
