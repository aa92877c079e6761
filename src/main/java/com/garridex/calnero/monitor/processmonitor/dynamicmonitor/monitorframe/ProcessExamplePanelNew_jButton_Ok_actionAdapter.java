/*
 * Passes each ActionEvent to jButton_Ok_actionPerformed on the panel it was built with.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessExamplePanelNew_jButton_Ok_actionAdapter
    implements ActionListener {
  ProcessExamplePanel adaptee;

  ProcessExamplePanelNew_jButton_Ok_actionAdapter(ProcessExamplePanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    // Any exception from the handler propagates back to whoever called actionPerformed.
    adaptee.jButton_Ok_actionPerformed(e);
  }
}
