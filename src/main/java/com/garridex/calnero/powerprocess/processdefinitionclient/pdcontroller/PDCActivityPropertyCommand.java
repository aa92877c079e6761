/*
 * Opens the activity property dialog, owned by the applet, for the current diagram. Afterwards, if
 * the first selected component is an activity of inline-block type, it refreshes the tabbed pane
 * titles for that diagram's process model. All state it reads comes from Globals: the applet, the
 * current diagram with its selection, and the tabbed pane.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.ActivityPropertyPanel;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCActivityView;

import javax.swing.ImageIcon;

/**
 *  This is the class that is to execute activity property command.
 * 
 */
public class PDCActivityPropertyCommand extends PDCCommand
{

    /**
     * Constructor
     */
    public PDCActivityPropertyCommand() {
    	super();
    }
    
    /**
     * Constructor
     * @param name  the string name for this command
     */
    public PDCActivityPropertyCommand( String name )
    {
        super(name);
    }
    
    /**
     * Constructor
     * @param name the string name for this command
     * @param icon the icon for this command
     */
    public PDCActivityPropertyCommand( String name, ImageIcon icon )
    {
        super(name, icon);
    }
    
    /**
     * Execute this command
     */
    public void execute() {
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller","I18N.4"));
    	ActivityPropertyPanel dlg = new ActivityPropertyPanel();
        dlg.showDialog(Globals.getApplet());
        
        // The model and selection are read only after showDialog returns, so the checks below see
        // them as they stand once the dialog call is done.
        WorkflowProcessModel processModel = Globals.getCurDiagram().getModel();
         AbstractComponent[] curComponent = Globals.getCurDiagram().getCurComponents();
         // Only element 0 of the selection is examined, so the array must hold at least one
         // element; any other component kind skips the refresh.
         if(curComponent[0] instanceof PDCActivityView){
         	ActivityModel activityModel = ((PDCActivityView)curComponent[0]).getModel();
         	// Only inline-block activities trigger the title refresh; other activity types leave
         	// the tab titles as they are.
         	if (activityModel.getActivityType() == ActivityModel.ACTIVITY_INLINEBLOCK ){
         		Globals.getTabbedPane().refreshTabbedPaneTitleText(processModel);
         	}
         }
    }
}
