/*
 * Tree cell renderer for a schema tree whose leaves directly under the root are tables and whose
 * deeper leaves are fields. It keeps the default rendering from the superclass, then for those
 * leaves swaps the icon and sets a localized tooltip followed by the node text.
 */
package com.garridex.calnero.cuckoo;

import I18N.I18NTools;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

class MyCellRenderer extends  DefaultTreeCellRenderer {

	  public MyCellRenderer() {}


	  public Component getTreeCellRendererComponent(JTree tree,
		  Object value, boolean sel, boolean expanded,  boolean leaf, int row, boolean hasFocus)
	  {
		super.getTreeCellRendererComponent(tree, value, sel,
								   expanded, leaf, row,  hasFocus);
		// Assumes every node is a DefaultMutableTreeNode with a String user object; other types
		// throw ClassCastException.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;

		if (node  == null) return this;

		// The root and non-leaf nodes keep the icon chosen by the superclass.
		if (node.isRoot()) {
			return this;
		}
		String nodeInfo = (String)node.getUserObject();

		if (leaf) {
			  // Leaves directly under the root are tables, deeper ones are fields
			  DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node.getParent();
			  if (parent == null) return this;
			  if (parent.isRoot()) {
				  setIcon(getImage("images/table.jpg"));
				  this.setToolTipText(I18NTools.getString("com.garridex.calnero.cuckoo","I18N.34")+nodeInfo);
			  }
			  else {
				  setIcon(getImage("images/dbfield.gif"));
				  this.setToolTipText(I18NTools.getString("com.garridex.calnero.cuckoo","I18N.25")+nodeInfo);
			  }
		}

		return this;
	  }

	  /**
	   * Resolves the name relative to this class's package; a missing resource yields an empty
	   * icon rather than an error.
	   */
	  private ImageIcon getImage(String name)
	  {
		URL imageFile =  MyCellRenderer.class.getResource(name);
		if(imageFile == null)
		{
			return new ImageIcon();
		}
		Image editImage =  Toolkit.getDefaultToolkit().createImage(imageFile);
		return new ImageIcon(editImage);
	  }

}
