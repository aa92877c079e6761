/*
 * Relays each action event unchanged to the panel's OK handler, keeping no state beyond the panel
 * reference.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Targets ProcessExamplePanel and forwards OK button
 * events to it.
 */
class ProcessExamplePanel_jButton_Ok_actionAdapter
    implements ActionListener {
  ProcessExamplePanel adaptee;

  ProcessExamplePanel_jButton_Ok_actionAdapter(ProcessExamplePanel adaptee) {
    this.adaptee = adaptee;
  }

  /**
   * The handler runs on whatever thread delivers the event, with the event passed through as is.
   */
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_Ok_actionPerformed(e);
  }
}
