/*
 * Contract for producing image bytes that show a process instance's monitoring state.
 */
package com.garridex.calnero.enactmentservice.resource;

public interface DynamicMonitorInterface {
	public byte[] dynamicMonitor(int pid, String userName);

	public byte[] dynamicMonitorByInline(int pid, String userName, int inlineId);
}
