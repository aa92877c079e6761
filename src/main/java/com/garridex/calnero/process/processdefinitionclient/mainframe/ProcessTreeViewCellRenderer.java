/*
 * Draws nodes in the process tree, choosing each icon by the first letter of the node's id: D, W,
 * R and N get images 78, 67, 68 and 69 from the shared image resource. Ids with any other first
 * letter keep the default icon. Selected rows get a blue background. The letter R maps to a
 * different image here than in the participant renderer because each renderer has its own prefix
 * table.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import com.garridex.calnero.process.processdefinitionclient.common.PDCIdAndName;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageFactory;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageResource;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class ProcessTreeViewCellRenderer
    extends DefaultTreeCellRenderer
{
  public ProcessTreeViewCellRenderer() {
  }
  public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                boolean selected,
                                                boolean expanded,
                                                boolean leaf, int row,
                                                boolean hasFocus) {
    ImageResource imageResource = ImageFactory.getImageResource();
    // The superclass sets text and the default icon first, so the setIcon calls below take
    // precedence over it.
    Component comp = super.getTreeCellRendererComponent(tree, value, selected,
        expanded, leaf, row, hasFocus);
    if (selected)
    {
        comp.setBackground(Color.blue);
    }
    //按节点ID的前缀设置节点图标
    Object obj = ( (DefaultMutableTreeNode) value).getUserObject();
    // Assumes every node is a DefaultMutableTreeNode holding a PDCIdAndName, or the casts throw.
    PDCIdAndName nodeObj=(PDCIdAndName)obj;
    String nodeId=nodeObj.id.toString();

    if(nodeId.startsWith("D"))
    {
        setIcon(imageResource.getIcon(78));
    }
    else if(nodeId.startsWith("W"))
    {
        setIcon(imageResource.getIcon(67));
    }
    else if (nodeId.startsWith("R"))
    {
        setIcon(imageResource.getIcon(68));
    }
    else if (nodeId.startsWith("N"))
    {
        setIcon(imageResource.getIcon(69));
    }
    return comp;
  }

}
