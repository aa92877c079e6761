/*
 * Adds a new workflow process to the current model. The process is seeded with two activities,
 * built with types 1 and 2, placed at the same height on the left and on the right. It then opens
 * the process in a pane on the Globals tabbed pane and refreshes the model tree and the process
 * tree. A current model and a registered tabbed pane must already exist, which PDCFNewModelCommand
 * makes sure of before calling this.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

public class PDCFNewProcessDefCommand
        extends PDCCommand {

    public PDCFNewProcessDefCommand() {
        super();
    }

    public PDCFNewProcessDefCommand(String name) {
        super(name);
    }

    public PDCFNewProcessDefCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

    public void execute() {
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller",
                "I18N.17"));
        
        WorkflowProcessModel wfpm = new WorkflowProcessModel();
        // The process is attached to the model before its elements are added, so the model holds
        // the same object that is filled in below.
        Globals.getModelManager().getCurModel().addProcess(wfpm);
        ActivityModel beginActivity = new ActivityModel(1);
        // The start activity sits at x=60 and the end activity at x=700, both at y=150, which
        // leaves 640 pixels between them.
        beginActivity.setXposition(60);
        beginActivity.setYposition(150);
        wfpm.addElement(beginActivity);
        
        ActivityModel endActivity = new ActivityModel(2);
        endActivity.setXposition(700);
        endActivity.setYposition(150);
        wfpm.addElement(endActivity);
        
        // The pane is opened with null as its second argument, after both activities are in the
        // process.
        Globals.getTabbedPane().addProcessPane(wfpm, null);
        Globals.getApplet().getModelTreeView().refresh();
        // The process tree is refreshed for wfpm in particular, after the model tree has been
        // refreshed.
        Globals.getApplet().getProcessTreeView().refresh(wfpm);
    }

}
