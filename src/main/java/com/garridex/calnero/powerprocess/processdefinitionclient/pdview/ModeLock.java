/*
 * Toggles the global lock each time one is constructed. Locking sets a hand cursor on every tab's
 * process diagram and puts the last draw tool bar button in state -1. Unlocking restores the
 * default cursor and state 1. The create modes read this lock to decide whether to return to
 * select mode after one use.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.ButtonPanel;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;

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
