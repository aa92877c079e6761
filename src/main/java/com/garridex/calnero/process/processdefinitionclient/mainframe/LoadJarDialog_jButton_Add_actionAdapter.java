/*
 * A listener that forwards each action event from the Add button to
 * LoadJarDialog.jButton_Add_actionPerformed on the dialog it was constructed with.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoadJarDialog_jButton_Add_actionAdapter implements ActionListener{
  LoadJarDialog adaptee;

  LoadJarDialog_jButton_Add_actionAdapter(LoadJarDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_Add_actionPerformed(e);
  }
}
