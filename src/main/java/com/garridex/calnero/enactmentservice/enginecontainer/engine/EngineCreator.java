package com.garridex.calnero.enactmentservice.enginecontainer.engine;

import com.garridex.calnero.enactmentservice.exception.OperateException;

/**
 * this interface defines the specification of managing engine instance.
 */
public interface EngineCreator {
	/**
	 * this method will create one engine instance.
	 */
	public Engine createEngine(int engineId) throws OperateException;
}
