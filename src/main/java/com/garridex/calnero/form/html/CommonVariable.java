/*
 * Carries three identifiers, for a model, an activity and a process, set together by the
 * constructor and read through getters; the no-argument constructor leaves all three null.
 */
package com.garridex.calnero.form.html;

public class CommonVariable {
	String modelID;
	String activityID;
	String processID;
	public CommonVariable() {		
	}
	public CommonVariable(String modelid,String activityid,String processid) {
		modelID=modelid;
		activityID=activityid;
		processID=processid;
	}
	public String getModelID() {
		return modelID;
	}
	public String getactivityID() {
		return activityID;
	}
	public String getprocessID() {
		return processID;
	}
	public String toString() {
		return new String("modelID = "+modelID+"activityID = "+activityID+"processID = "+ processID);
	}
}
