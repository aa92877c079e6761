/*
 * Relays each action event unchanged to jButton_AddGlobalData_actionPerformed on the
 * ProcessPropertyPanel passed to its constructor; the adapter itself keeps no other state.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessPropertyPanel_jButton_AddGlobalData_actionAdapter implements
		ActionListener {
	ProcessPropertyPanel	adaptee;

	ProcessPropertyPanel_jButton_AddGlobalData_actionAdapter(ProcessPropertyPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_AddGlobalData_actionPerformed(e);
	}
}
