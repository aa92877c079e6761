/*
 * Runs validation over the current model. It clears old messages, resets the diagram's process,
 * then runs the basic, path, back-way and XinPaiXiang checks from PDCModelCheck. checkBasic gets
 * the model together with its first process, while the other checks get the process of the current
 * diagram.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.PDCModelCheck;

import javax.swing.ImageIcon;

/**
 * 流程校验命令
 */
public class PDCProcessValidateCommand extends PDCCommand {
    /**
     * Constructor
     */
    public PDCProcessValidateCommand(){
    }

    /**
     * Constructor
     * @param name 命令名
     */
    public PDCProcessValidateCommand(String name) {
        super(name);
    }

    /**
     * Constructor
     * @param name 命令名
     * @param icon 图标
     */
    public PDCProcessValidateCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

    /**
     * 执行
     */
    public void execute() {
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller", "I18N.41"));
        // Messages are cleared before the null check, so with no current model the previous
        // results are still removed and nothing else happens.
        MessageManager.clearAllMessage();
        GMModel gmm = Globals.getModelManager().getCurModel();
        if (gmm == null){
            return;
        }
        // Only the first process of the model is passed to checkBasic, so this step assumes the
        // model holds at least one process.
        WorkflowProcessModel wfpm = (WorkflowProcessModel)gmm.getProcesses().get(0);
        // The reset runs on the diagram's process before checkBasic and the three diagram checks,
        // so every check starts after it.
        PDCModelCheck.resetAllPro(Globals.getCurDiagram().getModel());
        PDCModelCheck.checkBasic(gmm,wfpm);

        PDCModelCheck.checkPath(Globals.getCurDiagram().getModel());
        PDCModelCheck.checkBackWay(Globals.getCurDiagram().getModel());
        PDCModelCheck.checkXinPaiXiang(Globals.getCurDiagram().getModel());

        Globals.getApplet().getBottomSplitPane().setDividerLocation(350);
    }
}
