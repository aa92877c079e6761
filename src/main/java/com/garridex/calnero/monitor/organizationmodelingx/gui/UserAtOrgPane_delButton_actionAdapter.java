/*
 * Forwards the delete button's action events to the pane's package-private delete handler.
 */
package com.garridex.calnero.monitor.organizationmodelingx.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserAtOrgPane_delButton_actionAdapter implements ActionListener {
    UserAtOrgPane adaptee;

    UserAtOrgPane_delButton_actionAdapter(UserAtOrgPane adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.delButton_actionPerformed(e);
    }
}
