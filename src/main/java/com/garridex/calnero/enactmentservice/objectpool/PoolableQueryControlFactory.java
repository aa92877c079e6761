package com.garridex.calnero.enactmentservice.objectpool;

import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.QueryControl;

import org.apache.commons.pool.PoolableObjectFactory;

/**
 * The class will:
 * - make a new object
 * - validation testing the object
 * - destroying the object
 * - activating the object
 * - passivate the object
 */
public class PoolableQueryControlFactory implements PoolableObjectFactory {
	public PoolableQueryControlFactory() {
	}
	@Override
	public Object makeObject() throws Exception {
		return new QueryControl();
	}
	@Override
	public void destroyObject(Object object) throws Exception {

	}

	@Override
	public boolean validateObject(Object object) {
		// Every QueryControl counts as valid, so returned objects are reused in whatever state
		// they come back in. Nothing here resets them.
		return true;
	}


	@Override
	public void activateObject(Object object) throws Exception {

	}

	@Override
	public void passivateObject(Object object) throws Exception {

	}
}
