/*
 * A listener that forwards each Cancel button event to the dialog's
 * jButton_Cancel_actionPerformed, which disposes the dialog without saving any path edits.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoadJarDialog_jButton_Cancel_actionAdapter implements ActionListener{
  LoadJarDialog adaptee;

  LoadJarDialog_jButton_Cancel_actionAdapter(LoadJarDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_Cancel_actionPerformed(e);
  }
}
