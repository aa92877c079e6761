package com.garridex.calnero.message.data;

import java.io.Serializable;

/**
 * A contact group of an IM user (t_group): its id, name and the user that owns it.
 */
public class Group implements Serializable {
	private long id;
	private String name;
	private String username;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The owner's user name.
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * Sets the owner's user name, the value getUsername returns; getUserGroups fills it from
	 * t_usertable.username.
	 */
	public void setUser(String username) {
		this.username = username;
	}
}
