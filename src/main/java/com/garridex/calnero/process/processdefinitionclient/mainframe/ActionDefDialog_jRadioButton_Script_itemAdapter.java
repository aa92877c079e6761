/*
 * Relays item-state changes of the script radio button to the dialog, letting the dialog react
 * when that choice is selected or cleared.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ActionDefDialog_jRadioButton_Script_itemAdapter implements
        ItemListener {
    /**
     * Must be non-null before the first event, since itemStateChanged calls through it directly.
     */
    ActionDefDialog adaptee;

    ActionDefDialog_jRadioButton_Script_itemAdapter(ActionDefDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void itemStateChanged(ItemEvent e) {
        adaptee.jRadioButtonScriptItemStateChanged(e);
    }
}
