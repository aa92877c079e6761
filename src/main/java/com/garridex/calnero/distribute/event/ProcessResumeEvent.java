/*
 * Event holding one process instance id, set once in the constructor and returned unchanged by the
 * getter.
 */
package com.garridex.calnero.distribute.event;

public class ProcessResumeEvent extends Event {

	private String processInstaceId;
	
	public ProcessResumeEvent(String processInstanceId) {
		this.processInstaceId = processInstanceId;
	}

	public String getProcessInstaceId() {
		return processInstaceId;
	}
}
