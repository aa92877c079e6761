/*
 * Hands each action event unchanged to jButton_Ok_actionPerformed on the ProcessPropertyPanel
 * given at construction, so the panel method does all the work.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessPropertyPanel_jButton_Ok_actionAdapter implements ActionListener {
	ProcessPropertyPanel	adaptee;

	ProcessPropertyPanel_jButton_Ok_actionAdapter(ProcessPropertyPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_Ok_actionPerformed(e);
	}
}
