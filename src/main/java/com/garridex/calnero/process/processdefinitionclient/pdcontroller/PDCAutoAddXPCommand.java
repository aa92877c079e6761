/*
 * A check-item action that flips the auto-add-XP flag held in Globals. getState reads that same
 * flag, so a check mark bound to this action follows each toggle.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;

import javax.swing.ImageIcon;

public class PDCAutoAddXPCommand
    extends PDCCommand
{
    public PDCAutoAddXPCommand()
    {
    }

    public PDCAutoAddXPCommand(String name)
    {
        super(name);
    }

    public PDCAutoAddXPCommand(String name, ImageIcon icon)
    {
        super(name, icon);
    }

    public void execute()
    {
        Globals.setAutoAddXP(!Globals.isAutoAddXP());
    }

    /**
     * Returning true makes callers treat the action as a check item whose state comes from
     * getState.
     */
    public boolean isCheckItem()
    {
        return true;
    }

    public boolean getState()
    {
        return Globals.isAutoAddXP();
    }
}
