package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes action events to the dialog's debugger launch handler; no button in the shown dialog
 * registers this adapter.
 */
class ActionDefDialogJButtonDebugActionAdapter implements ActionListener {
    ActionDefDialog adaptee;

    ActionDefDialogJButtonDebugActionAdapter(ActionDefDialog adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonDebugActionPerformed(e);
    }
}
