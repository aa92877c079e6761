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

/**
 * Tree renderer that picks an icon by model type on top of the default label.
 */
class TreeViewCellRenderer extends DefaultTreeCellRenderer
{
    public Component getTreeCellRendererComponent(JTree tree,
                      Object value,boolean selected,
                      boolean expanded,boolean leaf,
                      int row,boolean hasFocus
                      )
	{
        Object obj;
        int activityType;
        ImageResource imageResource = ImageFactory.getImageResource();
        Component comp = super.getTreeCellRendererComponent(tree,value,selected,
                                                          expanded,leaf,row,hasFocus);
        // Selected cells get a blue background on the returned component.
        if(selected) comp.setBackground(Color.blue);

        // Assumes every tree value is a DefaultMutableTreeNode; anything else fails the cast.
        obj = ((DefaultMutableTreeNode)value).getUserObject();

        if(obj instanceof ActivityModel)
        {
			// Each activity type maps to a fixed index in the image resource; unlisted types keep
			// the default icon chosen by the superclass.
			activityType = ((ActivityModel)obj).getActivityType();
            // activity type -> icon index
            switch(activityType)
            {
                case 1:
                    setIcon(imageResource.getIcon(12));
                	break;
                case 2:
                	setIcon(imageResource.getIcon(20));
                    break;
				case 3:
                	setIcon(imageResource.getIcon(14));
                	break;
            	case 4:
                	setIcon(imageResource.getIcon(47));
                	break;
                case 5:
                	setIcon(imageResource.getIcon(13));
                	break;
                case 6:
                	setIcon(imageResource.getIcon(18));
                	break;	
                case 7:
                	setIcon(imageResource.getIcon(17));
                	break;
                case 8:
                	setIcon(imageResource.getIcon(15));
                	break;
                case 9:
                	setIcon(imageResource.getIcon(16));
                	break;
                case 10:
                	setIcon(imageResource.getIcon(19));
                	break;
                case 11:
                	setIcon(imageResource.getIcon(50));
                	break;
                case 12:
                	setIcon(imageResource.getIcon(21));
                	break;
                case 13:
                	setIcon(imageResource.getIcon(80));
                	break;
                case 14:
                	setIcon(imageResource.getIcon(86));
                	break;
                case 15:
                	setIcon(imageResource.getIcon(87));
                	break;
                case 16:
                	setIcon(imageResource.getIcon(88));
                	break;
                default:
                	break;
            }
        }
        else if(obj instanceof TransitionModel)
        {
			// All transitions share one icon.
			setIcon(imageResource.getIcon(22));
        }
        return comp;
	}
}
