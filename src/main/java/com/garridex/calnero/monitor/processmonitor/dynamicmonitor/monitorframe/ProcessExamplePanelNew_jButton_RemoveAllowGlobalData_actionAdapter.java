/*
 * Forwards every action event to jButton_RemoveAllowGlobalData_actionPerformed on
 * ProcessExamplePanel, and keeps no state beyond that panel reference.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessExamplePanelNew_jButton_RemoveAllowGlobalData_actionAdapter
    implements ActionListener {
  ProcessExamplePanel adaptee;

  ProcessExamplePanelNew_jButton_RemoveAllowGlobalData_actionAdapter(ProcessExamplePanel
      adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    // Called once per event, with no filtering.
    adaptee.jButton_RemoveAllowGlobalData_actionPerformed(e);
  }
}
