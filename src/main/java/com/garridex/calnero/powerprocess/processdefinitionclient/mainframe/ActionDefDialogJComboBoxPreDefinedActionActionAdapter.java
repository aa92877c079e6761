/*
 * Forwards predefined-action combo events to
 * ActionDefDialog.jComboBoxPreDefinedActionActionPerformed, which fills the script editor from the
 * selected entry.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDefDialogJComboBoxPreDefinedActionActionAdapter implements ActionListener 
{
	ActionDefDialog adaptee;
	ActionDefDialogJComboBoxPreDefinedActionActionAdapter(ActionDefDialog adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed( ActionEvent e ) 
	{
		adaptee.jComboBoxPreDefinedActionActionPerformed( e );
	}

}
