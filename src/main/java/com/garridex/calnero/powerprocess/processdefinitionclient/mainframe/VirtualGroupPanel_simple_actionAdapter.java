/*
 * Action listener that forwards each event to VirtualGroupPanel.simple_actionPerformed, and
 * afterwards fetches the current activity's virtual group model list.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VirtualGroupPanel_simple_actionAdapter implements ActionListener {
	VirtualGroupPanel adaptee;

	VirtualGroupPanel_simple_actionAdapter(VirtualGroupPanel adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.simple_actionPerformed(e);
		adaptee.getActivityPropertyPanel().curActivityModel
								  .getVirtualGroupModel();


	}
}
