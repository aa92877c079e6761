/*
 * Saves every open model of kind 0 and then refreshes the menus. Each model is made current in
 * turn, its first process's tab is activated, and one shared PDCFSaveCommand is run on it.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;

import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * <p>Description: saves all open models</p>
 */
public class PDCFSaveAllCommand
    extends PDCCommand
{
  public PDCFSaveAllCommand()
  {
  }

  public PDCFSaveAllCommand(String label)
  {
    super(label);
  }

  public PDCFSaveAllCommand(String label, ImageIcon icon)
  {
    super(label, icon);
  }

  public void execute()
  {
    GMModel curModel = null;
    WorkflowProcessModel curProcess = null;
    // One save command is reused for every model, so the execute state left by one save is checked
    // before the next model is saved.
    PDCFSaveCommand cmd = new PDCFSaveCommand();

    ArrayList openModels = Globals.getModelManager().getModels();
    for (int i = 0; i < openModels.size(); i++)
    {
      Object curObj = openModels.get(i);
      if (curObj instanceof GMModel)
      {
        curModel = (GMModel) curObj;
      }

      Globals.getModelManager().setCurModel(curModel);
      int type = curModel.getModelKind();
      // Models of any other kind are still made current but are not saved.
      if (type == 0)
      {
        ArrayList processes = curModel.getProcesses();
        curObj = processes.get(0);
        if (curObj instanceof WorkflowProcessModel)
        {
          curProcess = (WorkflowProcessModel) curObj;
        }

        Globals.getTabbedPane().activateTabbedPanePage(curProcess, null);

        // A state of 2 left by the previous save is copied into this command's executeState. It
        // ends the loop before the remaining models are saved and before the menu refresh.
        if (cmd.getExecuteState() == 2)
        {
          executeState = 2;
          return;
        }
        cmd.execute();
      }
    }
    Globals.getApplet().UpdateMenuUI();
  }
}
