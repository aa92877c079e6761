package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.AttachmentSettingDialog;

import javax.swing.ImageIcon;

/**
 * This is the command that opens the attachment setting dialog
 * 
 *  
 */
public class PDCAttachmentCommand extends PDCCommand
{
    public PDCAttachmentCommand()
    {
        super();
    }

    public PDCAttachmentCommand( String name )
    {
        super(name);
    }
    public PDCAttachmentCommand( String name, ImageIcon icon )
    {
        super(name, icon);
    }

    /**
     * This methos is used to execute the command
     */
    public void execute()
    {
        AttachmentSettingDialog dlg = new AttachmentSettingDialog();
        dlg.setSize(400,290);
        dlg.setVisible(true);
    }
}
