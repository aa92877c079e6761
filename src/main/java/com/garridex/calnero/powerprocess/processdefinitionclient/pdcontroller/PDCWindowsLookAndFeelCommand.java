/*
 * A command that asks the applet held in Globals to switch to the look and feel named Windows.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;

import javax.swing.ImageIcon;

public class PDCWindowsLookAndFeelCommand
    extends PDCCommand
{
  public PDCWindowsLookAndFeelCommand()
  {
  }

  public PDCWindowsLookAndFeelCommand(String name)
  {
    super(name);
  }

  public PDCWindowsLookAndFeelCommand(String name, ImageIcon image)
  {
    super(name, image);
  }

  public void execute()
  {
    // The name is passed as a plain string, and the applet's setLookAndFeel decides how to resolve
    // it.
    Globals.getApplet().setLookAndFeel("Windows");
  }

}
