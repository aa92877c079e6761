/*
 * Forwards each AdjustmentEvent to the panel's jScrollBar_StartYear_adjustmentValueChanged, so
 * that handler decides how the new value is used.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class ProcessExamplePanelNew_jScrollBar_StartYear_adjustmentAdapter
    implements AdjustmentListener {
  ProcessExamplePanel adaptee;

  ProcessExamplePanelNew_jScrollBar_StartYear_adjustmentAdapter(ProcessExamplePanel
      adaptee) {
    this.adaptee = adaptee;
  }

  public void adjustmentValueChanged(AdjustmentEvent e) {
    // No filtering or batching happens here.
    adaptee.jScrollBar_StartYear_adjustmentValueChanged(e);
  }

}
