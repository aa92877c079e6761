/*
 * Forwards tab ChangeEvents to ProcessPropertyPanel.jTabbedPane1_stateChanged on the panel
 * supplied to the constructor.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class JTabbedPane1_changeAdapter
    implements ChangeListener
{
  ProcessPropertyPanel adaptee;

  JTabbedPane1_changeAdapter(ProcessPropertyPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void stateChanged(ChangeEvent e)
  {
    adaptee.jTabbedPane1_stateChanged(e);
  }
}
