/*
 * A command with the usual three constructors whose execute does nothing.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import javax.swing.ImageIcon;

public class PDCTSaveAsCommand extends PDCCommand
{
  public PDCTSaveAsCommand()
  {
  }

  public PDCTSaveAsCommand( String name )
  {
    super( name );
  }

  public PDCTSaveAsCommand( String name, ImageIcon image )
  {
    super( name, image );
  }

  /**
   * An empty body: running this command changes no state.
   */
  public void execute()
  {


  }

}
