/*
 * Extends MouseAdapter and overrides only mousePressed, which it forwards to
 * jTable_GlobalDataType_mousePressed; other mouse events keep MouseAdapter's empty defaults.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ProcessExamplePanelNew_jTable_GlobalDataType_mouseAdapter
    extends MouseAdapter {
  ProcessExamplePanel adaptee;

  ProcessExamplePanelNew_jTable_GlobalDataType_mouseAdapter(ProcessExamplePanel
      adaptee) {
    this.adaptee = adaptee;
  }

  public void mousePressed(MouseEvent e) {
    adaptee.jTable_GlobalDataType_mousePressed(e);
  }
}
