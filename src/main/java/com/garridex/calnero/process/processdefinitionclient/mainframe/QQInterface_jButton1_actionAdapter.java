/*
 * Forwards clicks on the QQInterface submit button to that dialog's jButton1_actionPerformed,
 * holding the dialog it was built with.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QQInterface_jButton1_actionAdapter implements ActionListener {
  QQInterface adaptee;

  QQInterface_jButton1_actionAdapter(QQInterface adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
