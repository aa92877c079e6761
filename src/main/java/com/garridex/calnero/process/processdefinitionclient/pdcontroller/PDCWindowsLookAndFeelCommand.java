/*
 * Command whose execute switches the application's Swing look and feel by passing the name
 * "Windows" to the applet held in Globals; the constructors just forward name and icon to
 * PDCCommand.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;

import javax.swing.ImageIcon;

public class PDCWindowsLookAndFeelCommand extends PDCCommand {
    public PDCWindowsLookAndFeelCommand() {
        super();
    }

    public PDCWindowsLookAndFeelCommand(String name) {
        super(name);
    }

    public PDCWindowsLookAndFeelCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

    public void execute() {
        Globals.getApplet().setLookAndFeel("Windows");
    }
}
