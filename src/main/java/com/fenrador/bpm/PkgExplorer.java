/*
 * Builds a fixed navigation tree: a root holding three localized category nodes, each with
 * hard-coded leaf names, wrapped in a scroll pane for display.
 */
package com.fenrador.bpm;

import I18N.I18NTools;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class PkgExplorer {
	public JScrollPane buildTreePkgExplorer(){
		DefaultMutableTreeNode root= new DefaultMutableTreeNode("Telecom Workflow System");
		DefaultMutableTreeNode patternNode=new DefaultMutableTreeNode(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.2"));
		DefaultMutableTreeNode goalNode=new DefaultMutableTreeNode(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.3"));
		DefaultMutableTreeNode taskEnvirNode=new DefaultMutableTreeNode(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.27"));
		root.add(patternNode);
		root.add(goalNode);
		root.add(taskEnvirNode);
		
		// Leaf text is fixed and nothing here reads stored data, so the tree shows the same four
		// leaves every time it is built.
		DefaultMutableTreeNode leafNode=new DefaultMutableTreeNode("reimburse.pattern");
		patternNode.add(leafNode);
		leafNode=new DefaultMutableTreeNode("top-level.pattern");
		patternNode.add(leafNode);
		
		leafNode=new DefaultMutableTreeNode("reimburse.goal");
		goalNode.add(leafNode);
		leafNode=new DefaultMutableTreeNode("payment.taskEnvironment");
		taskEnvirNode.add(leafNode);
		
		JTree tree=new JTree(root); 		// Tree对象是用前面构造好的根节点对象构造的 
		JScrollPane scrollPane=new JScrollPane();
		// Setting the tree as the viewport view lets scroll bars appear once it outgrows the
		// visible area.
		scrollPane.setViewportView(tree);
		return scrollPane;
	} 
}
