/*
 * Forwards each action event from the control it is registered on to the panel's
 * simple_actionPerformed handler, passing it unchanged.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VirtualGroupPanel_simple_actionAdapter
	implements ActionListener {
  VirtualGroupPanel adaptee;

  VirtualGroupPanel_simple_actionAdapter(VirtualGroupPanel adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.simple_actionPerformed(e);
  }
}
