/*
 * Holds a ProcessExamplePanel reference like the other adapters, yet its actionPerformed calls
 * nothing on it, so a received event has no effect.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessExamplePanelNew_jButton_Cancel_actionAdapter
    implements ActionListener {

  ProcessExamplePanelNew_jButton_Cancel_actionAdapter(ProcessExamplePanel adaptee) {
    this.adaptee = adaptee;
  }

  ProcessExamplePanel adaptee;

  public void actionPerformed(ActionEvent e) {
    // No action is taken on cancel.
  }
}
