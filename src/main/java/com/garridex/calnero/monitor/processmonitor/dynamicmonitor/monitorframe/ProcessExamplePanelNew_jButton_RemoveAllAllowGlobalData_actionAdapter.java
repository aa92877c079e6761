/*
 * Routes every ActionEvent to jButton_RemoveAllAllowGlobalData_actionPerformed on the given
 * ProcessExamplePanel, leaving all behaviour to that panel.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessExamplePanelNew_jButton_RemoveAllAllowGlobalData_actionAdapter
    implements ActionListener {
  /**
   * Never reassigned after construction within this class.
   */
  ProcessExamplePanel adaptee;

  ProcessExamplePanelNew_jButton_RemoveAllAllowGlobalData_actionAdapter(ProcessExamplePanel
      adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_RemoveAllAllowGlobalData_actionPerformed(e);
  }
}
