/*
 * Draws participant tree nodes with the default Swing look and a blue background when selected.
 * The icon is chosen from the first letter of the node's PDCIdAndName id: U for organizations, P
 * for persons, R for roles and L for levels, the prefixes OrgOperation writes. Each node must be a
 * DefaultMutableTreeNode holding a PDCIdAndName, or the casts fail.
 */
package com.garridex.calnero.organization;

import com.garridex.calnero.process.processdefinitionclient.common.PDCIdAndName;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageFactory;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageResource;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * <p>
 * Title:创建 参与者结点树视图
 * </p>
 */
public class ParticipantTreeViewCellRenderer extends DefaultTreeCellRenderer {

    /**
     * 
     * 重载 DefaultTreeCellRenderer的生成组件方法
     */
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean selected, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {
        ImageResource imageResource = ImageFactory.getImageResource();
        // The superclass call comes first so that it sets the text and default icon; the icon
        // chosen below replaces the default, and an id with any other prefix keeps it.
        Component comp = super.getTreeCellRendererComponent(tree, value,
                selected, expanded, leaf, row, hasFocus);
        if (selected) {
            comp.setBackground(Color.blue);
        }
        Object obj = ((DefaultMutableTreeNode) value).getUserObject();
        PDCIdAndName nodeObj = (PDCIdAndName) obj;
        String nodeId = nodeObj.id.toString();
        // 按结点ID前缀（组织、用户、角色、级别）选择图标
        if (nodeId.startsWith("U")) {
            setIcon(imageResource.getIcon(52));
        } else if (nodeId.startsWith("P")) {
            setIcon(imageResource.getIcon(53));
        } else if (nodeId.startsWith("R")) {
            setIcon(imageResource.getIcon(54));
        } else if (nodeId.startsWith("L")) {
            setIcon(imageResource.getIcon(89));
        }

        return comp;
    }

}
