/*
 * A Swing action that shows a localized flash message, then moves the first selected component of
 * the current diagram to index 0. Index 0 is painted last, so the component draws above every
 * sibling.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.Diagram;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;

import javax.swing.ImageIcon;

public class PDCBringTopCommand
    extends PDCCommand
{
    public PDCBringTopCommand()
    {
    }

    public PDCBringTopCommand(String name)
    {
        super(name);
    }

    public PDCBringTopCommand(String name, ImageIcon icon)
    {
        super(name, icon);
    }

    public void execute()
    {
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller",
            "I18N.6"));
        Diagram curEditor = Globals.getCurDiagram();
        AbstractComponent[] selectedControl = curEditor.getCurComponents();
        // Container.add removes the component from its old slot and inserts it at 0. The children
        // that were ahead of it each shift up one index.
        curEditor.add(selectedControl[0], 0);
        curEditor.repaint();
    }
}
