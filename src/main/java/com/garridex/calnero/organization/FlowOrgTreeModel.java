/*
 * Tree model that forwards every TreeModel call to a DefaultTreeModel built at construction from
 * TreeManager.getTreeData(). Each method first checks the delegate for null and then falls back to
 * null, -1, false or no action. The mouse listeners reach the package-visible dtm field directly
 * to report new children. The ServletConnection made in the constructor is only stored; if
 * creating it fails, the error is printed and the tree is still built.
 */
package com.garridex.calnero.organization;

import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class FlowOrgTreeModel implements TreeModel {
	/**
	 * Package-visible so the mouse listeners can call nodeStructureChanged on it after loading
	 * children.
	 */
	DefaultTreeModel dtm = null;

	private ServletConnection con = null;

	public FlowOrgTreeModel() {
		try {
			con = new ServletConnection();

		} catch (Exception e1) {
			System.out.println(e1.getMessage());
		}
		TreeManager manager = new TreeManager();
		dtm = new DefaultTreeModel(manager.getTreeData());
	}

	public Object getRoot() {
		if (dtm == null)
			return null;
		return dtm.getRoot();
	}

	public Object getChild(Object parent, int index) {
		if (dtm == null)
			return null;
		return dtm.getChild(parent, index);
	}

	/**
	 * -1 stands for no delegate, as opposed to 0, which means a node with no children.
	 */
	public int getChildCount(Object parent) {
		if (dtm == null)
			return -1;
		return dtm.getChildCount(parent);
	}

	public boolean isLeaf(Object node) {
		if (dtm == null)
			return false;
		return dtm.isLeaf(node);
	}

	public void valueForPathChanged(TreePath path, Object newValue) {
		if (dtm != null)
			dtm.valueForPathChanged(path, newValue);
	}

	public int getIndexOfChild(Object parent, Object child) {
		if (dtm == null)
			return -1;
		return dtm.getIndexOfChild(parent, child);
	}

	public void addTreeModelListener(TreeModelListener l) {
		if (dtm != null)
			dtm.addTreeModelListener(l);
	}

	public void removeTreeModelListener(TreeModelListener l) {
		if (dtm != null)
			dtm.removeTreeModelListener(l);
	}
}
