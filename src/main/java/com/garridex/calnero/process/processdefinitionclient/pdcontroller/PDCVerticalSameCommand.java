/*
 * Lines up the diagram's current activity views on one x coordinate. It takes the x of the first
 * activity in the component array and moves each later activity to that x, keeping each one's own
 * y. A first pass checks whether any activity's x differs, and the command stops early if none
 * does. Non-activity components are skipped in both passes, and the diagram is repainted only when
 * something moved.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.process.processdefinitionclient.pdview.PDCProcessDiagram;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCActivityView;

import javax.swing.ImageIcon;

public class PDCVerticalSameCommand extends PDCCommand {
    public PDCVerticalSameCommand() {
        super();
    }

    public PDCVerticalSameCommand(String name) {
        super(name);
    }

    public PDCVerticalSameCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

    public void execute() {
        // The flash message is shown before any check, so it appears even when nothing ends up
        // moving.
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller", "I18N.58"));
        PDCProcessDiagram diagram = (PDCProcessDiagram)Globals.getCurDiagram();
        AbstractComponent[] comps = diagram.getCurComponents();
        if (comps == null || comps.length == 0) {
            return;
        }
        PDCActivityView temp = null;
        // A value of -1 means no activity has been seen yet; the first activity's x becomes the
        // reference.
        int y = -1;
        // Stays true when there are no activities or just one, and in those cases the command also
        // ends early.
        boolean bHorizonSame = true;
        for (int i = 0; i < comps.length; i++) {
            AbstractComponent av = comps[i];
            if (av instanceof PDCActivityView) {
                if (y == -1) {
                    y = av.getLocation().x;
                }
                if (av.getLocation().x != y) {
                    bHorizonSame = false;
                    break;
                }
            }
        }
        // If all selected activities already share one x, the command returns without moving
        // anything.
        if (bHorizonSame == true) {
            return;
        }

        // Example: activities at x 40, 55 and 40 make the first pass break at 55; here the first
        // activity becomes temp and the other two move to x 40, each keeping its y.
        for (int i = 0; i < comps.length; i++) {
            AbstractComponent av = comps[i];
            if (temp == null) {
                if (av instanceof PDCActivityView == true) {
                  temp =(PDCActivityView) av;
                }
            } else if (av instanceof PDCActivityView == true) {
                av.setLocation(temp.getLocation().x,av.getLocation().y);
            }
        }
        diagram.updateUI();
    }
}
