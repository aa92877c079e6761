/*
 * Delegates each action event to the panel's jButton_RemoveAllInPara_actionPerformed handler; the
 * adapter adds no logic of its own.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessExamplePanelNew_jButton_RemoveAllInPara_actionAdapter implements
    ActionListener {
  ProcessExamplePanel adaptee;

  ProcessExamplePanelNew_jButton_RemoveAllInPara_actionAdapter(ProcessExamplePanel
      adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    // The same event object reaches the handler.
    adaptee.jButton_RemoveAllInPara_actionPerformed(e);
  }
}
