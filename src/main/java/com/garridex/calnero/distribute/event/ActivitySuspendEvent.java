/*
 * Pairs a process instance id with an activity instance id as an Event subtype, shaped like the
 * resume event.
 */
package com.garridex.calnero.distribute.event;

public class ActivitySuspendEvent extends Event {
	private String processInstanceId;

	private String activityInstanceId;

	/**
	 * Ids are stored unchecked, null allowed, and no setter changes them later.
	 */
	public ActivitySuspendEvent(String processInsId, String activityInsId) {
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
