package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

/**
 * <p>Title: PDCFNewProcessDefCommand</p>
 * <p>Description: Create a new process definition model.</p>
 */

public class PDCFNewProcessDefCommand extends PDCCommand
{
	/**
	 * Default Constructor.
	 */
	public PDCFNewProcessDefCommand()
	{
		
	}
	
	/**
	 * Constructor with certain command name.
	 * @param commandName Command Name.
	 */
	public PDCFNewProcessDefCommand(String commandName)
	{
		super(commandName);
	}
	
	/**
	 * Constructor with certain command name and icon.
	 * @param commandName Command Name.
	 * @param icon Icon.
	 */
	public PDCFNewProcessDefCommand(String commandName,ImageIcon icon)
	{
		super(commandName,icon);
	}

	/**
	 * Override execute method.
	 */
	public void execute()
	{
		//Show Flash Message.
		MessageManager.showFlashMessage(I18NTools.getString(
	            "com.garridex.calnero.process.processdefinitionclient.pdcontroller","I18N.17"));
		
		//Create Model and Process.
		WorkflowProcessModel wfpm = new WorkflowProcessModel();
		// The process is registered on the current model before any activities are added, so the
		// model owns it even while it is still empty.
		Globals.getModelManager().getCurModel().addProcess(wfpm);
		
		//add start activity
		ActivityModel beginActivity = new ActivityModel(1);
		// Activity 1 is placed at the left and activity 2 at the right on the same row (y 150),
		// 640 pixels apart, giving a new diagram a start and an end node.
		beginActivity.setXposition(60);
		beginActivity.setYposition(150);
		wfpm.addElement(beginActivity);
		
		//add end activity
		ActivityModel endActivity = new ActivityModel(2);
		endActivity.setXposition(700);
		endActivity.setYposition(150);
		wfpm.addElement(endActivity);
		
		//add New process pane.
		Globals.getTabbedPane().addProcessPane(wfpm,null);		
		
		//refresh modelTreeview
		Globals.getApplet().getModelTreeView().refresh();
		// The process tree is refreshed with the new process so it shows the process just created
		// rather than the previous one.
		Globals.getApplet().getProcessTreeView().refresh(wfpm);
		
	}

}
