/*
 * Relays action events from the priority combo box on the transition property panel, unchanged, to
 * the panel's own priority handler method.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransitionPropertyPanel_jComboBox_Priority_actionAdapter
        implements ActionListener {
    /**
     * Must be non-null before the first event, since actionPerformed calls through it directly.
     */
    TransitionPropertyPanel adaptee;

    TransitionPropertyPanel_jComboBox_Priority_actionAdapter(
            TransitionPropertyPanel adaptee) {
        this.adaptee = adaptee;
    }

    /**
     * A combo box fires this on each selection change, even a programmatic one, so the panel's
     * handler also runs then.
     */
    public void actionPerformed(ActionEvent e) {
        adaptee.jComboBox_Priority_actionPerformed(e);
    }
}
