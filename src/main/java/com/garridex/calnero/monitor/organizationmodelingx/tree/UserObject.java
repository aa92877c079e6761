package com.garridex.calnero.monitor.organizationmodelingx.tree;

/**
 * The user object held by the organization, role and user tree nodes: the node's name, its id in
 * the database, its icon type ("org", "user", "person" or "role") and whether it is a leaf.
 */
public class UserObject {

	String name;

	String id;

	String iconType;

	boolean isLeaf;

	public UserObject(String name, String id, String iconType, boolean isLeaf) {
		this.name = name;
		this.id = id;
		this.iconType = iconType;
		this.isLeaf = isLeaf;
	}

	/**
	 * A user chosen by id, as a user lookup returns it: the id column first, then the name.
	 */
	public UserObject(String id, String name) {
		// Id comes before name here, unlike the four-argument constructor; the result is always a
		// user leaf.
		this(name, id, "user", true);
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getIconType() {
		return iconType;
	}

	public boolean isIsLeaf() {
		return isLeaf;
	}

	/**
	 * The tree shows the name through toString.
	 */
	public String toString() {
		return name;
	}
}
