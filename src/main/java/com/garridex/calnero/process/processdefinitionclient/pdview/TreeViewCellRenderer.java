package com.garridex.calnero.process.processdefinitionclient.pdview;

import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageFactory;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageResource;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

class TreeViewCellRenderer extends DefaultTreeCellRenderer {

    public TreeViewCellRenderer() {

    }

    /**
     * Returns the component used for drawing the cell.  This method is
     * used to configure the renderer appropriately before drawing.
     *
     * @param tree          the JTree that is asking the renderer to draw; can be null.
     * @param value         the value of the cell to be rendered.  It is up to the specific renderer to interpret and draw the value.  For example, if value is the String "true", it could be rendered as a string or it could be rendered as a check box that is checked.  null is a valid value.
     * @param sel           true if the cell is to be rendered with the selection highlighted; otherwise false.
     * @param expanded      true if the cell is to be rendered with its branch expanded; otherwise false.
     * @param leaf          true if the cell is to be rendered with the appearance of a leaf ; otherwise false.  Note that a leaf node may be expanded.
     * @param row           an integer specifying the display row, where 0 is the first row in the display.
     * @param hasFocus      true if the cell has the focus; otherwise false.
     * @return the component used to render the value
     * @see javax.swing.JTree#getCellRenderer
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean sel,
                                                  boolean expanded,
                                                  boolean leaf, int row,
                                                  boolean hasFocus) {
        ImageResource resource = ImageFactory.getImageResource();
        Component cell = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        // Blue background on selection, then an icon by model type; nodes whose type has no case
        // keep the default icon.
        if (sel) {
            cell.setBackground(Color.blue);
        }
        // Assumes every tree value is a DefaultMutableTreeNode; any other value fails the cast.
        Object o = ( (DefaultMutableTreeNode) value).getUserObject();
        if (o instanceof ActivityModel) {
            // icon resource chosen by activity type
            switch ( ( (ActivityModel) o).getActivityType()) {
                case ActivityModel.ACTIVITY_BEGIN:
                    setIcon(resource.getIcon(12));
                    break;
                case ActivityModel.ACTIVITY_END:
                    setIcon(resource.getIcon(20));
                    break;
                case ActivityModel.ACTIVITY_MANUAL_IMPLICIT:
                    setIcon(resource.getIcon(14));
                    break;
                case ActivityModel.ACTIVITY_MANUAL_EXPLICIT:
                    setIcon(resource.getIcon(47));
                    break;
                case ActivityModel.ACTIVITY_AUTO:
                    setIcon(resource.getIcon(13));
                    break;
                case ActivityModel.ACTIVITY_ROUTER:
                    setIcon(resource.getIcon(18));
                    break;
                case ActivityModel.ACTIVITY_GROUP:
                    setIcon(resource.getIcon(17));
                    break;
                case ActivityModel.ACTIVITY_INLINEBLOCK:
                    setIcon(resource.getIcon(15));
                    break;
                case ActivityModel.ACTIVITY_SUBFLOW:
                    setIcon(resource.getIcon(16));
                    break;
                case ActivityModel.ACTIVITY_STATIC:
                    setIcon(resource.getIcon(19));
                    break;
                case ActivityModel.ACTIVITY_TIMER:
                    setIcon(resource.getIcon(50));
                    break;
                case ActivityModel.ACTIVITY_XINPAIXIANG:
                    setIcon(resource.getIcon(21));
                    break;
                case ActivityModel.ACTIVITY_REMOTEPROCESS:
                    setIcon(resource.getIcon(80));
                    break;
                case ActivityModel.ASYN_ACTIVITY_GROUP_SIMPLE:
                    setIcon(resource.getIcon(86));
                    break;
                case ActivityModel.ASYN_ACTIVITY_GROUP_PS:
                    setIcon(resource.getIcon(87));
                    break;
                case ActivityModel.ASYN_ACTIVITY_GROUP_SERIAL:
                    setIcon(resource.getIcon(88));
                    break;
                default:
                    break;
            }
        }//activity icon
        else if (o instanceof TransitionModel) {
            setIcon(resource.getIcon(22));
        }
        return cell;
    }//getTreeCellRendererComponent

}
