/*
 * Renders each node of a Swing tree with the standard label rendering from
 * DefaultTreeCellRenderer, then sets the returned component's background to blue when the row is
 * selected.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import com.garridex.calnero.process.processdefinitionclient.resource.ImageFactory;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

class MyTreeViewCellRenderer extends DefaultTreeCellRenderer {
	public Component getTreeCellRendererComponent(
		JTree tree,
		Object value,
		boolean selected,
		boolean expanded,
		boolean leaf,
		int row,
		boolean hasFocus) {

			ImageFactory.getImageResource();
			
			// The superclass fills in the text, icon and colours for this node and returns this
			// renderer itself, so the background change below applies to the shared instance.
			Component  re= super.getTreeCellRendererComponent(
		tree, value, selected,
		expanded, leaf, row,
		hasFocus);
		if(selected){
			re.setBackground(Color.blue);
		}
		if ((((DefaultMutableTreeNode)value).getUserObject() instanceof String)) {
		} 

		return re;
	}
}
