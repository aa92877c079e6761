/*
 * Forwards each action event from the control it is registered on to the panel's
 * serial_actionPerformed handler, passing it unchanged.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VirtualGroupPanel_serial_actionAdapter
	implements ActionListener {
  VirtualGroupPanel adaptee;

  VirtualGroupPanel_serial_actionAdapter(VirtualGroupPanel adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.serial_actionPerformed(e);
  }
}
