/*
 * Swing tree that shows the structure of a workflow process model. refresh wraps the model in a
 * ProcessNodeAdapter, stores that root in Globals and installs it into the applet's process tree
 * view, then shows the root and expands every row. A null model resets the tree to an empty,
 * hidden root. Only the no-argument constructor starts with that empty model and hides the root.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

/**
 * 流程的树视图。
 * <p>Title: 流程定制界面</p>
 * <p>Description: 流程定制界面</p>
 */
public class PDCProcessTreeView extends JTree{

	public PDCProcessTreeView() {
		super();
		this.setModel(getEmptyModel());
		this.setRootVisible(false);
		this.addMouseListener(new ProcessTreeViewMouseListener());
		this.setCellRenderer(new TreeViewCellRenderer());
	}

	public PDCProcessTreeView(TreeNode node) {
		super(node);
		this.addMouseListener(new ProcessTreeViewMouseListener());
		this.setCellRenderer(new TreeViewCellRenderer());
	}

	public PDCProcessTreeView(TreeModel model) {
		super(model);
		this.addMouseListener(new ProcessTreeViewMouseListener());
		this.setCellRenderer(new TreeViewCellRenderer());
	}

	private TreeModel getEmptyModel(){
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();
		return (TreeModel) (new DefaultTreeModel(root));
	}

	public void refresh(WorkflowProcessModel wfpm){
		if (wfpm != null) {
		    Globals.setProcessTreeNode(new ProcessNodeAdapter( wfpm));
			// The new model is set on the tree view held by the applet, not explicitly on this
			// instance.
			Globals.getApplet().getProcessTreeView().setModel(new DefaultTreeModel(Globals.getProcessTreeNode()));
			this.setRootVisible(true);
			this.expandTree();
		}else{
			this.setModel(getEmptyModel());
			this.setRootVisible(false);
			this.expandTree();
		}
	}

	private void expandTree() {
		// getRowCount is re-read on every pass, so rows revealed by expanding earlier rows are
		// expanded too, opening the whole tree.
		for (int i = 0; i < this.getRowCount(); i++) {
			this.expandRow(i);
		}
	}

}
