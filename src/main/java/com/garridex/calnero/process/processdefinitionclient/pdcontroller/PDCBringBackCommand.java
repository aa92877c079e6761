/*
 * A Swing action that moves the first selected component of the current diagram one position lower
 * in the container's child order, then repaints. Because index 0 is painted last, a lower index
 * draws above more of the other children.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.Diagram;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;

import java.awt.Component;

import javax.swing.ImageIcon;

public class PDCBringBackCommand
    extends PDCCommand
{
    public PDCBringBackCommand()
    {
    }

    public PDCBringBackCommand(String name)
    {
        super(name);
    }

    public PDCBringBackCommand(String name, ImageIcon icon)
    {
        super(name, icon);
    }

    public void execute()
    {
        Diagram curEditor = Globals.getCurDiagram();
        AbstractComponent[] selectedControl = curEditor.getCurComponents();
        Component[] allControl = curEditor.getComponents();
        // After the loop, i is the selected component's index. If the component is not found, i
        // ends at allControl.length and the component is re-added at length - 1.
        int i = 0;
        for (; i < allControl.length; i++)
        {
            if (curEditor.getComponent(i) instanceof AbstractComponent)
            {
                if (selectedControl[0].equals( (AbstractComponent) allControl[i]))
                {
                    break;
                }
            }
        }
        // Container.add first removes a component from its current parent and then inserts it. For
        // example, a component found at index 3 goes to index 2, and one at index 0 stays at 0
        // because of the clamp.
        curEditor.add(selectedControl[0], Math.max(i - 1, 0));
        curEditor.repaint();
    }
}
