/*
 * Passes each ItemEvent it receives, unchanged, to the jComboBoxPreDefinedActionItemStateChanged
 * method of the ActionDefDialog given at construction, and keeps no other state.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ActionDefDialogJComboBoxPreDefinedActionItemAdapter
    implements ItemListener {

  ActionDefDialog adaptee;

  ActionDefDialogJComboBoxPreDefinedActionItemAdapter(ActionDefDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e)
  {
    adaptee.jComboBoxPreDefinedActionItemStateChanged(e);
  }
}
