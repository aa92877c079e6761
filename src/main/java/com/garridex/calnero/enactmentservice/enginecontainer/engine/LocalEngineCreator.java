package com.garridex.calnero.enactmentservice.enginecontainer.engine;

import com.garridex.calnero.enactmentservice.exception.OperateException;

/**
 * Creates plain in-JVM Engine instances. It is the factory EngineManager uses.
 */
public class LocalEngineCreator  implements EngineCreator{
	/**
	 * this method will create one engine instance.
	 */
	@Override
	public Engine createEngine(int engineId) throws OperateException{
		return new Engine(engineId);
	}
}
