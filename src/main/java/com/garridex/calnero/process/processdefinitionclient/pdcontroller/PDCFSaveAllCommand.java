package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;

import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * <p>Title: PDCFSaveAllCommand</p>
 * <p>Description: save all models.</p>
 */

public class PDCFSaveAllCommand extends PDCCommand
{
	/**
	 * Default Constructor.
	 */
	public PDCFSaveAllCommand()
	{
		
	}
	
	/**
	 * Constructor with certain command name.
	 * @param commandName Command Name.
	 */
	public PDCFSaveAllCommand(String commandName)
	{
		super(commandName);
	}
	
	/**
	 * Constructor with certain command name and icon.
	 * @param commandName Command Name.
	 * @param icon Icon.
	 */
	public PDCFSaveAllCommand(String commandName,ImageIcon icon)
	{
		super(commandName,icon);
	}

	/**
	 * Override execute method.
	 */
	public void execute()
	{
		GMModel curModel = null;
		WorkflowProcessModel curProcess = null;
		// One save command is reused for every model, so its execute state carries over between
		// models.
		PDCFSaveCommand cmd = new PDCFSaveCommand();
		//get model list.
		ArrayList openModels = Globals.getModelManager().getModels();
		for(int i=0;i<openModels.size();i++){
			Object curObj = openModels.get(i);
			if(curObj instanceof GMModel){
				// If an entry is not a GMModel, the model from the previous pass is used again.
				curModel = (GMModel) curObj;
			}
			//set current model.
			Globals.getModelManager().setCurModel(curModel);
			//get current process.
			int type = curModel.getModelKind();
			// Only models of kind 0 are saved; other kinds are only made current.
			if(type==0){
    			ArrayList processes = curModel.getProcesses();
    			Object curObj1 = processes.get(0);
    			if(curObj1 instanceof WorkflowProcessModel){
    				curProcess = (WorkflowProcessModel) curObj1;
    			}
    			// The process tab is activated first because the save command works on the current
    			// diagram.
    			Globals.getTabbedPane().activateTabbedPanePage(curProcess, null);
    			//save model, stopping once a save has been cancelled
    			if(cmd.getExecuteState()==2){
    				// A cancel in an earlier save stops the loop and skips the menu update; the
    				// state is checked before each save, so the cancelling save itself still
    				// completes its pass.
    				this.executeState = 2;
        			return;
        		}
    			cmd.execute();
    			
			}
			
		}
		
		// update status
		Globals.getApplet().UpdateMenuUI();
	}

}
