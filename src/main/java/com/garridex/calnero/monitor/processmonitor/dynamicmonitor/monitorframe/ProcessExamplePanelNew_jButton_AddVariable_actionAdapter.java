/*
 * Relays every ActionEvent to the panel's jButton_AddVariable_actionPerformed, keeping the
 * behaviour in ProcessExamplePanel.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessExamplePanelNew_jButton_AddVariable_actionAdapter
    implements ActionListener {
  /**
   * Assigned only by the constructor; a null value makes each event throw NullPointerException.
   */
  ProcessExamplePanel adaptee;

  ProcessExamplePanelNew_jButton_AddVariable_actionAdapter(ProcessExamplePanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_AddVariable_actionPerformed(e);
  }
}
