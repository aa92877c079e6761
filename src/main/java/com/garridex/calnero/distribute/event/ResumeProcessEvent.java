package com.garridex.calnero.distribute.event;

/**
 * Contains ID of the resumed process
 */

public class ResumeProcessEvent extends Event {
	
	/**
	 * Contains the process instance Id of the resumed process
	 */
	private String processInsId;
	
	/**
	 * Constructs a resume process event
	 * @param processInsId ID of the process instance
	 */
	public ResumeProcessEvent(String processInsId){
		// The id is stored as given; onResumeProcess passes it unchanged to the persister and
		// messages.
		this.processInsId=processInsId;
	}
	
	/**
	 * returns ID of the resumed process
	 * @return ID of the process instance
	 */
	public String getProcessInsId(){
		// This id is sent in the resume state message, not the sub process id.
		return this.processInsId;
	}

}
