/*
 * Listens to tree model changes and prints the user object of the last node on the event path when
 * nodes change; a helper returns the JTree's selected node, or null when nothing is selected.
 */
package com.garridex.calnero.cuckoo;

import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class MyTreeModelListener implements TreeModelListener	
{
   public void treeNodesChanged(TreeModelEvent e)	
   {
      DefaultMutableTreeNode node = 
                 (DefaultMutableTreeNode)e.getTreePath().getLastPathComponent();
        if (node == null)	
          return;
       // The cast assumes String user objects; a user object of any other type throws
       // ClassCastException here.
       String resultname =( String)node.getUserObject();
      System.out.println( resultname);
   }

   public void treeNodesInserted(TreeModelEvent e) { }
   public void treeNodesRemoved(TreeModelEvent e) { }
   public void treeStructureChanged(TreeModelEvent e) { }

   protected DefaultMutableTreeNode getSelectedNode(JTree jtree)	
   {
      TreePath selPath = jtree.getSelectionPath();
      if(selPath != null)	
         return (DefaultMutableTreeNode)selPath.getLastPathComponent();
       else	
          return null;
   }
}
