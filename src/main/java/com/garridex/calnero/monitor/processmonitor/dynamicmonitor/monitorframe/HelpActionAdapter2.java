/*
 * Forwards help-button ActionEvents to ProcessExamplePanel.jButton_Help_actionPerformed on the
 * panel given to the constructor.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpActionAdapter2
    implements ActionListener
{
  ProcessExamplePanel adaptee;

  HelpActionAdapter2(ProcessExamplePanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton_Help_actionPerformed(e);
  }
}
