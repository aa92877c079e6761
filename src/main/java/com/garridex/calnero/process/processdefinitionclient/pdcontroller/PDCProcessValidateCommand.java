/*
 * Clears earlier messages, then runs the PDCModelCheck checks on the current model and diagram and
 * moves the bottom split pane's divider to 350 pixels. With no model loaded it stops right after
 * clearing the messages.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.process.processdefinitionclient.pdview.PDCModelCheck;

import javax.swing.ImageIcon;

public class PDCProcessValidateCommand extends PDCCommand
{
	public PDCProcessValidateCommand()
	{}

	public PDCProcessValidateCommand(String name)
	{super(name);}

	public PDCProcessValidateCommand(String name,ImageIcon icon)
	{super(name,icon);}

	public void execute()
	{
		MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller",
                                                                          "I18N.41"));
		MessageManager.clearAllMessage();
		GMModel gmm = Globals.getModelManager().getCurModel();
		if(gmm == null)
			return;
		// Only the model's first process goes to checkBasic, while the later checks take the
		// current diagram's process.
		WorkflowProcessModel wfpm = (WorkflowProcessModel)gmm.getProcesses().get(0);
		PDCModelCheck.resetAllPro(Globals.getCurDiagram().getModel());
		// A false result from checkBasic does not stop the checks that follow.
		if(PDCModelCheck.checkBasic(gmm,wfpm) == false)
		{
		}
		PDCModelCheck.checkPath(Globals.getCurDiagram().getModel());
		PDCModelCheck.checkBackWay(Globals.getCurDiagram().getModel());
		PDCModelCheck.checkXinPaiXiang(Globals.getCurDiagram().getModel());
		Globals.getApplet().getBottomSplitPane().setDividerLocation(350);
	}
}
