/*
 * Relays item-state changes of the predefined-action combo box to the dialog, alongside the
 * separate adapter that relays that box's action events.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ActionDefDialog_jComboBox_PreDefinedAction_itemAdapter
        implements ItemListener {
    ActionDefDialog adaptee;

    ActionDefDialog_jComboBox_PreDefinedAction_itemAdapter(
            ActionDefDialog adaptee) {
        this.adaptee = adaptee;
    }

    /**
     * Each selection change makes Swing call this for the deselected and the selected item, so the
     * handler runs twice.
     */
    public void itemStateChanged(ItemEvent e) {
        adaptee.jComboBoxPreDefinedActionItemStateChanged(e);
    }
}
