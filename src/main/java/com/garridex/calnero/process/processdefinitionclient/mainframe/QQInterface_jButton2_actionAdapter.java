/*
 * Forwards clicks on the QQInterface cancel button to that dialog's jButton2_actionPerformed,
 * holding the dialog it was built with.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QQInterface_jButton2_actionAdapter implements ActionListener {
  QQInterface adaptee;

  QQInterface_jButton2_actionAdapter(QQInterface adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}
