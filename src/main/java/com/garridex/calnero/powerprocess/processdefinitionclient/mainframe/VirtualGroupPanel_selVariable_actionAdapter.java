/*
 * Action listener that forwards each event unchanged to the owning VirtualGroupPanel's
 * selVariable_actionPerformed, holding no state besides that panel reference.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VirtualGroupPanel_selVariable_actionAdapter implements ActionListener {
	VirtualGroupPanel adaptee;

	VirtualGroupPanel_selVariable_actionAdapter(VirtualGroupPanel adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.selVariable_actionPerformed(e);
	}
}
