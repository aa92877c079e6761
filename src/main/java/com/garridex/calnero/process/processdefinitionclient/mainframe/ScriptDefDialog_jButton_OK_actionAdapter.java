/*
 * Forwards the OK button's action events to the owning ScriptDefDialog, which stores the trimmed
 * script and closes the dialog.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScriptDefDialog_jButton_OK_actionAdapter implements ActionListener{
  ScriptDefDialog adaptee;

  ScriptDefDialog_jButton_OK_actionAdapter(ScriptDefDialog adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jButton_OK_actionPerformed(e);
  }
}
