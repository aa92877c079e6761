/*
 * Forwards each action event from the button it listens to, unchanged, to ProcessPropertyPanel's
 * jButton_AddAllowGlobalData_actionPerformed, on the panel given at construction.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessPropertyPanel_jButton_AddAllowGlobalData_actionAdapter implements
		ActionListener {
	ProcessPropertyPanel	adaptee;

	ProcessPropertyPanel_jButton_AddAllowGlobalData_actionAdapter(	ProcessPropertyPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_AddAllowGlobalData_actionPerformed(e);
	}
}
