package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.CheckOutDialog;

import javax.swing.ImageIcon;

/**
 * This is the command that opens the check out dialog
 * 
 *  
 */
public class PDCCheckOutCommand extends PDCCommand
{
    public PDCCheckOutCommand()
    {
        super();

    }

    public PDCCheckOutCommand( String name )
    {
        super(name);
    }

    public PDCCheckOutCommand( String name, ImageIcon icon )
    {
        super(name, icon);
    }

    /**
     * This methos is used to execute the command
     */
    public void execute()
    {
        CheckOutDialog dlg = new CheckOutDialog();
        dlg.setSize(400,290);
        dlg.setVisible(true);
    }
}
