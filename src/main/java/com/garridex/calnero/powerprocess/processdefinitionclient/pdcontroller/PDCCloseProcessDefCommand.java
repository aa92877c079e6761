/*
 * Closes the selected tab after flashing a localized message. It empties the current diagram of
 * its child components, removes the selected tab's component from the tabbed pane and refreshes
 * the applet's menus.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;

import java.awt.Component;

import javax.swing.ImageIcon;

/**
 * This is the command that closes the selected process definition tab
 * 
 *  
 */
public class PDCCloseProcessDefCommand extends PDCCommand
{
    public PDCCloseProcessDefCommand()
    {
        super();
    }

    public PDCCloseProcessDefCommand( String name )
    {
        super(name);
    }
    public PDCCloseProcessDefCommand( String name, ImageIcon icon )
    {
        super(name, icon);
    }

    /**
     * This method is used to execute the command
     */
    public void execute()
    {
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller","I18N.11"));
        
        // The selected component is captured before anything changes, so the removal targets the
        // tab that was selected when the command ran.
        Component comp = Globals.getTabbedPane().getSelectedComponent();
        
    	// The current diagram is cleared before the tab removal, and it is cleared whichever tab
    	// it belongs to.
    	Globals.getCurDiagram().removeAll();
    	Globals.getTabbedPane().remove(comp);  
    	Globals.getApplet().UpdateMenuUI(); 
    }
}
