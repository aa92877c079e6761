/*
 * Property change listener that relays every property change event to
 * VirtualGroupPanel.participantTable_propertyChange, without filtering by property name. It holds
 * only the panel reference.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class VirtualGroupPanel_participantTable_propertyChangeAdapter implements PropertyChangeListener {
	VirtualGroupPanel adaptee;

	VirtualGroupPanel_participantTable_propertyChangeAdapter(VirtualGroupPanel adaptee) {
		this.adaptee = adaptee;
	}
	public void propertyChange(PropertyChangeEvent e) {
		adaptee.participantTable_propertyChange(e);
	}
}
