/*
 * Command that flashes a localized status message followed by an ellipsis, then opens the about
 * dialog through AboutDialog's static helper. The three constructors only pass an optional caption
 * and icon to PDCCommand, whose actionPerformed calls execute.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.AboutDialog;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

/**
 * This is the command that shows the about dialog
 * 
 *  
 */
public class PDCAboutCommand extends PDCCommand
{

    public PDCAboutCommand()
    {
        super();
    }

    public PDCAboutCommand( String name )
    {
        super(name);
    }

    public PDCAboutCommand( String name, ImageIcon icon )
    {
        super(name, icon);
    }

    /**
     * This method is used to execute the command
     */
    public void execute()
    {
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller","I18N.3") + "...");
        AboutDialog.showAboutDialog();
    }
}
