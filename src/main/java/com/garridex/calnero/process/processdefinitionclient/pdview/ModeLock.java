/*
 * Toggles the global lock each time it is constructed. Turning the lock on gives every diagram tab
 * a hand cursor and sets the last toolbar button's state to -1. Turning it off restores default
 * cursors and sets that state to 1. While the lock is on, the creation modes stay active after
 * each use.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import com.garridex.calnero.process.processdefinitionclient.mainframe.ButtonPanel;
import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;

import java.awt.Cursor;

public class ModeLock extends Mode {
    public ModeLock() {

        if (!Globals.getLock()) {
            Globals.setLock(true);

            for (int i = 0; i < Globals.getTabbedPane().getTabCount(); i++) {
                Globals.getTabbedPane().getProcessDiagram(i).setCursor(new Cursor(Cursor.HAND_CURSOR));
            }
            ButtonPanel[] buttons = Globals.getApplet().getDrawToolBar().getButton();
            buttons[buttons.length - 1].setButtonState(-1);
        } else {
            Globals.setLock(false);

            for (int i = 0; i < Globals.getTabbedPane().getTabCount(); i++) {
                Globals.getTabbedPane().getProcessDiagram(i).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
            ButtonPanel[] buttons = Globals.getApplet().getDrawToolBar().getButton();
            buttons[buttons.length - 1].setButtonState(1);
        }
    }
}
