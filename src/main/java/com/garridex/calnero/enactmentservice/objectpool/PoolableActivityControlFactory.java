package com.garridex.calnero.enactmentservice.objectpool;

import com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol.ActivityControl;

import org.apache.commons.pool.PoolableObjectFactory;

/**
 * The class will:
 * - make a new object
 * - validation testing the object
 * - destroying the object
 * - activating the object
 * - passivate the object
 */

public class PoolableActivityControlFactory implements PoolableObjectFactory {

	public PoolableActivityControlFactory() {

	}
	public Object makeObject() throws Exception {
		return new ActivityControl();
	}

	public void destroyObject(Object object) throws Exception {
	}

	/**
	 * Pools built by PoolFactory test on return. An ActivityControl handed back with activityImpl
	 * still set is therefore destroyed, not reused.
	 */
	public boolean validateObject(Object object) {
		// valid only while no activity implementation is attached
		if (((ActivityControl) object).activityImpl == null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Activation and passivation do nothing, so the caller must clear activityImpl before
	 * returning the object.
	 */
	public void activateObject(Object object) throws Exception {
	}

	public void passivateObject(Object object) throws Exception {
	}

}
