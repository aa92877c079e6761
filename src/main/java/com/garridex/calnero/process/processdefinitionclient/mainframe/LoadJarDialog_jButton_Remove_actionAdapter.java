/*
 * A listener that forwards each Remove button event to the dialog's
 * jButton_Remove_actionPerformed, which deletes the selected paths from the working list.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoadJarDialog_jButton_Remove_actionAdapter implements ActionListener{
  LoadJarDialog adaptee;

  LoadJarDialog_jButton_Remove_actionAdapter(LoadJarDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_Remove_actionPerformed(e);
  }
}
