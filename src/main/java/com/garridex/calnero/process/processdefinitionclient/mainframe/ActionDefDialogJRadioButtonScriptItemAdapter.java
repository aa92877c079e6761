/*
 * Passes each ItemEvent it receives, unchanged, to the jRadioButtonScriptItemStateChanged method
 * of the ActionDefDialog given at construction, and keeps no other state.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ActionDefDialogJRadioButtonScriptItemAdapter
    implements ItemListener {

  ActionDefDialog adaptee;

  ActionDefDialogJRadioButtonScriptItemAdapter(ActionDefDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e)
  {
    adaptee.jRadioButtonScriptItemStateChanged(e);
  }
}
