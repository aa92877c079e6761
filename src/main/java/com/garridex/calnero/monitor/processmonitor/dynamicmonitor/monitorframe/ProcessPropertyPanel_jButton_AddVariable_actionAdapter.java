/*
 * Sends every action event it gets, as is, to jButton_AddVariable_actionPerformed on the
 * ProcessPropertyPanel that was supplied to its constructor.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessPropertyPanel_jButton_AddVariable_actionAdapter implements
		ActionListener {
	ProcessPropertyPanel	adaptee;

	ProcessPropertyPanel_jButton_AddVariable_actionAdapter(ProcessPropertyPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_AddVariable_actionPerformed(e);
	}
}
