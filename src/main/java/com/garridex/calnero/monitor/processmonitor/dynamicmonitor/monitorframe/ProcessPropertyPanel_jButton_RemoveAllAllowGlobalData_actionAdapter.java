/*
 * Forwards each action event it receives to jButton_RemoveAllAllowGlobalData_actionPerformed on
 * the stored ProcessPropertyPanel, passing the same event object without inspecting or changing
 * it.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessPropertyPanel_jButton_RemoveAllAllowGlobalData_actionAdapter
		implements ActionListener {
	ProcessPropertyPanel	adaptee;

	ProcessPropertyPanel_jButton_RemoveAllAllowGlobalData_actionAdapter(ProcessPropertyPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_RemoveAllAllowGlobalData_actionPerformed(e);
	}
}
