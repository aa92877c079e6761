/*
 * Closes every open model by running one shared close-model command until the model manager
 * reports no models, then refreshes the menus and the process file tree. If the close-model
 * command reports state 2, the loop stops, this action records 2 as well, and the refreshes are
 * skipped. The close-model command sets 2 when the user cancels its save prompt or when its save
 * reports 2.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

public class PDCCloseAllModelCommand
  extends PDCCommand {
  public PDCCloseAllModelCommand() {
  }

  public PDCCloseAllModelCommand(String name) {
    super(name);
  }

  public PDCCloseAllModelCommand(String name, ImageIcon icon) {
    super(name, icon);
  }

  public void execute() {
    MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller",
        "I18N.7"));
    PDCCloseModelCommand cmd = new PDCCloseModelCommand();
    int modelCount = Globals.getModelManager().getModelCount();
    while (modelCount > 0) {
      // The state is checked before each close, so a 2 from the previous pass ends the loop. That
      // model stays open.
      if (cmd.getExecuteState() == 2) {
        executeState = 2;
        return;
      }
      cmd.execute();
      // The count is read again after each pass, because a successful close removes one model from
      // the manager.
      modelCount = Globals.getModelManager().getModelCount();
    }

    Globals.getApplet().UpdateMenuUI();
    Globals.getApplet().getProcessFilePanel().refreshTree();
  }

  /**
   * This field hides the inherited executeState, and the getter below returns this one.
   */
  private int executeState = 0;
  public int getExecuteState() {
    return executeState;
  }
}
