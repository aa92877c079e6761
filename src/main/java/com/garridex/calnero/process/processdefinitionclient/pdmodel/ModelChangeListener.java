/*
 * Marks the current model from the model manager as changed on any state change event, and does
 * nothing when no model is current.
 */
package com.garridex.calnero.process.processdefinitionclient.pdmodel;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ModelChangeListener implements ChangeListener
{

    public void stateChanged(ChangeEvent e) 
    {   
        GMModel model = Globals.getModelManager().getCurModel();
    	if(model != null)
    	{
    		model.setChanged(true);
    	}
    }
}
