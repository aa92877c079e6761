/*
 * Forwards the Import button's action events to the dialog's jButtonImportActionPerformed handler,
 * which replaces the shared script text with a chosen file.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDefDialogJButtonImportActionAdapter implements ActionListener {
    ActionDefDialog adaptee;

    ActionDefDialogJButtonImportActionAdapter(ActionDefDialog adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonImportActionPerformed(e);
    }
}
