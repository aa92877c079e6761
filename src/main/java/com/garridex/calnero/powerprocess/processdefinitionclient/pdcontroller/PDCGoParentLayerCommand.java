/*
 * Moves the editor's tabbed pane to the parent page. execute shows a localized flash message and
 * then calls activateParentPage on the global tabbed pane, which holds all of the page-switching
 * logic.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

/**
 * <p>Description: go parent layer command </p>
 */
public class PDCGoParentLayerCommand extends PDCCommand
{
  public PDCGoParentLayerCommand()
  {
  }

  public PDCGoParentLayerCommand(String label)
  {
    super(label);
  }

  public PDCGoParentLayerCommand(String label, ImageIcon icon)
  {
    super(label, icon);
  }

  public void execute()
  {
    MessageManager.showFlashMessage(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller",
        "I18N.31"));
    // The flash message is shown first and unconditionally, whatever activateParentPage then does.
    Globals.getTabbedPane().activateParentPage();
  }

}
