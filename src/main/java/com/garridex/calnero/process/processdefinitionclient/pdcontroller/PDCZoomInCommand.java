/*
 * Command that passes 0.75 to the current diagram's setScale when a current diagram exists; with
 * no diagram it does nothing.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;

import javax.swing.ImageIcon;

public class PDCZoomInCommand extends PDCCommand {
    public PDCZoomInCommand() {
        super();
    }

    public PDCZoomInCommand(String name) {
        super(name);
    }

    public PDCZoomInCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

    public void execute() {
        if (Globals.getCurDiagram() != null) {
            // 0.75 is the reciprocal of the 4/3 used by PDCZoomOutCommand, since 0.75 × 4/3 = 1.
            Globals.getCurDiagram().setScale(0.75d);
        }
    }
}
