/*
 * Shows model messages in a tree, grouped under seven category nodes (one per add method) that
 * hang from a hidden root. Each add method creates its category on first use, appends it after any
 * existing categories, adds the message as a leaf and expands the category. Each clear method, and
 * removeNode, detaches nodes and nulls the matching category field so the next add builds that
 * category again. Every change goes through the shared DefaultTreeModel, so the tree is told about
 * it.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelErrorMessage;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Categories appear in the order they first get a message, not in a fixed order; clearing a
 * category and adding to it again moves it to the end.
 */
public class PDCMessageTreeView extends JTree
{
	// main categories
	public static final String strRoot 		= "console";
	/**
	 * Labels are looked up through I18NTools once, when the class loads, and become the user
	 * objects of the category nodes.
	 */
	public static final String strError 	= I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.18");   
	public static final String strWarning 	= I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.19");
	/**
	 * Uses the same key as strLoop with "goto" in front, so the goto-loop label is the loop label
	 * with that prefix.
	 */
	public static final String strGotoLoop  = "goto" + I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.20");
	public static final String strMainPath  = I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.21");
	public static final String strLoop      = I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.20");
	public static final String strSyncArea  = I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.22");
	public static final String strSearch  = I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.23");
	
	/**
	 * Hidden root that every category node hangs from; no method here removes it.
	 */
	private DefaultMutableTreeNode root    = new DefaultMutableTreeNode(strRoot);
	/**
	 * Each category field is null exactly while that category is absent from the tree, so an add
	 * never inserts into a detached node.
	 */
	private DefaultMutableTreeNode error   = null;
	private DefaultMutableTreeNode warning = null;
	private DefaultMutableTreeNode gotoLoop = null;
	private DefaultMutableTreeNode mainPath = null;
	private DefaultMutableTreeNode loop = null;
	private DefaultMutableTreeNode syncArea = null;
	private DefaultMutableTreeNode search = null;
	
	/**
	 * Inserts and removals go through this model rather than the nodes themselves, so it fires the
	 * events that make the JTree update.
	 */
	DefaultTreeModel treeModel = null;
	
	
	public PDCMessageTreeView()
	{
		super();
		
		this.setRootVisible(false);
		this.putClientProperty("JTree.lineStyle", "Angled");
	
		// Setup the model.		
		treeModel = new DefaultTreeModel(root);
		// With this on, leaf status comes from getAllowsChildren, so an empty category still draws
		// as a folder and messages, which disallow children, draw as leaves.
		treeModel.setAsksAllowsChildren(true);
		setModel(treeModel);
		
		this.addMouseListener(new com.garridex.calnero.process.processdefinitionclient.pdview.MessageTreeViewMouseListener());	
	
	}
	
	
	
	/***********************************************************************
	*
	* Remove node
	*
	***********************************************************************/
	public void removeNode( DefaultMutableTreeNode node )
	{
		// Accepts a category or a single message; DefaultTreeModel throws IllegalArgumentException
		// for a node without a parent, such as the root or a node already removed. Removing the
		// last message of a category leaves the empty category in place.
		treeModel.removeNodeFromParent(node);
		// Identity checks null the field only when a category itself was removed; for a message
		// node none of them match.
		if( node == error )
		{
			error = null;
		}
		if( node == warning )
		{
			warning = null;
		}
		if( node == gotoLoop )
		{
			gotoLoop = null;
		}
		if( node == mainPath )
		{
			mainPath = null;
		}
		if( node == loop )
		{
			loop = null;
		}
		if( node == syncArea )
		{
			syncArea = null;
		}
		if( node == search )
		{
			search = null;
		}
	}
	
	
	/***********************************************************************
	*
	* Clear error
	*
	***********************************************************************/
	public void clearError()
	{
		// Clearing a category that is absent does nothing; every clear method below keeps this
		// rule.
		if( error != null )
		{
			treeModel.removeNodeFromParent(error);
			error = null;
		}
	}

	/***********************************************************************
	*
	* Clear search
	*
	***********************************************************************/
	public void clearSearch()
	{
		if( search != null )
		{
			treeModel.removeNodeFromParent(search);
			search = null;
		}
	}

	
	
	
	/***********************************************************************
	*
	* Clear GotoLoop
	*
	***********************************************************************/
	public void clearGotoLoop()
	{
		if( gotoLoop != null )	
		{
			treeModel.removeNodeFromParent(gotoLoop);
			gotoLoop = null;
		}
	}
	
	
	/***********************************************************************
	*
	* Clear MainPath
	*
	***********************************************************************/
		public void clearMainPath()
		{
			if( mainPath != null )	
			{
				treeModel.removeNodeFromParent(mainPath);
				mainPath = null;
			}
		}
	
	
	
	/***********************************************************************
	*
	* Clear warning
	*
	***********************************************************************/
	public void clearWarning()
	{
		if( warning != null )	
		{
			treeModel.removeNodeFromParent(warning);
			warning = null;
		}
	}
	/***********************************************************************
	*
	* Clear loop
	*
	***********************************************************************/
	public void clearLoop()
	{
		if( loop != null )	
		{
			treeModel.removeNodeFromParent(loop);
			loop = null;
		}
	}
	
	/***********************************************************************
	*
	* Clear sync area
	*
	***********************************************************************/
	public void clearSyncArea()
	{
		if( syncArea != null )	
		{
			treeModel.removeNodeFromParent(syncArea);
			syncArea = null;
		}
	}
	
	
	
	/***********************************************************************
	*
	* addError
	*
	***********************************************************************/
	public void addError( ModelErrorMessage msg )
	{
		// create error category
		if( error == null )
		{
			// First message of this kind: the category is appended as the last child of the root,
			// e.g. with a warning category already at index 0 the error category goes to index 1.
			error = new DefaultMutableTreeNode(strError);
			treeModel.insertNodeInto(error, root, root.getChildCount() )	;
		}
		
		// create new node
		DefaultMutableTreeNode newNode = new DefaultMutableTreeNode( msg );
		// Makes the message a leaf under the model's allowsChildren-based leaf test.
		newNode.setAllowsChildren(false);
		// add new node						   
		treeModel.insertNodeInto(newNode, error, error.getChildCount() );
		
		// expand ...
		TreePath path = new TreePath( new TreeNode [] { root, error } );
		// With the root hidden, a collapsed category would hide the new message; expanding a path
		// that is already open changes nothing.
		expandPath( path );
	}
	
	
	
	
	/***********************************************************************
	*
	* addGotoLoop
	*
	***********************************************************************/
	public void addGotoLoop( ModelErrorMessage msg )
	{
		// create goto loop category
		if( gotoLoop == null )
		{
			// Separate from the loop category even though both labels come from the same key.
			gotoLoop = new DefaultMutableTreeNode(strGotoLoop);
			treeModel.insertNodeInto(gotoLoop, root, root.getChildCount() )	;
		}
		
		
		// create new node
		DefaultMutableTreeNode newNode = new DefaultMutableTreeNode( msg );
		newNode.setAllowsChildren(false);
		// add new node						   
		treeModel.insertNodeInto(newNode, gotoLoop, gotoLoop.getChildCount() );
		
		// expand ...
		TreePath path = new TreePath( new TreeNode [] { root, gotoLoop } );
		expandPath( path );
	}
	
	
	
	
	/***********************************************************************
	*
	* addMainPath
	*
	***********************************************************************/
	public void addMainPath( ModelErrorMessage msg )
	{
		// create main path category
		if( mainPath == null )
		{
			mainPath = new DefaultMutableTreeNode(strMainPath);
			treeModel.insertNodeInto(mainPath, root, root.getChildCount() )	;
		}
		
		
		// create new node
		DefaultMutableTreeNode newNode = new DefaultMutableTreeNode( msg );
		newNode.setAllowsChildren(false);
		// add new node						   
		treeModel.insertNodeInto(newNode, mainPath, mainPath.getChildCount() );
		
		// expand ...
		TreePath path = new TreePath( new TreeNode [] { root, mainPath } );
		expandPath( path );
	}
	
	
	/***********************************************************************
	*
	* addWarning
	*
	***********************************************************************/
	public void addWarning( ModelErrorMessage msg )
	{
		// create warning category
		if( warning == null )
		{
			warning = new DefaultMutableTreeNode(strWarning);
			treeModel.insertNodeInto(warning, root, root.getChildCount() )	;
		}
		
		
		// create new node
		DefaultMutableTreeNode newNode = new DefaultMutableTreeNode( msg );
		newNode.setAllowsChildren(false);
		// add new node						   
		treeModel.insertNodeInto(newNode, warning, warning.getChildCount() );
		
		// expand ...
		TreePath path = new TreePath( new TreeNode [] { root, warning } );
		expandPath( path );
	}
	
	


		/***********************************************************************
		*
		* addLoop
		*
		***********************************************************************/
		public void addLoop( ModelErrorMessage msg )
		{
			// create loop category
			if( loop == null )
			{
				loop = new DefaultMutableTreeNode(strLoop);
				treeModel.insertNodeInto(loop, root, root.getChildCount() )	;
			}
		
		
			// create new node
			DefaultMutableTreeNode newNode = new DefaultMutableTreeNode( msg );
			newNode.setAllowsChildren(false);
			// add new node						   
			treeModel.insertNodeInto(newNode, loop, loop.getChildCount() );
		
			// expand ...
			TreePath path = new TreePath( new TreeNode [] { root, loop } );
			expandPath( path );
		}


			/***********************************************************************
			*
			* addSyncArea
			*
			***********************************************************************/
			public void addSyncArea( ModelErrorMessage msg )
			{
				// create sync area category
				if( syncArea == null )
				{
					syncArea = new DefaultMutableTreeNode(strSyncArea);
					treeModel.insertNodeInto(syncArea, root, root.getChildCount() )	;
				}
		
		
				// create new node
				DefaultMutableTreeNode newNode = new DefaultMutableTreeNode( msg );
				newNode.setAllowsChildren(false);
				// add new node						   
				treeModel.insertNodeInto(newNode, syncArea, syncArea.getChildCount() );
		
				// expand ...
				TreePath path = new TreePath( new TreeNode [] { root, syncArea } );
				expandPath( path );
			}
			

							/***********************************************************************
							*
							* addSearch
							*
							***********************************************************************/
							public void addSearch( ModelErrorMessage msg )
							{
								// create search category
								if( search == null )
								{
									// clearSearch drops every search result at once by detaching
									// this category.
									search = new DefaultMutableTreeNode(strSearch);
									treeModel.insertNodeInto(search, root, root.getChildCount() )	;
								}
		
		
								// create new node
								DefaultMutableTreeNode newNode = new DefaultMutableTreeNode( msg );
								newNode.setAllowsChildren(false);
								// add new node						   
								treeModel.insertNodeInto(newNode, search, search.getChildCount() );
		
								// expand ...
								TreePath path = new TreePath( new TreeNode [] { root, search } );
								expandPath( path );
							}
	
}
