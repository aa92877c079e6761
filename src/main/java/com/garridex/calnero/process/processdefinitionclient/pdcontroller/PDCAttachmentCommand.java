/*
 * A Swing action that opens a newly created AttachmentSettingDialog each time it runs. No dialog
 * instance is kept between runs.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import com.garridex.calnero.process.processdefinitionclient.mainframe.AttachmentSettingDialog;

import javax.swing.ImageIcon;

public class PDCAttachmentCommand
    extends PDCCommand
{
    public PDCAttachmentCommand()
    {
    }

    public PDCAttachmentCommand(String name)
    {
        super(name);
    }

    public PDCAttachmentCommand(String name, ImageIcon icon)
    {
        super(name, icon);
    }

    public void execute()
    {
        AttachmentSettingDialog dlg = new AttachmentSettingDialog();
        // The size is set before setVisible, so the dialog first appears at 400 by 290 pixels.
        dlg.setSize(400, 290);
        dlg.setVisible(true);
    }
}
