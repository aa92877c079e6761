/*
 * Forwards each action event from MSNInterface's cancel button, jButton2, to
 * jButton2_actionPerformed, which empties the owner's script area.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MSNInterface_jButton2_actionAdapter
    implements ActionListener {
  MSNInterface adaptee;

  MSNInterface_jButton2_actionAdapter(MSNInterface adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}
