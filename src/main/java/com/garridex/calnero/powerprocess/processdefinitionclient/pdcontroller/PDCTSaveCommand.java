/*
 * A command with the usual three constructors whose execute does nothing.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import javax.swing.ImageIcon;

public class PDCTSaveCommand extends PDCCommand
{
  public PDCTSaveCommand()
  {
  }

  public PDCTSaveCommand(String name)
  {
    super(name);
  }

  public PDCTSaveCommand(String name, ImageIcon image)
  {
    super(name, image);
  }

  /**
   * An empty body: running this command changes no state.
   */
  public void execute()
  {

  }

}
