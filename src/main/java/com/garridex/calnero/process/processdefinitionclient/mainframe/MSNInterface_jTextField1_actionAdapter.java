package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;

// jTextField1_actionAdapter is used to redirect the event messages to the designated events
class MSNInterface_jTextField1_actionAdapter implements java.awt.event.ActionListener
{
  /**
   * Reference is fixed at construction and never null-checked, so a null adaptee fails only when
   * an action fires.
   */
  MSNInterface adaptee;

  MSNInterface_jTextField1_actionAdapter(MSNInterface adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    // Every event is forwarded unchanged; filtering belongs in the handler.
    adaptee.jTextField1_actionPerformed(e);
  }
}
