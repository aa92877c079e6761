package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;

import java.awt.Component;

import javax.swing.ImageIcon;

/**
 * This is the command that closes the selected diagram tab
 * 
 *  
 */
public class PDCCloseCommand extends PDCCommand
{
    public PDCCloseCommand()
    {
        super();

    }

    public PDCCloseCommand( String name )
    {
        super(name);
    }
    public PDCCloseCommand( String name, ImageIcon icon )
    {
        super(name, icon);
    }

    /**
     * This method is used to execute the command
     */
    public void execute()
    {
        Component comp = Globals.getTabbedPane().getSelectedComponent();
        
    	Globals.getCurDiagram().removeAll();
    	Globals.getTabbedPane().remove(comp);
    	// Menus and the process file tree are refreshed after removal so they match the remaining
    	// tabs.
    	Globals.getApplet().UpdateMenuUI();    
        Globals.getApplet().getProcessFilePanel().refreshTree();
    }
}
