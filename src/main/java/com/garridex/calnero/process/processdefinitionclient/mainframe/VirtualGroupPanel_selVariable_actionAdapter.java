/*
 * Forwards each action event from the control it is registered on to the panel's
 * selVariable_actionPerformed handler, passing the event through unchanged.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VirtualGroupPanel_selVariable_actionAdapter
	implements ActionListener {
  VirtualGroupPanel adaptee;

  VirtualGroupPanel_selVariable_actionAdapter(VirtualGroupPanel adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.selVariable_actionPerformed(e);
  }
}
