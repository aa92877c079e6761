package com.garridex.calnero.api.web;

/** An object on a tree: a node (Tree.NODE) or a leaf (Tree.LEAF)<br>
 */
public abstract class TreeObject {
	/**
	 * Fixed at construction, and no setter changes it; TreeLeaf passes Tree.LEAF.
	 */
	private int type;

	public TreeObject(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public abstract String getName();
}
