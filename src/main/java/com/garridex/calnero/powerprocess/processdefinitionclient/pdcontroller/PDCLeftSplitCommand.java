/*
 * Toggles the left pane of the applet's horizontal split pane. execute shows a flash message, then
 * moves the divider to position 0. If the divider is already at 0, it moves it back to the split
 * pane's last divider location.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;


public class PDCLeftSplitCommand extends PDCCommand
{

    public PDCLeftSplitCommand()
    {
    }

    public PDCLeftSplitCommand(String name)
    {
        super(name);
    }

    public PDCLeftSplitCommand(String name, ImageIcon icon)
    {
        super(name, icon);
    }

    public void execute()
    {
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller", "I18N.35"));
        int div = Globals.getApplet().getHorizontalSplitPane().getDividerLocation();
        int oldDiv = Globals.getApplet().getHorizontalSplitPane().getLastDividerLocation();
        int minDiv = 0;
        // Example: a divider at 250 is moved to 0, and JSplitPane records 250 as the last
        // location. The next run sees 0 and moves the divider back to 250.
        if(div==minDiv){
            Globals.getApplet().getHorizontalSplitPane().setDividerLocation(oldDiv);
        }    
        else
            Globals.getApplet().getHorizontalSplitPane().setDividerLocation(minDiv);
    }

}
