package com.garridex.calnero.distribute.event;

/**
 * This event object contains info of process completion
 */

public class ProcessCompletedEvent extends Event {
	
	/**
	 * id of the process instance
	 */
	private String processInsId;
	/**
	 * sets process info
	 * @param processInsId Id of the process instance
	 */
	public ProcessCompletedEvent(String processInsId){
		// The id is stored as given; null is not rejected.
		this.processInsId=processInsId;
	}
	
	/**
	 * returns Id of process
	 * @return processInsId
	 */
	public String getProcessInsId(){
		// onProcessCompleted uses this id to look up the sub side session.
		return this.processInsId;
	}

}
