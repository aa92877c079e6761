package com.garridex.calnero.api.web;

/** Leaf on a tree<br>
 */
public class TreeLeaf extends TreeObject {
	private String name; //叶子名称
	private String link; //叶子连接内容
	private int id;
	private boolean isRoleLeaf;

	public TreeLeaf(String name, String link) {
		super(Tree.LEAF);
		this.name = name;
		this.link = link;
	}

	public TreeLeaf(String name, String link, int id) {
		// Each constructor chains to the shorter one, so type is always LEAF; id stays 0 and
		// isRoleLeaf false unless given.
		this(name, link);
		this.id = id;
	}

	public TreeLeaf(String name, String link, int id, boolean isRoleLeaf) {
		this(name, link, id);
		this.isRoleLeaf = isRoleLeaf;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getLink() {
		return link;
	}

	public int getId() {
		return id;
	}

	public boolean isRoleLeaf() {
		return isRoleLeaf;
	}
}
