/*
 * Relays each Cancel button action event, unchanged, to the dialog's cancel handler, so this
 * listener keeps no logic of its own.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDefDialog_jButton_Cancel_actionAdapter implements
        ActionListener {
    /**
     * Must be non-null before the first click, since actionPerformed calls through it directly.
     */
    ActionDefDialog adaptee;

    ActionDefDialog_jButton_Cancel_actionAdapter(ActionDefDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonCancelActionPerformed(e);
    }
}
