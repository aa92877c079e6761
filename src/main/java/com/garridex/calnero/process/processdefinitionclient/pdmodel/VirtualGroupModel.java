/*
 * Holds the settings of one virtual group as plain fields with getters and setters: its id, name,
 * participant, completion percent, serial number, percent type and branch-function values. The
 * no-argument constructor leaves every field at its declared default. The map constructor looks up
 * fixed, case-sensitive keys, converts Id, SerialNo and PercentType to int, and passes each value
 * to the matching setter. participantFun is also never read from the map, so it stays 0 unless its
 * setter is called.
 */
package com.garridex.calnero.process.processdefinitionclient.pdmodel;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Model of a virtual group element; fields default to 0, null or empty string until set, and
 * procId and activityDefId are never read from the map constructor.
 */
public class VirtualGroupModel extends ElementModel implements Serializable {
    //虚拟组ID
    private int id = 0;
    //VG名
    private String name;
    //参与者ID
    private String participantId = null;
    //参与者名字
    private String participantName = null;
    //完成百分比
    private String completePercent = null;
    //绘制序号
    private int serialNo = 0;
    /**
     * Possible values for percentType; nothing in this class checks that percentType holds one of
     * them.
     */
    public static final int CPNUMERIC = 0;
    public static final int CPVARIABLE = 1;
    //百分比控制（暂无）
    private int percentType = 0;
    //参与者类型
    private String participantType = null;
    //流程定义ID
    private String procId = null;
    //小代码ID
    private int activityDefId = 0;
    //用户自定义分支
    private String userDefFun = "";
    //分支方法
    private String functionFlag = "";
    //分支执行顺序
    private String functionIndex = "";
    //参与者函数值 (functionValue of t_activity_extparticipant)
    private int participantFun = 0;

    //构造方法
    public VirtualGroupModel() {
        // name already starts as null, so this assignment keeps the default, as do all other
        // fields.
        this.name = null;
    }

    //构造方法2
    public VirtualGroupModel(HashMap vgInfo) {
        // Each condition both fetches a value into s and tests it for null, so a missing key, or
        // one mapped to null, leaves the field at its default. Every value is cast to String, so a
        // non-String value such as an Integer under "Id" throws ClassCastException.
        String s = null;
        // For example, a map holding "Id" mapped to "12" gives getId() the value 12.
        if ((s = (String) vgInfo.get("Id")) != null) {
            // A non-numeric "Id" string throws NumberFormatException and aborts construction; the
            // same holds for SerialNo and PercentType.
            this.setId(new Integer(s).intValue());
        }
        // HashMap matches keys with String.equals, so a key such as "name" or "NAME" is ignored.
        if ((s = (String) vgInfo.get("Name")) != null) {
            this.setName(s);
        }
        if ((s = (String) vgInfo.get("ParticipantId")) != null) {
            this.setParticipantId(s);
        }
        if ((s = (String) vgInfo.get("ParticipantType")) != null) {
            this.setParticipantType(s);
        }
        if ((s = (String) vgInfo.get("ParticipantName")) != null) {
            this.setParticipantName(s);
        }
        // Integer parsing does not trim spaces, so " 3" fails while "3" gives serialNo 3.
        if ((s = (String) vgInfo.get("SerialNo")) != null) {
            this.setSerialNo(new Integer(s).intValue());
        }
        // The percent is kept as text with no range or format check, so "50" and "abc" are both
        // stored as given.
        if ((s = (String) vgInfo.get("CompletePercent")) != null) {
            this.setCompletePercent(s);
        }
        // Any integer is accepted here; "1" matches CPVARIABLE, but "7" is stored just the same.
        if ((s = (String) vgInfo.get("PercentType")) != null) {
            this.setPercentType(new Integer(s).intValue());
        }
        // These three branch fields start as empty strings rather than null, so a missing key
        // leaves "" for their getters.
        if ((s = (String) vgInfo.get("UserDefFun")) != null) {
            this.setUserDefFun(s);
        }
        if ((s = (String) vgInfo.get("FunctionFlag")) != null) {
            this.setFunctionFlag(s);
        }
        if ((s = (String) vgInfo.get("FunctionIndex")) != null) {
            this.setFunctionIndex(s);
        }
    }

    //给id赋值
    public void setId(int inId){
        // Any int is stored, including zero and negative values.
        this.id = inId;
    }

    public int getId(){
        return id;
    }

    public static void main(String[] args) {
        VirtualGroupModel virtualGroupModel = new VirtualGroupModel();

    }

    /**
     * Returns null instead of a copy, so callers of clone get no object back.
     */
    public Object clone() {
        return null;
    }

    public int getActivityDefId() {
        return activityDefId;
    }

    /**
     * activityDefId is set only through this method, since the map constructor never reads it.
     */
    public void setActivityDefId(int aActivityDefId) {
        activityDefId = aActivityDefId;
    }

    public String getCompletePercent() {
        return completePercent;
    }

    public void setCompletePercent(String aCompletePercent) {
        completePercent = aCompletePercent;
    }

    public String getParticipantId() {
        return participantId;
    }

    public void setParticipantId(String aParticipantId) {
        participantId = aParticipantId;
    }

    public String getParticipantName() {
        return participantName;
    }

    public void setParticipantName(String aParticipantName) {
        participantName = aParticipantName;
    }

    public String getParticipantType() {
        return participantType;
    }

    public void setParticipantType(String aParticipantType) {
        participantType = aParticipantType;
    }

    public int getPercentType() {
        return percentType;
    }

    public void setPercentType(int aPercentType) {
        percentType = aPercentType;
    }

    public String getProcId() {
        return procId;
    }

    /**
     * procId is set only through this method; the map constructor never reads it.
     */
    public void setProcId(String aProcId) {
        procId = aProcId;
    }

    public int getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(int aSerialNo) {
        serialNo = aSerialNo;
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
        name = vgName;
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

    public int getParticipantFun() {
        return participantFun;
    }

    /**
     * This setter is the only way participantFun leaves its default of 0.
     */
    public void setParticipantFun(int participantFun) {
        this.participantFun = participantFun;
    }
}
