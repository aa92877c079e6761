/*
 * Forwards every action event it receives to the stored panel's
 * jButton_AddGlobalDataType_actionPerformed, passing the same event object, so the panel method
 * does all the handling.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessPropertyPanel_jButton_AddGlobalDataType_actionAdapter implements
		ActionListener {
	ProcessPropertyPanel	adaptee;

	ProcessPropertyPanel_jButton_AddGlobalDataType_actionAdapter(ProcessPropertyPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_AddGlobalDataType_actionPerformed(e);
	}
}
