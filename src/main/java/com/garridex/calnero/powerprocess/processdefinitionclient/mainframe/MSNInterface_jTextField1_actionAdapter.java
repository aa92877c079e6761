/*
 * Relays each action event from a text field to MSNInterface.jTextField1_actionPerformed, holding
 * no logic of its own beyond the stored adaptee.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MSNInterface_jTextField1_actionAdapter implements ActionListener {
    MSNInterface adaptee;

    MSNInterface_jTextField1_actionAdapter(MSNInterface adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jTextField1_actionPerformed(e);
    }
}
