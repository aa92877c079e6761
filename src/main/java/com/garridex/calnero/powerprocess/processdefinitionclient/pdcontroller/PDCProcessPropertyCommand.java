/*
 * Opens the process property dialog for the active diagram. Once showDialog returns, it refreshes
 * the tab title, the process tree and the model tree from the current diagram's process. A flash
 * message is posted first, and all three refreshes read the process from Globals rather than from
 * the dialog.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.ProcessPropertyPanel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

/**
 * 选择Process属性命令
 */
public class PDCProcessPropertyCommand extends PDCCommand {
    /**
     * Constructor
     */
    public PDCProcessPropertyCommand(){
    }

    /**
     * Constructor
     * @param name 命令名
     */
    public PDCProcessPropertyCommand(String name) {
        super(name);
    }

    /**
     * Constructor
     * @param name 命令名
     * @param icon 图标
     */
    public PDCProcessPropertyCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

    /**
     * 执行
     */
    public void execute() {
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller", "I18N.40"));
        ProcessPropertyPanel dlgProcessProperty = new ProcessPropertyPanel();
        dlgProcessProperty.showDialog(Globals.getApplet());

        // The process is fetched after showDialog returns, so the refreshes use the diagram's
        // model as it stands then, not one captured before the dialog opened.
        WorkflowProcessModel process = Globals.getCurDiagram().getModel();
        Globals.getTabbedPane().refreshTabbedPaneTitleText(process);
        Globals.getApplet().getProcessTreeView().refresh(process);
        Globals.getApplet().getModelTreeView().refresh();
    }

}
