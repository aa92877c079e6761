/*
 * A Swing action that shows a localized flash message, then closes the selected tab by emptying
 * the current diagram and removing the selected component from the tabbed pane. It updates the
 * menus but, unlike the plain close command, does not refresh the process file tree.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;

import java.awt.Component;

import javax.swing.ImageIcon;

public class PDCCloseProcessDefCommand
    extends PDCCommand
{
    public PDCCloseProcessDefCommand()
    {
    }

    public PDCCloseProcessDefCommand(String name)
    {
        super(name);
    }

    public PDCCloseProcessDefCommand(String name, ImageIcon icon)
    {
        super(name, icon);
    }

    public void execute()
    {
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller",
            "I18N.11"));
        // Captured before removal, since removing a tab changes which component is selected.
        Component comp = Globals.getTabbedPane().
            getSelectedComponent();
        Globals.getCurDiagram().removeAll();
        Globals.getTabbedPane().remove(comp);

        Globals.getApplet().UpdateMenuUI();

    }
}
