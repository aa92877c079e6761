/*
 * Shows the model property dialog over the applet. Afterwards it refreshes the views that display
 * model data: the tab title for the current diagram's process model and the model tree view.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.ModelPropertyPanel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;


public class PDCModelPropertyCommand extends PDCCommand {

    public PDCModelPropertyCommand() {
    }

    public PDCModelPropertyCommand(String name) {
        super(name);
    }

    public PDCModelPropertyCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

    public void execute() {
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller", "I18N.38"));
        (new ModelPropertyPanel()).showDialog(Globals.getApplet());
        // The tab title and the tree are refreshed after showDialog returns, using the model of
        // the current diagram.
        WorkflowProcessModel processModel = Globals.getCurDiagram().getModel();
        //更新标签页标题
        Globals.getTabbedPane().refreshTabbedPaneTitleText(processModel);
        /**
         * 更新MODEL TREE VIEW 显示模型信息
	 */	
        Globals.getApplet().getModelTreeView().refresh();
    }

}
