/*
 * A command built with an optional name and icon through PDCCommand. Its execute() performs no
 * action.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import javax.swing.ImageIcon;

public class PDCExitCommand
        extends PDCCommand {

    public PDCExitCommand() {
        super();
    }

    public PDCExitCommand(String name) {
        super(name);
    }

    public PDCExitCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

    public void execute() {
        
    }

}
