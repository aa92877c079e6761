/*
 * A Swing action, built from a name or from a name and an icon, that reorders the first selection
 * of the diagram Globals marks as current and then repaints it. Unlike the bring-top command, it
 * shows no flash message.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.Diagram;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;

import javax.swing.ImageIcon;

/**
 * Re-adds the first selected component at index 0, which is painted last, so it comes to the
 * front.
 */
public class PDCBringFrontCommand
    extends PDCCommand
{
    public PDCBringFrontCommand()
    {
    }

    public PDCBringFrontCommand(String name)
    {
        super(name);
    }

    public PDCBringFrontCommand(String name, ImageIcon icon)
    {
        super(name, icon);
    }

    public void execute()
    {
        Diagram curEditor = Globals.getCurDiagram();
        // The selection array must hold at least one element, and only that first element is
        // moved.
        AbstractComponent[] selectedControl = curEditor.getCurComponents();
        curEditor.add(selectedControl[0], 0);
        // Repaint is needed so the new stacking order becomes visible.
        curEditor.repaint();
    }
}
