/*
 * A radio-item command that puts the editor into simple display mode through Globals, and reports
 * itself as selected while the display mode type is 1.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;

import javax.swing.ImageIcon;

public class PDCSimpleModeCommand
    extends PDCCommand
{

  public PDCSimpleModeCommand()
  {
  }

  public PDCSimpleModeCommand(String name)
  {
    super(name);
  }

  public PDCSimpleModeCommand(String name, ImageIcon image)
  {
    super(name, image);
  }

  public void execute()
  {
    Globals.PatternSimpleMode();
  }

  public boolean isRadioItem()
  {
    return true;
  }

  /**
   * Any mode type other than 1 leaves this radio item unselected.
   */
  public boolean getState()
  {
    boolean b=false;
    // 1: 简单显示模式
    if (Globals.getDisplayModeType() == 1)
      b=true;
    return b;

  }

}
