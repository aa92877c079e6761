/*
 * Forwards the add button's action events to the pane's package-private add handler.
 */
package com.garridex.calnero.monitor.organizationmodelingx.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserAtOrgPane_addButton_actionAdapter implements ActionListener {
    UserAtOrgPane adaptee;

    UserAtOrgPane_addButton_actionAdapter(UserAtOrgPane adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.addButton_actionPerformed(e);
    }
}
