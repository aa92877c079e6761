/*
 * Handles change events by marking whatever model the model manager reports as current as changed,
 * and does nothing when no model is current.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globals;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 定义一个监听类，只要模型改变都需要监听，目的是模型改变后，将模型图的改变标志置为true
 *
 */
public class ModelChangeListener implements ChangeListener
{
	public ModelChangeListener()
	{
		
	}
	
	public void stateChanged( ChangeEvent e )
	{
		GMModel model = Globals.getModelManager().getCurModel();
		if( model != null )
			model.setChanged( true );
	}
}
