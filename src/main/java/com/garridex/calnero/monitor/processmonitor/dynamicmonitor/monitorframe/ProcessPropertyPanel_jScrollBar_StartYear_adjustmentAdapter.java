/*
 * Relays every value change of the scroll bar it listens to, unchanged, to the stored panel's
 * jScrollBar_StartYear_adjustmentValueChanged, so the panel method decides how to react.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class ProcessPropertyPanel_jScrollBar_StartYear_adjustmentAdapter implements
		AdjustmentListener {
	ProcessPropertyPanel	adaptee;

	ProcessPropertyPanel_jScrollBar_StartYear_adjustmentAdapter(	ProcessPropertyPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void adjustmentValueChanged(AdjustmentEvent e) {
		adaptee.jScrollBar_StartYear_adjustmentValueChanged(e);
	}
}
