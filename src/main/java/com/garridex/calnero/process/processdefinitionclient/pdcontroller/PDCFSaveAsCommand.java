package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.mainframe.SaveAsProcessDefDialog;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.process.processdefinitionclient.pdview.PDCProcessDiagram;

import javax.swing.ImageIcon;

/**
 * <p>Title: PDCFSaveAsCommand</p>
 * <p>Description: Save process definition model.</p>
 */

public class PDCFSaveAsCommand extends PDCCommand
{
	/**
	 * Default Constructor.
	 */
	public PDCFSaveAsCommand()
	{
		
	}
	
	/**
	 * Constructor with certain command name.
	 * @param commandName Command Name.
	 */
	public PDCFSaveAsCommand(String commandName)
	{
		super(commandName);
	}
	
	/**
	 * Constructor with certain command name and icon.
	 * @param commandName Command Name.
	 * @param icon Icon.
	 */
	public PDCFSaveAsCommand(String commandName,ImageIcon icon)
	{
		super(commandName,icon);
	}

	/**
	 * Override execute method.
	 */
	public void execute()
	{
		GMModel m = Globals.getModelManager().getCurModel();
		// A new model has never been stored, so save-as hands it to the save command, which asks
		// for a name.
		if(m.isNewCreated()){
			//a new model is saved with the save command instead.
			new PDCFSaveCommand().execute();
			return;
		}
		// Show Flash Message.
		MessageManager.showFlashMessage(I18NTools.getString(
	            "com.garridex.calnero.process.processdefinitionclient.pdcontroller","I18N.27")+"...");
		
		PDCProcessDiagram pdcpd = (PDCProcessDiagram)Globals.getCurDiagram();
		//keep current scaling ratio.
		double ratio = pdcpd.getScaleRatio();
		// Scaling by the inverse of the ratio brings the diagram back to scale 1 while the dialog
		// saves it; for example a ratio of 2 applies 0.5.
		pdcpd.setScale(1/pdcpd.getScaleRatio());
		
		SaveAsProcessDefDialog dlg = new SaveAsProcessDefDialog(Globals.getMainFrame(), "", true);				
		dlg.showSaveAsDialog();				
		// recover scaling ratio.
		pdcpd.setScale(ratio);
        
        //refresh tab page title.
        WorkflowProcessModel processModel = Globals.getCurDiagram().getModel();
        // The dialog may have renamed the process, so the tab title is refreshed from the model.
        Globals.getTabbedPane().refreshTabbedPaneTitleText(processModel);
        //refresh modelTreeview
		Globals.getApplet().getModelTreeView().refresh();
		Globals.getApplet().getProcessFilePanel().refreshTree();
	}

}
