/*
 * Moves the editor's tabbed pane to the previous page. execute shows a localized flash message and
 * then calls goBeforePage on the global tabbed pane, which holds all of the page-switching logic.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

/**
 * <p>Description: go before layer state</p>
 */
public class PDCGoBeforeLayerCommand extends PDCCommand
{
  public PDCGoBeforeLayerCommand()
  {
  }

  public PDCGoBeforeLayerCommand(String label)
  {
    super(label);
  }

  public PDCGoBeforeLayerCommand(String label, ImageIcon icon)
  {
    super(label, icon);
  }

  public void execute()
  {
    MessageManager.showFlashMessage(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller",
        "I18N.30"));
    // The flash message is shown first and unconditionally, whatever goBeforePage then does.
    Globals.getTabbedPane().goBeforePage();
  }

}
