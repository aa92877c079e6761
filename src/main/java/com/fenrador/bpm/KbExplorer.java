/*
 * Builds a fixed data source tree for display in a scroll pane and creates a data source toolbar
 * on request. The tree has two branches with three leaves each. No listeners are attached, so it
 * is display only.
 */
package com.fenrador.bpm;

import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 标题: 数据源目录树
 * 
 * 描述: 数据源目录树
 * 
 */

public class KbExplorer {

	/**
	 * Stays null until buildDataSourceToolBar runs, and holds the most recently built toolbar
	 * after that.
	 */
	JToolBar dataSourceToolBar;

	public JScrollPane buildKbExplorer() {

		// The root labels the whole tree. Databases and ODA DataSources hang below it as its two
		// branch nodes.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Data source");

		DefaultMutableTreeNode dbNode = new DefaultMutableTreeNode("Databases");

		DefaultMutableTreeNode odaNode = new DefaultMutableTreeNode("ODA DataSources");

		root.add(dbNode); //数据库节点

		root.add(odaNode); //ODA数据源节点

		// One variable is reused for every leaf; each node is added to its parent before the next
		// is created, so no node is lost.
		DefaultMutableTreeNode leafNode = null;

		leafNode = new DefaultMutableTreeNode("SQL Server2000");

		dbNode.add(leafNode);

		leafNode = new DefaultMutableTreeNode("SQL Server 2005");

		dbNode.add(leafNode);
		
		leafNode = new DefaultMutableTreeNode("My SQL");

		dbNode.add(leafNode);

		leafNode = new DefaultMutableTreeNode("Flat File Data Source");

		odaNode.add(leafNode);

		leafNode = new DefaultMutableTreeNode("Web Service Data Source");

		odaNode.add(leafNode);

		leafNode = new DefaultMutableTreeNode("XML Data Source");

		odaNode.add(leafNode);

		JTree tree = new JTree(root);

		// Wrapping the tree in a scroll pane lets it scroll once its expanded rows outgrow the
		// visible area.
		JScrollPane scrollPane = new JScrollPane();

		scrollPane.setViewportView(tree);

		return scrollPane;
	}

	/**
	 * @MethodName  buildDataSourceToolBar
	 * 
	 * @Description  构建数据源ToolBar
	 * 
	 * @param  无
	 * 
	 * @return  JToolBar
	 * 
	 */

	public JToolBar buildDataSourceToolBar() {

		// A new JToolBarDS is made on every call, so each call returns a separate toolbar with
		// exactly two buttons.
		JToolBarDS toolBarDs = new JToolBarDS();

		dataSourceToolBar = toolBarDs.buildKbToolBar();

		return dataSourceToolBar;
	}
}
