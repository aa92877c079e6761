/*
 * Describes an event defined on a process model: its id, name, type and a haveOrNot text, plus mId
 * and processDefId tying it to its definition. The ProcessDef and ActivityDef objects are not
 * passed to the constructor; they are attached later through setters and stay null until then.
 */
package com.garridex.calnero.enactmentservice.model;

import java.io.Serializable;

/**
 * 
 * <p>
 * 
 * 事件定义类
 * 
 * </p>
 *
 * 
 */

public class EventDef implements Serializable {
	private int id;
	private String name;
	private int type;
	private String haveOrNot;
	
	private int mId ;
	private int processDefId ;
	
	private ProcessDef theProcessDef;
	private ActivityDef theActivityDef;
	
	/**
	 * mId and processDefId come before name in the arguments, which differs from the field order.
	 */
	public EventDef(int id, int mId,int processDefId,String name, int type, String haveOrNot) {
		super();
		this.id = id;
		this.mId = mId;
		this.processDefId = processDefId;
		this.name = name;
		this.type = type;
		this.haveOrNot = haveOrNot;
	}

	public int getEventId() {
		return id;
	}

	public int getMId() {
		return mId;
	}

	public int getProcessDefId(){
		return this.processDefId;
	}
	public String getEventName() {
		return name;
	}

	public int getEventType() {
		return type;
	}
	
	public String getHaveOrNot(){
		return haveOrNot;
	}
	
	public ProcessDef getProcessDef(){
		return this.theProcessDef;
	}
	public void setProcessDef(ProcessDef theProcessDef){
		this.theProcessDef = theProcessDef;
	}
	
	public ActivityDef getActivityDef(){
		return this.theActivityDef;
	}
	public void setActivityDef(ActivityDef theActivityDef){
		this.theActivityDef = theActivityDef;
	}
}
