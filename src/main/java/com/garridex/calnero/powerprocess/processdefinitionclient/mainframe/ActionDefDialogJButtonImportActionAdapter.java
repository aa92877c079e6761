/*
 * Forwards Import button clicks to ActionDefDialog.jButtonImportActionPerformed, which loads a
 * chosen text file into the shared script editor.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDefDialogJButtonImportActionAdapter implements ActionListener
{

	
	ActionDefDialog adaptee;
	
	   ActionDefDialogJButtonImportActionAdapter(ActionDefDialog adaptee) 
	   {
		    this.adaptee = adaptee;
		   }

		public void actionPerformed(ActionEvent e) 
		{
			adaptee.jButtonImportActionPerformed( e );
		}
}
