/*
 * A command with the usual three constructors whose execute does nothing.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import javax.swing.ImageIcon;

public class PDCTOpenCommand extends PDCCommand
{
  public PDCTOpenCommand()
  {
  }

  public PDCTOpenCommand( String name )
  {
    super( name );
  }

  public PDCTOpenCommand( String name, ImageIcon image )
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
