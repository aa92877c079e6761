/*
 * Command that shows a flash message and then opens a new XinPaiXiangPropertyPanel as a dialog
 * owned by the global applet; the constructors only pass name and icon on to PDCCommand.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.mainframe.XinPaiXiangPropertyPanel;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

public class PDCXinpaixiangPropertyCommand extends PDCCommand {
    public PDCXinpaixiangPropertyCommand() {
        super();
    }

    public PDCXinpaixiangPropertyCommand(String name) {
        super(name);
    }

    public PDCXinpaixiangPropertyCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

    public void execute() {
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller", "I18N.59"));
        // A fresh panel is built on every execute, so no dialog state is kept between runs.
        XinPaiXiangPropertyPanel xinpaixiangPanel = new XinPaiXiangPropertyPanel();
        xinpaixiangPanel.showDialog(Globals.getApplet());
    }
}
