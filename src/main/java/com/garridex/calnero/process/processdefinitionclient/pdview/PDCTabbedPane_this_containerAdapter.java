/*
 * Forwards container add events from a PDCTabbedPane to its package-level this_componentAdded,
 * passing the event unchanged.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

class PDCTabbedPane_this_containerAdapter extends ContainerAdapter {
  PDCTabbedPane adaptee;

  PDCTabbedPane_this_containerAdapter(PDCTabbedPane adaptee) {
        this.adaptee = adaptee;
    }
    public void componentAdded(ContainerEvent e) {
	adaptee.this_componentAdded(e);
    }
}
