/*
 * Forwards Save button clicks to ActionDefDialog.jButtonSaveActionPerformed, which validates the
 * name and stores or updates the action.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDefDialogJButtonSaveActionAdapter implements ActionListener 
{
	ActionDefDialog adaptee;
	
	ActionDefDialogJButtonSaveActionAdapter( ActionDefDialog adaptee )
	{
		this.adaptee = adaptee;
	}
	
	public void actionPerformed(ActionEvent e) 
	{
    adaptee.jButtonSaveActionPerformed( e );
  }
}
