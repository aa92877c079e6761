package com.garridex.calnero.enactmentservice.objectpool;

import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.ProcessControl;

import org.apache.commons.pool.PoolableObjectFactory;

/**
 * The class will:
 * - make a new object
 * - validation testing the object
 * - destroying the object
 * - activating the object
 * - passivate the object
 */

public class PoolableProcessControlFactory implements PoolableObjectFactory
{

	public PoolableProcessControlFactory()
	{

	}
	public Object makeObject() throws Exception
	{
		return new ProcessControl();
	}

	public void destroyObject(Object object) throws Exception
	{

	}

	public boolean validateObject(Object object)
	{
		ProcessControl pControl = (ProcessControl) object;
		// Valid only when both references are null and operator is a single space. Callers must
		// reset all three before returning the object, or the pool destroys it. A null operator
		// throws NullPointerException here.
		if(pControl.theProcessDef == null && pControl.theProcessIns == null && pControl.operator.equalsIgnoreCase(" ")){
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
