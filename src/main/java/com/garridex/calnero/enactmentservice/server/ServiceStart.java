package com.garridex.calnero.enactmentservice.server;

import com.garridex.calnero.enactmentservice.exception.OperateException;

/**
 * Common lifecycle for server components; both methods report failure as OperateException.
 */
public interface ServiceStart {

	/**
	 * this method is called to initialize the service.
	 */
	public void startUp() throws OperateException;

	/**
	 * this method is called to stop the service.
	 */
	public void shutdown() throws OperateException;

}
