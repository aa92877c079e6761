/*
 * Describes a dynamic virtual work group: its participant expression, serial number and completion
 * percentage, tied to an activity definition and a process instance. Only the activity link has a
 * setter, so every other field keeps its constructor value.
 */
package com.garridex.calnero.enactmentservice.model;

import java.io.Serializable;

/**
 * 
 * <p>
 * 
 * 动态虚拟工作组定义类
 * 
 * </p>
 *
 * 
 */

public class DynVirtualGroupDef implements Serializable {
	private int id;
	private String name;
	private String participantExpression;
	private int serialNo;
	/**
	 * Kept as the raw string given to the constructor; nothing here parses it or checks its range.
	 */
	private String completePercent;
	private ActivityDef activityDef;
	private ProcessIns processIns;
    
	/**
	 * serialNo is assigned here and returned by getSerialNo for every instance built through
	 * this constructor.
	 */
	public DynVirtualGroupDef(int id, String name, String participantExpression, int serialNo, 
			String completePercent, ActivityDef activityDef, 
			ProcessIns processIns) {
		super();
		this.id = id;
		this.name = name;
		this.participantExpression = participantExpression;
		this.serialNo = serialNo;
		this.completePercent = completePercent;
		this.activityDef = activityDef;
		this.processIns = processIns;
	}
	
	public ActivityDef getActivityDef() {
		return activityDef;
	}

	public String getCompletePercent() {
		return completePercent;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getParticipantExpression() {
		return participantExpression;
	}

	public ProcessIns getProcessIns() {
		return processIns;
	}
     
	public int getSerialNo() {
		return serialNo;
	}

	/**
	 * The only mutator; the process instance link cannot be replaced the same way.
	 */
	public void setActivityDef(ActivityDef activityDef) {
		this.activityDef = activityDef;
	}
	
}
