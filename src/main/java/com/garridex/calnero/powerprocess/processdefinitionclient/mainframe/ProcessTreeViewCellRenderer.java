/*
 * Draws each process tree cell with the default tree renderer, paints the background blue when
 * selected, and swaps the icon according to the first letter of the node's id, taking images from
 * the shared image resource by index.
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

public class ProcessTreeViewCellRenderer extends DefaultTreeCellRenderer {

    /**
   * 转变默认子节点渲染器
   */
    public ProcessTreeViewCellRenderer() {
    }

    /**
     * 转变默认叶子结点渲染器
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean selected,
                                                  boolean expanded, boolean leaf,
                                                  int row,
                                                  boolean hasFocus) {
        ImageResource imageResource = ImageFactory.getImageResource();
        Component comp = super.getTreeCellRendererComponent(
                tree, value, selected, expanded, leaf, row, hasFocus);
        //设置为选中状态是的背景颜色
        if (selected) {
            comp.setBackground(Color.blue);
        }
        //设置每个叶子结点的类型
        Object obj = ( (DefaultMutableTreeNode) value).getUserObject();
          PDCIdAndName nodeObj = (PDCIdAndName)obj;
          String nodeId = nodeObj.id.toString();
        // Only ids starting with D, W, R or N change the icon; any other id keeps the default leaf
        // or folder icon the superclass picked, and setIcon affects the returned component because
        // the default renderer returns itself.
        if (nodeId.startsWith("D")) //文件夹
        {
            setIcon(imageResource.getIcon(78));
        } else if (nodeId.startsWith("W")) //工作流
        {
            setIcon(imageResource.getIcon(67));
        }else if (nodeId.startsWith("R"))
        {
            setIcon(imageResource.getIcon(68));
        }else if (nodeId.startsWith("N"))
        {
            setIcon(imageResource.getIcon(69));
        }
        return comp;
    }

}
