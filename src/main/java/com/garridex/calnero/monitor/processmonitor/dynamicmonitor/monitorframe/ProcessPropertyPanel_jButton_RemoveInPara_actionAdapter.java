/*
 * Passes each action event as is to jButton_RemoveInPara_actionPerformed on the
 * ProcessPropertyPanel held in adaptee, so that panel method performs the handling.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessPropertyPanel_jButton_RemoveInPara_actionAdapter implements
		ActionListener {
	ProcessPropertyPanel	adaptee;

	ProcessPropertyPanel_jButton_RemoveInPara_actionAdapter(ProcessPropertyPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_RemoveInPara_actionPerformed(e);
	}
}
