/*
 * Event holding one process instance id, which onProcessSuspend reads to find the sub-side session
 * and mark it suspended.
 */
package com.garridex.calnero.distribute.event;

public class ProcessSuspendEvent extends Event {

	private String processInstaceId;
	
	public ProcessSuspendEvent(String processInstanceId) {
		this.processInstaceId = processInstanceId;
	}

	public String getProcessInstaceId() {
		return processInstaceId;
	}

}
