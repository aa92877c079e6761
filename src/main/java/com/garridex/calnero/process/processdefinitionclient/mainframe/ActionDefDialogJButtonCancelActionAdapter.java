/*
 * Forwards the Cancel button's action events to the dialog's jButtonCancelActionPerformed handler,
 * which closes the dialog without saving anything.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDefDialogJButtonCancelActionAdapter implements ActionListener {
    ActionDefDialog adaptee;

    ActionDefDialogJButtonCancelActionAdapter(ActionDefDialog adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonCancelActionPerformed(e);
    }
}
