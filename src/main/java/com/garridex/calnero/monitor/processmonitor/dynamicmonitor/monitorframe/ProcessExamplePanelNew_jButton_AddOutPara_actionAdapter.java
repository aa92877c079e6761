/*
 * Relays each ActionEvent it receives to jButton_AddOutPara_actionPerformed on the wrapped
 * ProcessExamplePanel, so the panel keeps all handling logic.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessExamplePanelNew_jButton_AddOutPara_actionAdapter
    implements ActionListener {
  ProcessExamplePanel adaptee;

  ProcessExamplePanelNew_jButton_AddOutPara_actionAdapter(ProcessExamplePanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    // The event is passed through unchanged.
    adaptee.jButton_AddOutPara_actionPerformed(e);
  }
}
