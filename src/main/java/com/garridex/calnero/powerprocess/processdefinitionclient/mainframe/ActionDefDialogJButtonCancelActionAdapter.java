/*
 * Forwards Cancel button clicks to ActionDefDialog.jButtonCancelActionPerformed, which closes the
 * data-select window, if open, and disposes the dialog.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDefDialogJButtonCancelActionAdapter implements ActionListener 
{
	ActionDefDialog adaptee;
	
	ActionDefDialogJButtonCancelActionAdapter( ActionDefDialog adaptee )
	{
		this.adaptee = adaptee;
	}
	
	public void actionPerformed(ActionEvent e) 
	{
    adaptee.jButtonCancelActionPerformed( e );
  }
}
