/*
 * A Swing action that, when run, builds a ModeCreateTransition for the transition type given at
 * construction.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import com.garridex.calnero.process.processdefinitionclient.pdview.ModeCreateTransition;

import javax.swing.ImageIcon;

public class CommandSetModeEx
    extends PDCCommand
{
    private Class modeClass;
    /**
     * Defaults to 1, so an instance made with the no-argument constructor passes 1 to
     * ModeCreateTransition.
     */
    private int transitionType = 1;

    public CommandSetModeEx()
    {
    }

    public CommandSetModeEx(ImageIcon icon, String name, int transitionType)
    {
        super(name, icon);
        this.transitionType = transitionType;
    }

    public void execute()
    {
        ModeCreateTransition modecreatetransition = new ModeCreateTransition(
            transitionType);
    }
}
