/*
 * Passes each ActionEvent it receives, unchanged, to the jComboBox_Priority_actionPerformed method
 * of the TransitionPropertyPanel given at construction, and keeps no other state.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransitionPropertyPanelJComboBoxPriorityActionListener
    implements ActionListener {

  TransitionPropertyPanel adaptee;

  TransitionPropertyPanelJComboBoxPriorityActionListener(
      TransitionPropertyPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jComboBox_Priority_actionPerformed(e);
  }
}
