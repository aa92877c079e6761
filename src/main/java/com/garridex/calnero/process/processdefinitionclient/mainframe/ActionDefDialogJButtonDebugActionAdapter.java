package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the Debug button's action events to the dialog's debugger launch handler.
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
