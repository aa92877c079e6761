/*
 * Switches the applet's look and feel by passing the name "Metal" to its setLookAndFeel. The
 * constructors only pass a name and an optional icon on to PDCCommand.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;

import javax.swing.ImageIcon;


public class PDCJavaLookAndFeelCommand extends PDCCommand
{

    public PDCJavaLookAndFeelCommand()
    {
    }

    public PDCJavaLookAndFeelCommand(String name)
    {
        super(name);
    }

    public PDCJavaLookAndFeelCommand(String name, ImageIcon icon)
    {
        super(name, icon);
    }

    public void execute()
    {
        Globals.getApplet().setLookAndFeel("Metal");
    }

}
