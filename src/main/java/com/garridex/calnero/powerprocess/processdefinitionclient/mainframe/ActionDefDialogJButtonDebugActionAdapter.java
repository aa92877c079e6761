/*
 * Forwards action events to ActionDefDialog.jButtonDebugActionPerformed, which launches the Rhino
 * JavaScript debugger as a separate Java process.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDefDialogJButtonDebugActionAdapter implements ActionListener 
{

  ActionDefDialog adaptee;

  ActionDefDialogJButtonDebugActionAdapter(ActionDefDialog adaptee) 
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) 
  {
    adaptee.jButtonDebugActionPerformed( e );
  }

}
