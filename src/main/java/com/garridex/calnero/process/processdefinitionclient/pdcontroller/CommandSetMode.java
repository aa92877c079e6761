/*
 * A Swing action that, when run, creates an instance of the Mode class supplied at construction by
 * reflection, through that class's public no-argument constructor.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import com.garridex.calnero.process.processdefinitionclient.pdview.Mode;

import javax.swing.ImageIcon;

public class CommandSetMode
    extends PDCCommand
{
    private Class modeClass;

    public CommandSetMode(Class modeclass, ImageIcon icon, String name)
    {
        super(name, icon);
        modeClass = modeclass;
    }

    public void execute()
    {
        Class desiredModeClass = modeClass;
        try
        {
            // The cast requires the class to be Mode or a subclass of it. Only the two reflection
            // exceptions are caught, so a ClassCastException would propagate to the caller.
            Mode mode = (Mode) desiredModeClass.newInstance();
        }
        catch (InstantiationException instantiationexception)
        {
        }
        catch (IllegalAccessException illegalaccessexception)
        {
        }
    }
}
