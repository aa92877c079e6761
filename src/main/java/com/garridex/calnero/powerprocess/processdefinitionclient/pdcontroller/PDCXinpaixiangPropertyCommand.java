/*
 * A command that flashes a localized status message and then opens a newly built
 * XinPaiXiangPropertyPanel as a dialog over the applet from Globals.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.XinPaiXiangPropertyPanel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

/**
 * Command: 显示XinPaiXiang属性对话框
 */
public class PDCXinpaixiangPropertyCommand
	extends PDCCommand
{
  public PDCXinpaixiangPropertyCommand()
  {
  }

  public PDCXinpaixiangPropertyCommand(String name)
  {
    super(name);
  }

  public PDCXinpaixiangPropertyCommand(String name, ImageIcon image)
  {
    super(name, image);
  }

  public void execute()
  {
    // The message is shown before the dialog is built, so it appears even if the panel fails to
    // open.
    MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller","I18N.59"));
    // A new panel is created on every run, so this command keeps no dialog state between runs.
    new XinPaiXiangPropertyPanel().showDialog(Globals.getApplet());

  }

}
