/*
 * Shows the models of the global model manager as a tree. refresh rebuilds it: with no models it
 * sets an empty model and hides the root, otherwise it wraps the manager in a ModelNodeAdapter and
 * stores it in Globals.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

public class PDCModelTreeView extends JTree
{

	public PDCModelTreeView()
	{
		super();
		setModel( getEmptyModel() );
		setRootVisible( false );	
		addMouseListener(new com.garridex.calnero.process.processdefinitionclient.pdview.ModelTreeViewMouseListener());	
	
	}
	
	 public PDCModelTreeView(TreeNode treeNode) 
	{
		super(treeNode);
		addMouseListener(new com.garridex.calnero.process.processdefinitionclient.pdview.ModelTreeViewMouseListener());	
	}

	public PDCModelTreeView(TreeModel treeModel) 
	{
		super(treeModel);
		addMouseListener(new com.garridex.calnero.process.processdefinitionclient.pdview.ModelTreeViewMouseListener());	
	}
	
	private TreeModel getEmptyModel()
	{
		DefaultMutableTreeNode root = new DefaultMutableTreeNode( );
		return new DefaultTreeModel( root );	
	}
	
	
	public void refresh()
	{
		if ( Globals.getModelManager().getModelCount() == 0 )
		{
			setModel( getEmptyModel() );
			setRootVisible( false );
		}
		else 
		{
			Globals.setModelTreeNode( new ModelNodeAdapter( Globals.getModelManager() ) );
			// The new model goes to the view the applet returns, while root visibility and
			// expansion act on this instance.
			Globals.getApplet().getModelTreeView().setModel( new DefaultTreeModel( Globals.getModelTreeNode() ) );
			setRootVisible( true );
		}
		expandTree();
	}
	
	private void expandTree()
	{
		// getRowCount is read again on each pass, so rows uncovered by expanding row i are
		// expanded too; e.g. opening a root with three children raises the count from 1 to 4.
		for ( int i = 0; i < getRowCount(); i++ )
		{
			expandRow( i );
		}
	}
}
