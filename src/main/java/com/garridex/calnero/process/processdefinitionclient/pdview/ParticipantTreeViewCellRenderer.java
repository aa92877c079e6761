/*
 * Renders participant tree nodes with the default Swing tree look, paints selected rows blue, then
 * replaces the icon according to the first letter of each node's id.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import com.garridex.calnero.process.processdefinitionclient.common.PDCIdAndName;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageFactory;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageResource;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * This custom render is used to set a unique icon for given tree_node type.
 */
public class ParticipantTreeViewCellRenderer extends DefaultTreeCellRenderer
{
	/**
	 * The superclass call sets text, colours and the default icon, and returns this renderer
	 * itself, so the later setIcon calls change the returned component.
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
		 boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		ImageResource ir = ImageFactory.getImageResource();
		//	实现父类方法，将除图标外的所有表现效果继承父类
	     Component treeCellRendererComponent = super.getTreeCellRendererComponent(tree, 
	     	value, sel, expanded, leaf, row, hasFocus);
	     if (sel)
	     {
	         treeCellRendererComponent.setBackground(Color.blue);
	     }
	     
	     // Each node must be a DefaultMutableTreeNode holding a PDCIdAndName with a non-null id;
	     // otherwise a cast or toString throws.
	     DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
	     String id = ((PDCIdAndName)node.getUserObject()).id.toString();
		 
	     // Icons for user, position and role nodes.
	     if(id.startsWith("U")){
	        // Only the first character is checked: an id such as "U7" gets icon 52. Ids that match
	        // none of the three prefixes keep the icon the superclass chose.
	        this.setIcon(ir.getIcon(52));
	     }
	     else if(id.startsWith("P")){
	        this.setIcon(ir.getIcon(53));	     	
	     }
	     else if(id.startsWith("R")){
	        this.setIcon(ir.getIcon(54));	     	
	     }		
	     	      
	     return treeCellRendererComponent;
	}

}
