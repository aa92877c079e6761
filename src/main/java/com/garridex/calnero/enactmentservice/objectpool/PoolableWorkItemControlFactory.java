package com.garridex.calnero.enactmentservice.objectpool;

import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.WorkItemControl;

import org.apache.commons.pool.PoolableObjectFactory;

/**
 * The class will:
 * - make a new object
 * - validation testing the object
 * - destroying the object
 * - activating the object
 * - passivate the object
 */

public class PoolableWorkItemControlFactory implements PoolableObjectFactory
{

	public PoolableWorkItemControlFactory()
	{

	}
	public Object makeObject() throws Exception
	{
		return new WorkItemControl();
	}

	public void destroyObject(Object object) throws Exception
	{

	}

	public boolean validateObject(Object object)
	{
		// returns true if the object is valid or false if not
		WorkItemControl wControl = (WorkItemControl) object;
		// All four must hold: both references null, operator a single space, and id zero or
		// negative. Callers must reset these before returning the object, or the pool destroys it.
		// A null operator throws NullPointerException.
		if((wControl.theActivityDef == null) && (wControl.workItemObject == null) &&
				(wControl.operator.equalsIgnoreCase(" ")) && (wControl.id <= 0)){
			return true;
		}else{
			return false;
		}
	}

	public void activateObject(Object object) throws Exception
	{

	}

	public void passivateObject(Object object) throws Exception
	{

	}

}
