/*
 * Draws each process tree cell as the default label, then swaps its icon for one chosen by the
 * node's model: activities by their activity type, transitions by a single fixed icon. Nodes of
 * any other kind, and activity types with no case, keep the icon the default renderer picked from
 * the leaf and expanded state.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.resource.ImageFactory;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageResource;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

class TreeViewCellRenderer extends DefaultTreeCellRenderer
{
    /**
     * Called by the JTree for each row it paints; the returned component is used only to paint
     * that row.
     */
    public Component getTreeCellRendererComponent(JTree tree,
                      Object value,boolean selected,
                      boolean expanded,boolean leaf,
                      int row,boolean hasFocus
                      )
	{
        Object obj;
        int activityType;
        // The icon set is fetched on every call, and icons are taken from it by index.
        ImageResource imageResource = ImageFactory.getImageResource();
        // The superclass sets text, colors and the default icon and returns this renderer itself,
        // so the later setIcon calls change the returned component.
        Component comp = super.getTreeCellRendererComponent(tree,value,selected,
                                                          expanded,leaf,row,hasFocus);
        // Selected rows also get a blue background on top of the superclass's selection styling.
        if(selected) comp.setBackground(Color.blue);

        // Every value must be a DefaultMutableTreeNode, such as ProcessNodeAdapter, or this cast
        // throws.
        obj = ((DefaultMutableTreeNode)value).getUserObject();

        if(obj instanceof ActivityModel)
        {
			activityType = ((ActivityModel)obj).getActivityType();
            // activity type -> icon index
            switch(activityType)
            {
                case ActivityModel.ACTIVITY_BEGIN:
                    setIcon(imageResource.getIcon(12));
                	break;
                case ActivityModel.ACTIVITY_END:
                	setIcon(imageResource.getIcon(20));
                    break;
				case ActivityModel.ACTIVITY_MANUAL_IMPLICIT:
                	setIcon(imageResource.getIcon(14));
                	break;
            	case ActivityModel.ACTIVITY_MANUAL_EXPLICIT:
                	setIcon(imageResource.getIcon(47));
                	break;
                case ActivityModel.ACTIVITY_AUTO:
                	setIcon(imageResource.getIcon(13));
                	break;
                case ActivityModel.ACTIVITY_ROUTER:
                	setIcon(imageResource.getIcon(18));
                	break;	
                case ActivityModel.ACTIVITY_GROUP:
                	setIcon(imageResource.getIcon(17));
                	break;
                case ActivityModel.ACTIVITY_INLINEBLOCK:
                	setIcon(imageResource.getIcon(15));
                	break;
                case ActivityModel.ACTIVITY_SUBFLOW:
                	setIcon(imageResource.getIcon(16));
                	break;
                case ActivityModel.ACTIVITY_STATIC:
                	setIcon(imageResource.getIcon(19));
                	break;
                case ActivityModel.ACTIVITY_TIMER:
                	setIcon(imageResource.getIcon(50));
                	break;
                case ActivityModel.ACTIVITY_XINPAIXIANG:
                	setIcon(imageResource.getIcon(21));
                	break;
                case ActivityModel.ACTIVITY_REMOTEPROCESS:
                	setIcon(imageResource.getIcon(80));
                	break;
                case ActivityModel.ASYN_ACTIVITY_GROUP_SIMPLE:
                	setIcon(imageResource.getIcon(86));
                	break;
                case ActivityModel.ASYN_ACTIVITY_GROUP_PS:
                	setIcon(imageResource.getIcon(87));
                	break;
                case ActivityModel.ASYN_ACTIVITY_GROUP_SERIAL:
                	setIcon(imageResource.getIcon(88));
                	break;
                // Unlisted activity types keep the default icon set by the superclass.
                default:
                	break;
            }
        }
        else if(obj instanceof TransitionModel)
        {
			// All transitions share a single icon.
			setIcon(imageResource.getIcon(22));
        }
        return comp;
	}
}
