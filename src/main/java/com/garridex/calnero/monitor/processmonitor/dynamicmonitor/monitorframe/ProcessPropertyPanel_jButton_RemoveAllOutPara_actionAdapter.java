/*
 * Relays every action event unchanged to jButton_RemoveAllOutPara_actionPerformed on the
 * ProcessPropertyPanel fixed at construction; the adapter keeps no state besides that panel.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessPropertyPanel_jButton_RemoveAllOutPara_actionAdapter implements
		ActionListener {
	ProcessPropertyPanel	adaptee;

	ProcessPropertyPanel_jButton_RemoveAllOutPara_actionAdapter(ProcessPropertyPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_RemoveAllOutPara_actionPerformed(e);
	}
}
