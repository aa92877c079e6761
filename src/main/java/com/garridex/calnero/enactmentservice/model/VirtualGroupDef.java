/*
 * Mutable bean that holds participant and completion settings for one activity of a process
 * definition. It records who takes part (id, type and name), a serial number, a completion
 * percentage with its type, and function settings. Every field has a getter and a setter. The
 * linked ActivityDef is set separately from the activityDefId given to the constructor. compareTo
 * compares by serialNo.
 */
package com.garridex.calnero.enactmentservice.model;

import java.io.Serializable;

public class VirtualGroupDef implements Serializable,Comparable{

	private int id;
	private int m_id;
	private int processDefId;
	private int activityDefId;
	private String name;
	private String participantId;
	private String participantType;
	private String participantName;
	private int serialNo;
	/**
	 * Kept as text. This class never interprets it; percentType is stored beside it.
	 */
	private String completePercent;
	private int percentType;
	/**
	 * Not set by either constructor, so it stays null until setActivityDef. It is not kept in step
	 * with activityDefId.
	 */
	private ActivityDef activityDef;
	private String userDefFun;
	private String functionFlag;
	private String functionIndex;

    
	/**
	 * Leaves every field at its default, to be filled through the setters.
	 */
	public VirtualGroupDef(){

    }

	/**
	 * Near the end the parameter order differs from the field order: functionFlag and
	 * functionIndex come before userDefFun. activityDef is not a parameter.
	 */
	public VirtualGroupDef(int id, int m_id , int processDefId , int activityDefId , String name , 
						   String participantId , String participantType , String participantName ,
						   int serialNo  ,String completePercent , int percentType,String functionFlag ,
                           String functionIndex,String userDefFun){
		 
		this.id = id;
		this.m_id = m_id;
		this.processDefId = processDefId;
		this.activityDefId = activityDefId;
		this.name = name;
		this.participantId = participantId;
		this.participantType = participantType;
		this.participantName = participantName;
		this.serialNo = serialNo;
		this.completePercent = completePercent ;
		this.percentType = percentType;
		this.functionFlag = functionFlag;
		this.functionIndex = functionIndex;
		this.userDefFun = userDefFun;
	}

	public ActivityDef getActivityDef() {
		return activityDef;
	}

	public void setActivityDef(ActivityDef activityDef) {
		this.activityDef = activityDef;
	}

	public String getCompletePercent() {
		return completePercent;	
	}

	public void setCompletePercent(String completePercent) {
		this.completePercent = completePercent;
	}

	public int getId() {
		return id;	
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;		
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParticipantId() {
		return participantId;		
	}

	public void setParticipantId(String participantId) {
		this.participantId = participantId;
	}

	public String getParticipantName() {		
		return participantName;
	}
	
	public void setParticipantName(String participantName) {
		this.participantName = participantName;
	}

	public String getParticipantType() {		
		return participantType;
	}

	public void setParticipantType(String participantType) {
		this.participantType = participantType;
	}

	public int getPercentType() {		
		return percentType;
	}

	public void setPercentType(int percentType) {
		this.percentType = percentType;
	}

    

	public int getSerialNo() {		
		return serialNo;
	}

    public String getUserDefFun() {
		return userDefFun;
    }

    public int getProcessDefId() {
        return processDefId;
    }

    public int getM_id() {
        return m_id;
    }

    public String getFunctionIndex() {
		return functionIndex;
	}
    
    public String getFunctionFlag() {
		return functionFlag;
	}

	public int getActivityDefId() {		
		return activityDefId;
    }
    
    public void setSerialNo(int serialNo){
		this.serialNo = serialNo;
	}

	public void setUserDefFun(String userDefFun){
		this.userDefFun = userDefFun;
	}
    
	public void setProcessDefId(int processDefId) {
        this.processDefId = processDefId;
    }

    public void setM_id(int m_id) {
        this.m_id = m_id;
    }
    
    public void setFunctionIndex(String functionIndex) {
		this.functionIndex = functionIndex;
	}

	public void setFunctionFlag(String functionFlag) {
		this.functionFlag = functionFlag;
	}

	public void setActivityDefId(int activityDefId) {
		this.activityDefId = activityDefId;
	}
	
	/**
	 * Casts the argument, so an object of another type throws ClassCastException. Returns 1 only
	 * when this serialNo is greater, and 0 otherwise. For example, serials 5 and 3 give 1 when
	 * called on the 5 and 0 when called on the 3.
	 */
	public int compareTo(Object object){
		
        int i = 0;

        if(this.getSerialNo() > ((VirtualGroupDef)object).getSerialNo()){
            i = 1;
        }
		else{
		    i = 0;
		}
        return i;                
    }
	
}
