package com.garridex.calnero.api.web;

import java.util.Vector;

/** A list of tree objects: the children of a node, or the roots of a tree<br>
 */
public class Tree implements TreeInterface {
	/**
	 * NODE and LEAF are the type codes a TreeObject carries; TreeLeaf always passes LEAF.
	 */
	public static final int NODE = 0;
	public static final int LEAF = 1;
	private Vector children = new Vector();
	private String name;

	public Tree() {
	}

	public Tree(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public void addChild(TreeObject obj) {
		children.addElement(obj);
	}

	public TreeObject getChild(int pos) {
		// Children come back in the order addChild received them; pos outside 0..size()-1 throws
		// ArrayIndexOutOfBoundsException.
		return (TreeObject) children.elementAt(pos);
	}

	public int size() {
		return children.size();
	}
}
