/*
 * Edits the properties of the current process model in a dialog, then refreshes the places that
 * show the model's name. After showDialog returns, the current diagram's model is read again and
 * both the tab title and the model tree view are redrawn from it.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.mainframe.ModelPropertyPanel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

/**
 * <p>Title: WorkFlowProcessApplication</p>
 * <p>Description: Model属性编辑命令</p>
 */

public class PDCModelPropertyCommand extends PDCCommand {
	public PDCModelPropertyCommand() {
		super();
	}

	public PDCModelPropertyCommand(String label) {
		super(label);
	}

	public PDCModelPropertyCommand(String label, ImageIcon icon) {
		super(label, icon);
	}

	/**
	 * 执行命令
	 */
	public void execute(){
		MessageManager.showFlashMessage(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.pdcontroller",
				"I18N.38"));
		// The refresh steps below run after showDialog returns, so the new values appear as soon
		// as the dialog is finished.
		new ModelPropertyPanel().showDialog(Globals.getApplet());
		// 刷新Model在目录中的显示名称
		
		WorkflowProcessModel processModel=
			Globals.getCurDiagram().getModel();
		// The tab title is rebuilt from the model, so a renamed model gets a matching tab.
		Globals.getTabbedPane().refreshTabbedPaneTitleText(processModel);
		Globals.getApplet().getModelTreeView().refresh();  
	}
}
