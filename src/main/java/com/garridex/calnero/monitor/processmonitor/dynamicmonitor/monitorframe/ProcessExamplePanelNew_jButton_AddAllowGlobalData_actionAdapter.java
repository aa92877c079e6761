/*
 * Passes each action event it receives, unchanged, to the
 * jButton_AddAllowGlobalData_actionPerformed method of the ProcessExamplePanel it was constructed
 * with, acting as that button's ActionListener.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessExamplePanelNew_jButton_AddAllowGlobalData_actionAdapter implements ActionListener
{
  ProcessExamplePanel adaptee;

  ProcessExamplePanelNew_jButton_AddAllowGlobalData_actionAdapter(ProcessExamplePanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton_AddAllowGlobalData_actionPerformed(e);
  }
}
