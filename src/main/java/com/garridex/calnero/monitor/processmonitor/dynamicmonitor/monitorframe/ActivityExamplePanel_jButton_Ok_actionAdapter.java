/*
 * Forwards OK button action events to ActivityExamplePanel.jButton_Ok_actionPerformed, which
 * disposes the panel's frame; jbInit registers one instance on jButton_Ok.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActivityExamplePanel_jButton_Ok_actionAdapter implements
		ActionListener {
	ActivityExamplePanel adaptee;

	ActivityExamplePanel_jButton_Ok_actionAdapter(ActivityExamplePanel adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_Ok_actionPerformed(e);
	}
}
