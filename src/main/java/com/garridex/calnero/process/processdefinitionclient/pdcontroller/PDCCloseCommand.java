/*
 * A Swing action that closes the selected tab. It empties the current diagram, removes the
 * selected component from the tabbed pane, and refreshes the menus and the process file tree.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;

import java.awt.Component;

import javax.swing.ImageIcon;

public class PDCCloseCommand
    extends PDCCommand
{
    public PDCCloseCommand()
    {
    }

    public PDCCloseCommand(String name)
    {
        super(name);
    }

    public PDCCloseCommand(String name, ImageIcon icon)
    {
        super(name, icon);
    }

    public void execute()
    {
        // The selected component is captured before anything is removed, because removal changes
        // the selection.
        Component comp = Globals.getTabbedPane().
            getSelectedComponent();
        Globals.getCurDiagram().removeAll();
        Globals.getTabbedPane().remove(comp);

        Globals.getApplet().UpdateMenuUI();
        Globals.getApplet().getProcessFilePanel().refreshTree();
    }
}
