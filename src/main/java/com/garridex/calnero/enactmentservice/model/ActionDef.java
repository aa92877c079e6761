/*
 * Holds one action definition as a serializable value object. The constructor fixes its ids, name,
 * description, type, event id, synchronize flag and script, and these are then only read back
 * through getters. The links to the owning process and activity definitions are attached later
 * through their two setters.
 */
package com.garridex.calnero.enactmentservice.model;

import java.io.Serializable;

public class ActionDef implements Serializable {
    private String name;
    private int id;
    private String description;

    private int type;
    private String eventId;
    /**
     * Unlike the other fields this one has package access, so classes in this package can read or
     * change it directly without going through getSynchroFlag.
     */
    int synchronizeFlag;
    private String script;
    private int m_id;
    private int procDefId;
    private int activityDefId;

    /**
     * Both links stay null until setProcessDef and setActivityDef are called, because the
     * constructor stores only the numeric procDefId and activityDefId.
     */
    private ProcessDef theProcessDef;
    private ActivityDef theActivityDef;



    public ActionDef(int id,int m_id, int procDefId, int activityDefId, String name,
        String description,int type, String eventId, int synchronizeFlag, String script) {
        this.id = id;
        this.m_id = m_id;

        this.procDefId = procDefId;
        this.activityDefId = activityDefId;

        this.name = name;
        this.description = description;

        this.type = type;
        this.eventId = eventId;

        this.synchronizeFlag = synchronizeFlag;
        this.script = script;
    }
    public int getActionId(){
        return id;
    }
    public int getMId() {
        return m_id;
    }
    public int getProcDefId() {
        return procDefId;
    }
    public int getActivityDefId() {
        return activityDefId;
    }
    public String getActionName() {
        return name;
    }
    public String getActionDesc() {
        return description;
    }
    public int getType() {
        return type;
    }
    public String getEventId() {
        return eventId;
    }
    public int getSynchroFlag() {
        return synchronizeFlag;
    }
    public String getActionScript() {
        return script;
    }
    public ProcessDef getProcessDef() {
        return theProcessDef;
    }
    public void setProcessDef(ProcessDef pd) {
        this.theProcessDef = pd;
    }
    public ActivityDef getActivityDef() {
        return theActivityDef;
    }
    public void setActivityDef(ActivityDef ad) {
        this.theActivityDef = ad;
    }

}
