/*
 * Lifecycle of the scheduled auto-start service: start, reload, stop.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.processschduler;

public interface AutoStartProcessInterface {

	public void startUp();
	
	public void restart();

	public void shutdown();
}
