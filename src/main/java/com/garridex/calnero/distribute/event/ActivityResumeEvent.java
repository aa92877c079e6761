/*
 * Pairs a process instance id with an activity instance id as an Event subtype.
 */
package com.garridex.calnero.distribute.event;

public class ActivityResumeEvent extends Event {
	private String processInstanceId;

	private String activityInstanceId;

	/**
	 * Both ids are stored as given, nulls included, and there is no setter to change them
	 * afterwards.
	 */
	public ActivityResumeEvent(String processInsId, String activityInsId) {
		this.processInstanceId = processInsId;
		this.activityInstanceId = activityInsId;
	}

	public String getActivityInstanceId() {
		return activityInstanceId;
	}

	public String getProcessInstanceId() {
		return processInstanceId;
	}
}
