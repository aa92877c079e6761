package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to ProcessExamplePanel (the panel these adapters name ProcessExamplePanelNew). The adaptee must be
 * set before any event is delivered.
 */
class ProcessExamplePanelNew_jButton_AddAllAllowGlobalData_actionAdapter implements ActionListener
{
  ProcessExamplePanel adaptee;

  ProcessExamplePanelNew_jButton_AddAllAllowGlobalData_actionAdapter(ProcessExamplePanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton_AddAllAllowGlobalData_actionPerformed(e);
  }
}
