/*
 * Swing tree showing the structure of the current workflow process. refresh rebuilds it by
 * wrapping the process in a ProcessNodeAdapter, storing that root in Globals and setting a new
 * tree model on the applet's process tree view. With no process it falls back to an empty hidden
 * root. Every constructor attaches the same mouse listener and cell renderer.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

public class PDCProcessTreeView extends JTree {
	public PDCProcessTreeView() {
		super();
		// Starts with a single hidden empty root, so the tree shows nothing until refresh gives it
		// a process.
		setModel(getEmptyModel());
		setRootVisible(false);
		addMouseListener(new ProcessTreeViewMouseListener());
		setCellRenderer(new TreeViewCellRenderer());
	}

	public PDCProcessTreeView(TreeNode root) {
		super(root);
		addMouseListener(new ProcessTreeViewMouseListener());
		setCellRenderer(new TreeViewCellRenderer());
	}

	public PDCProcessTreeView(TreeModel newModel) {
		super(newModel);
		addMouseListener(new ProcessTreeViewMouseListener());
		setCellRenderer(new TreeViewCellRenderer());
	}

	private TreeModel getEmptyModel() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();
		return new DefaultTreeModel(root);
	}

	public void refresh(WorkflowProcessModel wfpm) {
		if (wfpm == null) {
			this.setModel(getEmptyModel());
			setRootVisible(false);
		} else {
			Globals.setProcessTreeNode(new ProcessNodeAdapter(wfpm));
			Globals.getApplet().getProcessTreeView().setModel(new DefaultTreeModel(Globals.getProcessTreeNode()));
			setRootVisible(true);
		}

		expandTree();
	}

	/**
	 * getRowCount is re-read on each pass, so rows revealed by expanding a node are expanded in
	 * turn and the whole tree ends fully open.
	 */
	private void expandTree() {
		for (int i = 0; i < getRowCount(); i++) {
			expandRow(i);
		}
	}
}
