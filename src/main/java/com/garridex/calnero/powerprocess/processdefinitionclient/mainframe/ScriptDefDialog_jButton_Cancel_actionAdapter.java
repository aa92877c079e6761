/*
 * Forwards Cancel button clicks to the package-private cancel handler of the dialog it was built
 * with.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScriptDefDialog_jButton_Cancel_actionAdapter implements ActionListener {
  ScriptDefDialog adaptee;

  ScriptDefDialog_jButton_Cancel_actionAdapter(ScriptDefDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_Cancel_actionPerformed(e);

  }
}
