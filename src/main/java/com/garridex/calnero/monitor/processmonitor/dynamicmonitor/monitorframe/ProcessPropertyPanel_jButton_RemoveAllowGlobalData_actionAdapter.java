/*
 * Forwards each action event, without reading or altering it, to
 * jButton_RemoveAllowGlobalData_actionPerformed on the ProcessPropertyPanel that was passed to the
 * constructor.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessPropertyPanel_jButton_RemoveAllowGlobalData_actionAdapter
		implements ActionListener {
	ProcessPropertyPanel	adaptee;

	ProcessPropertyPanel_jButton_RemoveAllowGlobalData_actionAdapter(ProcessPropertyPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_RemoveAllowGlobalData_actionPerformed(e);
	}
}
