/*
 * A Swing action that creates a fresh CheckInDialog each time it runs, sizes it to 400 by 290
 * pixels and shows it. Nothing is kept between runs.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import com.garridex.calnero.process.processdefinitionclient.mainframe.CheckInDialog;

import javax.swing.ImageIcon;

public class PDCCheckInCommand
    extends PDCCommand
{
    public PDCCheckInCommand()
    {
    }

    public PDCCheckInCommand(String name)
    {
        super(name);
    }

    public PDCCheckInCommand(String name, ImageIcon icon)
    {
        super(name, icon);
    }

    public void execute()
    {
        CheckInDialog dlg = new CheckInDialog();
        dlg.setSize(400, 290);
        dlg.setVisible(true);
    }
}
