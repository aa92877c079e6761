/*
 * Opens a ProcessPropertyPanel dialog over the applet and, once showDialog returns, refreshes the
 * views that show the current process: its tab title, the process tree and the model tree.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.mainframe.ProcessPropertyPanel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

public class PDCProcessPropertyCommand extends PDCCommand
{
	public PDCProcessPropertyCommand()
	{}

	public PDCProcessPropertyCommand(String name)
	{super(name);}

	public PDCProcessPropertyCommand(String name,ImageIcon icon)
	{super(name,icon);}

	public void execute()
	{
		MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller",
                                                                     "I18N.40"));
		ProcessPropertyPanel homeProcessPropertyPanel = new ProcessPropertyPanel();
		homeProcessPropertyPanel.showDialog(Globals.getApplet());
		// The model is read from the current diagram after the dialog, so the refreshes show it as
		// the dialog left it.
		WorkflowProcessModel processModel = Globals.getCurDiagram().getModel();
		Globals.getTabbedPane().refreshTabbedPaneTitleText(processModel);
		Globals.getApplet().getProcessTreeView().refresh(processModel);
        Globals.getApplet().getModelTreeView().refresh();
	}
}
