/*
 * Forwards the Save button's action events to the dialog's jButtonSaveActionPerformed handler,
 * which validates the form and creates or updates the action.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDefDialogJButtonSaveActionAdapter implements ActionListener {
    ActionDefDialog adaptee;

    ActionDefDialogJButtonSaveActionAdapter(ActionDefDialog adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonSaveActionPerformed(e);
    }
}
