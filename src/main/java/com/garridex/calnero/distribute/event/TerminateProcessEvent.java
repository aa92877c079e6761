/*
 * Holds a single string fixed at construction; there is no setter, and null is stored as given.
 */
package com.garridex.calnero.distribute.event;

public class TerminateProcessEvent extends Event {
	private String processInsId;

	public TerminateProcessEvent(String processInsId) {
		this.processInsId = processInsId;
	}

	public String getProcessInsId() {
		return processInsId;
	}
}
