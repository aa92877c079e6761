/*
 * A print command whose execute has an empty body, so running it changes nothing. The constructors
 * pass a name and an optional icon to PDCCommand.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import javax.swing.ImageIcon;


public class PDCPrintCommand extends PDCCommand
{

    public PDCPrintCommand()
    {
    }

    public PDCPrintCommand(String name)
    {
        super(name);
    }

    public PDCPrintCommand(String name, ImageIcon icon)
    {
        super(name, icon);
    }

    public void execute()
    {
    }

}
