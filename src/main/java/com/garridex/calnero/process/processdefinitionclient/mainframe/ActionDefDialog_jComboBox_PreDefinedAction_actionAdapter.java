/*
 * Relays action events from the predefined-action combo box, unchanged, to the dialog's handler
 * for them; item-state changes on the same box go through a separate adapter.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDefDialog_jComboBox_PreDefinedAction_actionAdapter
        implements ActionListener {
    /**
     * Must be non-null before the first event, since actionPerformed calls through it directly.
     */
    ActionDefDialog adaptee;

    ActionDefDialog_jComboBox_PreDefinedAction_actionAdapter(
            ActionDefDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jComboBoxPreDefinedActionActionPerformed(e);
    }
}
