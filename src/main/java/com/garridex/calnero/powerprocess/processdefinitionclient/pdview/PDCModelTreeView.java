/*
 * A JTree that shows the models held by the global model manager. The no-argument constructor
 * starts with an empty tree whose root is hidden. refresh rebuilds the tree from the manager and
 * then expands every row. Each constructor adds the double-click listener.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

/**
 * <p>
 * This class creates the model tree view.<br>
 * by detecting the current model manager's state, we fire the show of model tree view.<br>
 */
public class PDCModelTreeView extends JTree {
    public PDCModelTreeView() {
        super();
        setModel(getEmptyModel());
        // The blank root is hidden so an empty tree shows no rows.
        setRootVisible(false);
        addMouseListener(new ModelTreeViewMouseListener());
    }
    
    public PDCModelTreeView(TreeNode treeNode) {
        super(treeNode);
        addMouseListener(new ModelTreeViewMouseListener());
    }
    
    public PDCModelTreeView(TreeModel newModel) {
        super(newModel);
        addMouseListener(new ModelTreeViewMouseListener());
    }
    
    /**
     * Each call builds a new root, so the old nodes are dropped.
     */
    private TreeModel getEmptyModel() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        return new DefaultTreeModel(root);
    }
    
    public void refresh() {
        // With zero models, the tree is reset to an empty, hidden root.
        if (Globals.getModelManager().getModelCount() == 0) {
            setModel(getEmptyModel());
            setRootVisible(false);
        } else {
            // The new root is stored in Globals so other code reads the same node.
            Globals.setModelTreeNode(new ModelNodeAdapter(Globals.getModelManager()));
            Globals.getApplet().getModelTreeView().setModel(new DefaultTreeModel(Globals.getModelTreeNode()));
            setRootVisible(true);
        }
        
        //expand the tree
        expandTree();
    }
    
    /**
     * getRowCount is read again on each pass, so rows revealed by an expansion are expanded too.
     * For example, a root with two children has 1 row, then 3 after row 0 is expanded.
     */
    private void expandTree() {
        for ( int i = 0; i < this.getRowCount(); i++ )
            this.expandRow(i);
    }
}
