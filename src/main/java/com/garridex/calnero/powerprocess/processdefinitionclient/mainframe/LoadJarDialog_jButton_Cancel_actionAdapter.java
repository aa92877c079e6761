/*
 * Listener on the Cancel button; passes each event to jButton_Cancel_actionPerformed, which closes
 * the dialog without saving the edited list.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoadJarDialog_jButton_Cancel_actionAdapter
    implements ActionListener {
  LoadJarDialog adaptee;

  LoadJarDialog_jButton_Cancel_actionAdapter(LoadJarDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_Cancel_actionPerformed(e);
  }
}
