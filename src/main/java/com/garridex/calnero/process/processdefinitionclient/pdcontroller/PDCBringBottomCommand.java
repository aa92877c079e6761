/*
 * A Swing action that shows a localized flash message, then re-adds the first selected component
 * of the current diagram at the end of the child list. The last child is painted first, so the
 * component ends up beneath its siblings.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.Diagram;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;

import javax.swing.ImageIcon;

public class PDCBringBottomCommand
    extends PDCCommand
{
    public PDCBringBottomCommand()
    {
    }

    public PDCBringBottomCommand(String name)
    {
        super(name);
    }

    public PDCBringBottomCommand(String name,  ImageIcon icon)
    {
        super(name, icon);
    }

    public void execute()
    {
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller",
            "I18N.5"));
        Diagram curEditor = Globals.getCurDiagram();
        // Only element 0 is moved; any other selected components keep their positions. The array
        // must be non-empty.
        AbstractComponent[] selectedControl = curEditor.getCurComponents();
        // Index -1 tells Container.add to append. The component is removed from its current slot
        // first, so the child count stays the same.
        curEditor.add(selectedControl[0], -1);
        // Changing the child order does not redraw the diagram by itself, so repaint is needed to
        // show the new stacking.
        curEditor.repaint();
    }
}
