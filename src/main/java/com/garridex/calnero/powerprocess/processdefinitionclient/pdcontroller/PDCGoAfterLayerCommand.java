/*
 * Moves the editor's tabbed pane to the next page. execute shows a localized flash message and
 * then calls goAfterPage on the global tabbed pane, which holds all of the page-switching logic.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

/**
 * <p>Description: go after layer state </p>
 */
public class PDCGoAfterLayerCommand extends PDCCommand
{
  public PDCGoAfterLayerCommand()
  {
  }

  public PDCGoAfterLayerCommand(String label)
  {
    super(label);
  }

  public PDCGoAfterLayerCommand(String label, ImageIcon icon)
  {
    super(label, icon);
  }

  public void execute()
  {
    MessageManager.showFlashMessage(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller",
        "I18N.29"));
    // The flash message is shown first and unconditionally, whatever goAfterPage then does.
    Globals.getTabbedPane().goAfterPage();
  }

}
