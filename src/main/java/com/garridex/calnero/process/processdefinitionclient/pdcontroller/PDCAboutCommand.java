/*
 * A Swing action that shows a localized flash message with "..." appended, then opens the about
 * dialog through the static AboutDialog.showAboutDialog. The three constructors differ only in
 * whether a name and an icon are set.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.AboutDialog;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

public class PDCAboutCommand
    extends PDCCommand
{
    public PDCAboutCommand()
    {
    }

    public PDCAboutCommand(String name)
    {
        super(name);
    }

    public PDCAboutCommand(String name, ImageIcon icon)
    {
        super(name, icon);
    }

    public void execute()
    {
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller",
            "I18N.3")+"...");
       AboutDialog.showAboutDialog();
    }
}
