/*
 * Passes each action event as is to jButton_RemoveGlobalData_actionPerformed on the
 * ProcessPropertyPanel held in adaptee, so that panel method performs the handling.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessPropertyPanel_jButton_RemoveGlobalData_actionAdapter implements
		ActionListener {
	ProcessPropertyPanel	adaptee;

	ProcessPropertyPanel_jButton_RemoveGlobalData_actionAdapter(ProcessPropertyPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_RemoveGlobalData_actionPerformed(e);
	}
}
