/*
 * Command that shows a flash message and then, if a current diagram exists, passes 4/3 to its
 * setScale.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

public class PDCZoomOutCommand extends PDCCommand {
    public PDCZoomOutCommand() {
        super();
    }

    public PDCZoomOutCommand(String name) {
        super(name);
    }

    public PDCZoomOutCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

    public void execute() {
        // The message is shown even when there is no diagram to scale.
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller", "I18N.60"));
        if (Globals.getCurDiagram() != null) {
          // Written as double division so the factor is 1.333…, not the integer 1 that 4 / 3 would
          // give.
          Globals.getCurDiagram().setScale(4d / 3d);
        }
    }
}
