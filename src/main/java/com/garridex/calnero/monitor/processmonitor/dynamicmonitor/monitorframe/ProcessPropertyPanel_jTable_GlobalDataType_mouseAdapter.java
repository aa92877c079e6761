/*
 * Overrides only mousePressed, forwarding it to the panel's jTable_GlobalDataType_mousePressed;
 * clicks, releases and other callbacks keep the empty defaults inherited from MouseAdapter.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ProcessPropertyPanel_jTable_GlobalDataType_mouseAdapter extends
		MouseAdapter {
	ProcessPropertyPanel	adaptee;

	ProcessPropertyPanel_jTable_GlobalDataType_mouseAdapter(ProcessPropertyPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void mousePressed(MouseEvent e) {
		adaptee.jTable_GlobalDataType_mousePressed(e);
	}
}
