/*
 * A Swing action that, when run, builds a ModeCreateActivity for the activity type given at
 * construction. The no-argument constructor leaves the name and icon unset and the type at 0.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import com.garridex.calnero.process.processdefinitionclient.pdview.ModeCreateActivity;

import javax.swing.ImageIcon;

public class CommandSetCreateActivityMode
    extends PDCCommand
{
    private Class modeClass;
    private int nActivityType;

    public CommandSetCreateActivityMode()
    {
    }

    public CommandSetCreateActivityMode(ImageIcon icon, String name,
                                        int nActivityType)
    {
        super(name, icon);
        // Kept for execute, which passes it unchanged to the ModeCreateActivity constructor.
        this.nActivityType = nActivityType;
    }

    public void execute()
    {
        ModeCreateActivity modecreateactivity = new ModeCreateActivity(nActivityType);
    }
}
