/*
 * Forwards each ActionEvent it receives, unchanged, to jComboBox_Priority_actionPerformed on the
 * TransitionPropertyPanel passed to the constructor, so that panel's method handles the action.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransitionPropertyPanelJComboBoxPriorityActionAdapter implements ActionListener {
    TransitionPropertyPanel adaptee;

    TransitionPropertyPanelJComboBoxPriorityActionAdapter(TransitionPropertyPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jComboBox_Priority_actionPerformed(e);
    }
}
