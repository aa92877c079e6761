/*
 * A Swing action that creates a fresh CheckOutDialog each time it runs, sizes it to 400 by 290
 * pixels and shows it. Nothing is kept between runs.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import com.garridex.calnero.process.processdefinitionclient.mainframe.CheckOutDialog;

import javax.swing.ImageIcon;

public class PDCCheckOutCommand
    extends PDCCommand
{
    public PDCCheckOutCommand()
    {
    }

    public PDCCheckOutCommand(String name)
    {
        super(name);
    }

    public PDCCheckOutCommand(String name, ImageIcon icon)
    {
        super(name, icon);
    }

    public void execute()
    {
        CheckOutDialog dlg = new CheckOutDialog();
        dlg.setSize(400, 290);
        dlg.setVisible(true);
    }
}
