package com.garridex.calnero.distribute.event;

/**
 * Contains ID of the suspended process
 */

public class SuspendProcessEvent extends Event {
	
	/**
	 * Contains the process instance Id of the suspended process
	 */
	private String processInsId;
	
	/**
	 * Constructs a process suspension event
	 * @param processInsId ID of the process instance
	 */
	public SuspendProcessEvent(String processInsId){
		// The id is stored as given; onSuspendProcess passes it unchanged to the persister and
		// messages.
		this.processInsId=processInsId;
	}
	
	/**
	 * returns ID of the suspended process
	 * @return ID of the process instance
	 */
	public String getProcessInsId(){
		// This id is sent in the suspend state message, not the sub process id.
		return this.processInsId;
	}

}
