package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.CheckInDialog;

import javax.swing.ImageIcon;

/**
 * This is the command that opens the check in dialog
 * 
 *  
 */
public class PDCCheckInCommand extends PDCCommand
{
    public PDCCheckInCommand()
    {
        super();

    }

    public PDCCheckInCommand( String name )
    {
        super(name);
    }

    public PDCCheckInCommand( String name, ImageIcon icon )
    {
        super(name, icon);
    }

    /**
     * This methos is used to execute the command
     */
    public void execute()
    {
        CheckInDialog dlg = new CheckInDialog();
        dlg.setSize(400,290);
        dlg.setVisible(true);
    }
}
