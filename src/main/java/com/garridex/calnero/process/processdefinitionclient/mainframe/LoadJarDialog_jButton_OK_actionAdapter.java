/*
 * A listener that forwards each OK button event to the dialog's jButton_OK_actionPerformed, which
 * stores the edited paths, loads beans and closes.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoadJarDialog_jButton_OK_actionAdapter implements ActionListener{
  LoadJarDialog adaptee;

  LoadJarDialog_jButton_OK_actionAdapter(LoadJarDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_OK_actionPerformed(e);
  }
}
