/*
 * Tree renderer that keeps the default label look and swaps in an icon chosen by the UserObject's
 * type: ImageFactory icon 3 for "org", 4 for "user" and 5 for "role".
 */
package com.garridex.calnero.monitor.organizationmodelingx.tree;

import com.garridex.calnero.monitor.organizationmodelingx.ImageFactory;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class OrganizationTreeRender extends DefaultTreeCellRenderer {

	public java.awt.Component getTreeCellRendererComponent(JTree tree,
			Object value, boolean sel, boolean expanded, boolean leaf,
			int row, boolean hasFocus) {
		Component obj = super.getTreeCellRendererComponent(tree, value, sel,
				expanded, leaf, row, hasFocus);
		Object uobj = ((DefaultMutableTreeNode) value).getUserObject();
		// Nodes without a UserObject, or with any other type, keep the default icon set by the
		// superclass call.
		if (uobj instanceof UserObject) {
			UserObject uo = (UserObject) uobj;
			if (uo.iconType.equals("org")) {
				setIcon(ImageFactory.getInstance().getIcon(3));
			} else if (uo.iconType.equals("user")) {
				setIcon(ImageFactory.getInstance().getIcon(4));
			} else if(uo.iconType.equals("role")){
				setIcon(ImageFactory.getInstance().getIcon(5));
			}
		}
		return obj;
	}
}
