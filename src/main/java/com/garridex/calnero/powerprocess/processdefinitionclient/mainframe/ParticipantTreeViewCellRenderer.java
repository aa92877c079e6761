/*
 * Draws each participant tree cell with the default tree renderer, paints the cell background blue
 * when it is selected, and then replaces the icon according to the first letter of the node's id.
 * The icon images come from the shared image resource by index.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import com.garridex.calnero.powerprocess.processdefinitionclient.resource.ImageFactory;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageResource;
import com.garridex.calnero.process.processdefinitionclient.common.PDCIdAndName;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class ParticipantTreeViewCellRenderer extends DefaultTreeCellRenderer {
    public ParticipantTreeViewCellRenderer() {
    }

    public Component getTreeCellRendererComponent(JTree tree,Object value,
            boolean selected,boolean expanded,boolean leaf,int row,
            boolean hasFocus) {
        ImageResource imageResource = ImageFactory.getImageResource();
        Component comp = super.getTreeCellRendererComponent(
                tree,value,selected,expanded,leaf,row,hasFocus);
        //设置为选中状态是的背景颜色
        if (selected) {
            comp.setBackground(Color.blue);
        }
        //设置每个叶子结点的类型
        Object obj = ( (DefaultMutableTreeNode) value).getUserObject();
        PDCIdAndName nodeObj = (PDCIdAndName)obj;
        String nodeId = nodeObj.id.toString();
        // Ids starting with a letter other than U, P, R or L keep the icon the default renderer
        // chose.
        if (nodeId.startsWith("U")) //用户
        {
            setIcon(imageResource.getIcon(52));
        } else if (nodeId.startsWith("P"))
        {
            setIcon(imageResource.getIcon(53));
        } else if (nodeId.startsWith("R"))
        {
            setIcon(imageResource.getIcon(54));
        }else if (nodeId.startsWith("L"))
        {
            setIcon(imageResource.getIcon(89));
        }
        return comp;
    }

}
