/*
 * Forwards every ActionEvent to jButton_RemoveGlobalDataType_actionPerformed on the panel given at
 * construction.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessExamplePanelNew_jButton_RemoveGlobalDataType_actionAdapter
    implements ActionListener {
  ProcessExamplePanel adaptee;

  ProcessExamplePanelNew_jButton_RemoveGlobalDataType_actionAdapter(ProcessExamplePanel
      adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    // The call is synchronous, so this method returns only after the panel's handler returns.
    adaptee.jButton_RemoveGlobalDataType_actionPerformed(e);
  }
}
