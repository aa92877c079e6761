/*
 * Relays item-state changes of the defined-action radio button to the dialog, which receives both
 * selection and deselection events through this path.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ActionDefDialog_jRadioButton_DefinedAction_itemAdapter
        implements ItemListener {
    ActionDefDialog adaptee;

    ActionDefDialog_jRadioButton_DefinedAction_itemAdapter(
            ActionDefDialog adaptee) {
        this.adaptee = adaptee;
    }

    /**
     * The event's state tells the handler whether the button was just selected or just cleared.
     */
    public void itemStateChanged(ItemEvent e) {
        adaptee.jRadioButtonDefinedActionItemStateChanged(e);
    }
}
