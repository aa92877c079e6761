/*
 * Marks the model manager's current GMModel as changed whenever a change event arrives, and
 * ignores the event when no model is current.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ModelChangeListener implements ChangeListener
{
	public void stateChanged(ChangeEvent e)
	{
		GMModel model = Globals.getModelManager().getCurModel();
		if (model != null)
			model.setChanged(true);
	}

}
