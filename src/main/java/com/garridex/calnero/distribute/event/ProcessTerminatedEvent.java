package com.garridex.calnero.distribute.event;

/**
 * Contains ID of the instance of a terminated process
 */

public class ProcessTerminatedEvent extends Event {
	/**
	 * onProcessTerminated uses this id for both cancelling sub processes and finding the sub side
	 * session.
	 */
	private String processInsId;

	public ProcessTerminatedEvent(String processInsId){
		this.processInsId=processInsId;
	}
	
	public String getProcessInsId(){
		return this.processInsId;
	}
}
