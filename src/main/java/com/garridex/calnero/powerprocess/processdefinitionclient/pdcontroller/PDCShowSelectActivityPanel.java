/*
 * A command that shows the activity-selection dialog from SelectActivityPanel4Power with a
 * localized string and no parent, then prints what the dialog returns to standard output.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.form.data.SelectActivityPanel4Power;

import javax.swing.ImageIcon;

public class PDCShowSelectActivityPanel
    extends PDCCommand
{
  public PDCShowSelectActivityPanel()
  {
  }

  public PDCShowSelectActivityPanel( String name )
  {
    super( name );
  }

  public PDCShowSelectActivityPanel( String name, ImageIcon image )
  {
    super( name, image );
  }

  public void execute()
  {
    // The dialog's return value goes only to standard output; nothing in this command keeps it.
    System.out.println(SelectActivityPanel4Power.showDialog(null, I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller","I18N.54")));
  }

}
