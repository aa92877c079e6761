/*
 * Carries one participant-group entry of an activity definition: the participant it names, its
 * serial number, and a completion percentage with its percent type. An entry is filled either
 * positionally through the ten-argument constructor or from a map of string values. It is written
 * back out through toXml or toString. Setters here only assign and raise no change events. Neither
 * rendering includes userDefFun, functionFlag or functionIndex, which are set only by the map
 * constructor and their own setters.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel;

import java.io.Serializable;
import java.util.HashMap;

public class VirtualGroupModel extends ElementModel implements Serializable{
    /**
     * procId, name, completePercent and the participant fields start as null, while the three
     * function fields start as empty strings. toString and toXml concatenate the values directly,
     * so an unset field is written as the text null.
     */
    private String procId = null;
    private int activityDefId = 0;
    private int id = 0;
    private String name = null;
    private String participantId = null;
    private String participantName = null;
    private int serialNo = 0;
    private String completePercent = null;
    private int percentType = 0;
    private String participantType = null;
    private String userDefFun = "";
    private String functionFlag = "";
    private String functionIndex = "";

    public String toString(){
        // Renders each field as a label and value separated by a tab and a space, in declaration
        // order.
        return "VirtualGroupModel: " +
               "procId: " + this.procId + "\t " +
               "activityDefId: " + this.activityDefId + "\t " +
               "id: " + this.id + "\t " +
               "vgName: " + this.name + "\t " +
               "participantId: " + this.participantId + "\t " +
               "participantName: " + this.participantName + "\t " +
               "serialNo: " + this.serialNo + "\t " +
               "completePercent: " + this.completePercent + "\t " +
               "percentType: " + this.percentType + "\t " +
               "participantType: " + this.participantType;
    }

    public String toXml(){
        // Unlike toString, ParticipantType follows ParticipantName here. The name is written under
        // the VgName tag, while the map constructor reads it from the key Name.
        return "<VirtualGroupModel>" +
            "<ProcId>" + this.procId + "</ProcId>" +
            "<ActivityDefId>" + this.activityDefId + "</ActivityDefId>" +
            "<Id>" + this.id + "</Id>" +
            "<VgName>" + this.name + "</VgName>" +
            "<ParticipantId>" + this.participantId + "</ParticipantId>" +
            "<ParticipantName>" + this.participantName + "</ParticipantName>" +
            "<ParticipantType>" + this.participantType + "</ParticipantType>" +
            "<SerialNo>" + this.serialNo + "</SerialNo>" +
            "<CompletePercent>" + this.completePercent + "</CompletePercent>" +
            "<PercentType>" + this.percentType + "</PercentType>" +
            "</VirtualGroupModel>";
    }

    public VirtualGroupModel(){
    }

    /**
     * Sets every field except userDefFun, functionFlag and functionIndex, which keep their
     * empty-string defaults.
     */
    public VirtualGroupModel(String procId,
                               int activityDefId,
                               int id,
                               String name,
                               String participantId,
                               String participantName,
                               int serialNo,
                               String completePercent,
                               int percentType,
                               String participantType){
        this.procId = procId;
        this.activityDefId = activityDefId;
        this.id = id;
        this.name = name;
        this.participantId = participantId;
        this.participantName = participantName;
        this.serialNo = serialNo;
        this.completePercent = completePercent;
        this.percentType = percentType;
        this.participantType = participantType;
    }

    /**
     * Each key is applied only when present. procId and activityDefId are never read here, so they
     * stay null and 0. Values must be Strings: any other type fails the cast with a
     * ClassCastException. A numeric key such as Id, SerialNo or PercentType whose text is not an
     * integer throws NumberFormatException, aborting construction.
     */
    public VirtualGroupModel(HashMap map){
        String value = null;


        if ((value = (String) map.get("Id")) != null) {
            this.setId((new Integer(value)).intValue());
        }

        if ((value = (String) map.get("Name")) != null) {
            this.setName(value);
        }

        if ((value = (String) map.get("ParticipantId")) != null) {
            this.setParticipantId(value);
        }
        if ((value = (String) map.get("ParticipantType")) != null) {
            this.setParticipantType(value);
        }

        if ((value = (String) map.get("ParticipantName")) != null) {
            this.setParticipantName(value);
        }

        //serialNo
        if ((value = (String) map.get("SerialNo")) != null) {
            this.setSerialNo((new Integer(value)).intValue());
        }

        //completePercent
        if ((value = (String) map.get("CompletePercent")) != null) {
            this.setCompletePercent(value);
        }

        //percentType
        if ((value = (String) map.get("PercentType")) != null) {
            this.setPercentType((new Integer(value)).intValue());
        }

        // These three keys are the only way besides their setters to fill the function fields, and
        // neither toXml nor toString writes them back out.
        if ((value = (String) map.get("UserDefFun")) != null) {
            this.setUserDefFun(value);
        }

        if ((value = (String) map.get("FunctionFlag")) != null) {
            this.setFunctionFlag(value);
        }

        if ((value = (String) map.get("FunctionIndex")) != null) {
            this.setFunctionIndex(value);
        }
    }

    public void setId(int inId) {
        id = inId;
    }

    public int getId() {
        return id;
    }

    public static void main(String[] args) {
        new VirtualGroupModel();
    }

    public Object clone() {
        return null;
    }

    public int getActivityDefId() {
        return activityDefId;
    }

    public void setActivityDefId(int activityDefId) {
        this.activityDefId = activityDefId;
    }

    public String getCompletePercent() {
        return completePercent;
    }

    public void setCompletePercent(String completePercent) {
        this.completePercent = completePercent;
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

    public String getProcId() {
        return procId;
    }

    public void setProcId(String procId) {
        this.procId = procId;
    }

    public int getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }

    public String getName() {
        return name;
    }

    public String getFunctionFlag() {
        return functionFlag;
    }

    public String getFunctionIndex() {
        return functionIndex;
    }

    public String getUserDefFun() {
        return userDefFun;
    }

    public void setName(String vgName) {
        this.name = vgName;
    }


    public void setFunctionFlag(String functionFlag) {
        this.functionFlag = functionFlag;
    }

    public void setFunctionIndex(String functionIndex) {
        this.functionIndex = functionIndex;
    }

    public void setUserDefFun(String userDefFun) {
        this.userDefFun = userDefFun;
    }

    public static final int CPNUMERIC = 0;
    public static final int CPVARIABLE = 1;

}
