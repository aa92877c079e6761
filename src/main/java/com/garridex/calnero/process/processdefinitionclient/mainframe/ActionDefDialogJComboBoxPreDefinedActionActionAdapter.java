/*
 * Forwards the predefined-action combo's action events to the dialog's
 * jComboBoxPreDefinedActionActionPerformed handler, which puts the selected entry's script into
 * the shared editor.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDefDialogJComboBoxPreDefinedActionActionAdapter implements ActionListener {
    ActionDefDialog adaptee;

    ActionDefDialogJComboBoxPreDefinedActionActionAdapter(ActionDefDialog adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jComboBoxPreDefinedActionActionPerformed(e);
    }
}
