/*
 * Saves the current model under a new identity through SaveAsProcessDefDialog; a newly created
 * model goes through the plain save command instead. The current diagram's scale is changed around
 * the modal dialog and then set back. Afterwards the tab title, the model tree and the process
 * file tree are refreshed.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.SaveAsProcessDefDialog;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.PDCProcessDiagram;

import javax.swing.ImageIcon;

/**
 * <p>Description: save as process command </p>
 */
public class PDCFSaveAsCommand extends PDCCommand
{
  public PDCFSaveAsCommand()
  {
  }

  public PDCFSaveAsCommand(String label)
  {
    super(label);
  }

  public PDCFSaveAsCommand(String label, ImageIcon icon)
  {
    super(label, icon);
  }

  public void execute()
  {
    GMModel model = Globals.getModelManager().getCurModel();
    // A newly created model is handed to PDCFSaveCommand, and none of the save-as steps run.
    if (model.isNewCreated())
    {
      new PDCFSaveCommand().execute();
      return;
    }

    MessageManager.showFlashMessage(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller",
        "I18N.27") + "...");

    PDCProcessDiagram pdcpd = (PDCProcessDiagram)Globals.getCurDiagram();
    // While the modal dialog is open, the diagram is scaled by the reciprocal of its current
    // ratio, for example 0.5 for a ratio of 2. When the dialog returns, setScale is called with
    // the saved ratio.
    double ratio = pdcpd.getScaleRatio();
    pdcpd.setScale( 1 / pdcpd.getScaleRatio());
    SaveAsProcessDefDialog dlg = new SaveAsProcessDefDialog(Globals.
        getMainFrame(), "", true);
    dlg.showSaveAsDialog();
    pdcpd.setScale(ratio);

    // The process model is read from the current diagram again after the dialog, and its tab title
    // is refreshed from it.
    WorkflowProcessModel processModel = Globals.
        getCurDiagram().getModel();
    Globals.getTabbedPane().refreshTabbedPaneTitleText(processModel);
    Globals.getApplet().getModelTreeView().refresh();
    Globals.getApplet().getProcessFilePanel().refreshTree();
  }

}
