/*
 * Mouse listener that passes each click on the participant table to
 * VirtualGroupPanel.participantTable_mouseClicked. Other mouse events fall to MouseAdapter's empty
 * defaults.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class VirtualGroupPanel_participantTable_mouseAdapter extends MouseAdapter {
	VirtualGroupPanel adaptee;

	VirtualGroupPanel_participantTable_mouseAdapter(VirtualGroupPanel adaptee) {
		this.adaptee = adaptee;
	}
	public void mouseClicked(MouseEvent e) {
		adaptee.participantTable_mouseClicked(e);
	}
}
