/*
 * Reacts to left clicks on the process tree. A single click finds the diagram view matching the
 * selected tree node and centers it, and a double click opens a property dialog for that node's
 * model. Both paths first switch the tabbed pane to the page holding the selected element. Because
 * AWT reports the first click of a double click with a count of 1, a double click runs the
 * selection step before the dialog opens.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.ActivityPropertyPanel;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.TransitionPropertyPanel;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.XinPaiXiangPropertyPanel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ElementModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCTransitionView;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.tree.TreePath;

public class ProcessTreeViewMouseListener implements MouseListener
{
    public ProcessTreeViewMouseListener()
    {    }

    public void mousePressed(MouseEvent e)
    {    	
    }

    public void mouseReleased(MouseEvent e)
    {    }

    public void mouseEntered(MouseEvent e)
    {    }

    public void mouseExited(MouseEvent e)
    {    }

    public void mouseClicked(MouseEvent e)
    {
        // Only the left button is handled; other buttons, and clicks beyond the second, do
        // nothing.
        if((e.getModifiers()& MouseEvent.BUTTON1_MASK)!=0 && e.getClickCount()==1)
        {
            this.doIt();
        }
        if((e.getModifiers()& MouseEvent.BUTTON1_MASK)!=0 && e.getClickCount()==2)         
        {
            this.openPropertyWindow();
        }

    }

    private void openPropertyWindow()
    {
        // Works from the tree's lead selection, not from the clicked point; with nothing selected
        // it returns at once.
        TreePath path = Globals.getApplet().getProcessTreeView().getLeadSelectionPath();
        if(path==null) return;
        Object obj = path.getLastPathComponent();
        AbstractComponent[] component = new AbstractComponent[1];

        if (obj instanceof ProcessNodeAdapter)
        {
           ProcessNodeAdapter node = (ProcessNodeAdapter)obj;
           // The user object is cast to ElementModel, so every node here must wrap one; a page
           // index of -1 leaves the current tab as it is.
           int pageIndex = Globals.getTabbedPane().getPageIndex((ElementModel)node.getUserObject());
            if(pageIndex!=-1)   Globals.getTabbedPane().setSelectedIndex(pageIndex);

           Globals.getCurDiagram();
           if(node.getUserObject() instanceof ActivityModel)
           {
            	ActivityModel am = (ActivityModel)node.getUserObject(); 
            	// The XINPAIXIANG activity type gets its own dialog; other activity types open the
            	// generic activity dialog, except inline blocks, which open none.
            	if(am.getActivityType() == ActivityModel.ACTIVITY_XINPAIXIANG)
            	{
            	    MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller","I18N.59"));
					new XinPaiXiangPropertyPanel().showDialog(Globals.getApplet());
            	}        
	           else if(((ActivityModel)node.getUserObject()).getActivityType()!=ActivityModel.ACTIVITY_INLINEBLOCK)
	           {
            	    MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller","I18N.4"));
					new ActivityPropertyPanel().showDialog(Globals.getApplet());
	           }
	       }
	       else if(node.getUserObject() instanceof TransitionModel)
	       {
	       	// Transitions get no flash message before their dialog.
	       	new TransitionPropertyPanel().showDialog(Globals.getApplet());
	       }
        }
    }

    private void doIt()
    {
        TreePath path = Globals.getApplet().getProcessTreeView().getLeadSelectionPath();
        if(path==null) return;
        Object obj = path.getLastPathComponent();
        AbstractComponent[] component = new AbstractComponent[1];

        if (obj instanceof ProcessNodeAdapter)
        {
            ProcessNodeAdapter node = (ProcessNodeAdapter)obj;
            int pageIndex = Globals.getTabbedPane().getPageIndex((ElementModel)node.getUserObject());
            if(pageIndex!=-1)  Globals.getTabbedPane().setSelectedIndex(pageIndex);

            // The diagram is read after the tab switch above, so the id lookup runs against
            // whichever diagram is current at that point.
            Diagram GD = Globals.getCurDiagram();
            if(node.getUserObject() instanceof ActivityModel)
            {
                PDCActivityView actView = null;
                // Matching uses the id stored in the node; when no view has that id, the diagram's
                // selection is left unchanged.
                if((actView=GD.foundActivityById(node.getId()))!=null)
                {
                    component[0] = actView;
                    GD.setCurComponents(component);
                }
            }
            else if(node.getUserObject() instanceof TransitionModel)
            {
               PDCTransitionView tranView = null;
               if((tranView=GD.foundTransitionById(node.getId()))!=null)
               {
                   component[0] = tranView;
                   GD.setCurComponents(component);
               }
            }
            // Runs whether or not a match was found, so it centers whatever the diagram currently
            // has selected.
            Globals.getCurDiagram().setSelectedComponentAtCenter();
        }
    }
}
