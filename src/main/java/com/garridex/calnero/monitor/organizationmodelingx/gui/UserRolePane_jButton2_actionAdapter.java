/*
 * Forwards the << button's click to UserRolePane.jButton2_actionPerformed, which removes the
 * selected roles from the user.
 */
package com.garridex.calnero.monitor.organizationmodelingx.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserRolePane_jButton2_actionAdapter implements ActionListener{
  UserRolePane adaptee;
  UserRolePane_jButton2_actionAdapter(UserRolePane adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}
