package com.garridex.calnero.enactmentservice.model;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.util.DbTools;

import java.io.Serializable;

/**
 * The VirtualGroupIns represents a instance of a virtual group. It is represents a relation of a process and a virtual group
 *
 */
public class VirtualGroupIns implements Serializable {

    private int id;//id
    private int flowId;
    private String startTime;
    private String endTime;
    /**
     * Starts at INITIALIZATION for the no-arg constructor. The seven-argument constructor
     * overwrites it with the caller's state.
     */
    private int state = ProcessConstant.INITIALIZATION;
    private int preState;

    private String participant;
    private String participantType;

    private ActivityDef theActivityDef;
    private ProcessIns theProcessIns;
    private ActivityIns theActivityIns;
    private VirtualGroupDef theVirtualGroupDef;

    public VirtualGroupIns() {
    }

    /**
     * constructor
     *
     * @param virtualGroupInsID :id
     * @param flowId            :flowid
     * @param startTime         :start time
     * @param endTime           : end time
     * @param state             : state
     * @param pstate            : pre state
     * @param resource          : virtual group def
     */
    public VirtualGroupIns(int virtualGroupInsID, int flowId, String startTime,
                           String endTime, int state, int pstate, VirtualGroupDef resource) {
        // This constructor only fills fields and runs no SQL. The object matches a stored row only
        // if the caller passes that row's values.
        this.id = virtualGroupInsID;
        this.flowId = flowId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.state = state;
        this.preState = pstate;
        this.theVirtualGroupDef = resource;
    }

    /**
     * constructor
     *
     * @param resourceInsID Uid value to virtual group instance
     * @param theActivityIns Activity instance
     * @param resource VirtualGroupDef
     * @throws OperateException
     */
    public VirtualGroupIns(int resourceInsID, ActivityIns theActivityIns,
                           VirtualGroupDef resource) throws OperateException {

        this.id = resourceInsID;
        // theActivityIns must not be null. Its activity definition and process instance are read
        // here and used in the insert, so they must not be null either.
        this.theActivityDef = theActivityIns.getActivityDef();
        this.theActivityIns = theActivityIns;
        this.theVirtualGroupDef = resource;
        this.theProcessIns = theActivityIns.getProcessIns();

        //处理participant
        this.flowId = 0;
        // Participant and participant type are kept only in memory. The insert below does not
        // store them.
        this.participant = resource.getParticipantId();
        this.participantType = resource.getParticipantType();

        //向db里插入一条完整记录
        String strSql =
                "insert into t_virtualgroup_ins (virtualgroup_ins_id,process_ins_id,"+
                        "m_id,process_def_id,activity_def_id,activity_ins_id,virtualgroup_id,flow_id,start_time,end_time,state,prestate) values("+
                        resourceInsID + ","+
                        this.theProcessIns.getId() + ","+
                        this.theProcessIns.getMid() + ","+
                        this.theProcessIns.getProcessDefId() + ","+
                        this.theActivityDef.getActivityDefId() + ","+
                        this.theActivityIns.getId() + ","+
                        resource.getId() + ","+
                        this.flowId + ","+
                        null+ ","+
                        null +","+
                        null +","+
                        null+")";
        // The row is stored with start_time, end_time, state and prestate as SQL NULL, because the
        // concatenated nulls print as null. So the stored state stays NULL while the field holds
        // INITIALIZATION, until setState or setStateAndPstate runs. If execSql throws, the
        // exception leaves the constructor and no object is returned.
        DbTools.execSql(new String[]{strSql});
    }

    /**
     * get end time
     *
     * @return End time
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * set end time
     *
     * @param endTime endTime
     * @throws OperateException
     */
    public void setEndTime(String endTime) throws OperateException {
        // The field changes before the update runs. If execSql throws, this object keeps the new
        // end time while the row keeps the old one.
        this.endTime = endTime;
        // The end time goes in as a quoted string literal. The update touches only the row whose
        // virtualgroup_ins_id equals this.id, and changes nothing if no such row exists.
        String strsql =
                "update t_virtualgroup_ins set end_time='" +
                endTime + "' where virtualgroup_ins_id=" + this.id;
        DbTools.execSql(new String[]{strsql});
    }

    /**
     * get flow id
     *
     * @return The flow id
     */
    public int getFlowId() {
        return flowId;
    }

    /**
     * set flow id
     *
     * @param flowId Uid value for flow id
     */
    public void setFlowId(int flowId) {
        // Unlike the state and time setters, this changes memory only and runs no SQL.
        this.flowId = flowId;
    }

    /**
     * get virtual group instance id
     *
     * @return The virtual group instance id
     */
    public int getId() {
        return id;
    }

    /**
     * set virtual group instance id
     *
     * @param id The uid value for virtual group instance id
     */
    public void setId(int id) {
        // Memory only, but every later update uses this.id in its where clause. Changing it sends
        // those writes to another row.
        this.id = id;
    }

    /**
     * get participant
     *
     * @return Participant
     */
    public String getParticipant() {
        return participant;
    }

    /**
     * set participant
     *
     * @param participant Participant
     */
    public void setParticipant(String participant) {
        // Memory only. The participant is never written to t_virtualgroup_ins in this class.
        this.participant = participant;
    }

    /**
     * get participant type
     *
     * @return participant type
     */
    public String getParticipantType() {
        return participantType;
    }

    /**
     * set participant type
     *
     * @param participantType participant type
     */
    public void setParticipantType(String participantType) {
        this.participantType = participantType;
    }

    /**
     * get Pre State
     *
     * @return Pre state
     */
    public int getPreState() {
        return preState;
    }

    /**
     * set Pre State
     *
     * @param preState  State value before
     * @throws OperateException OperateException
     */
    public void setPreState(int preState) throws OperateException {
        // Same order as setEndTime: the field is set first, then prestate is written as a bare
        // number.
        this.preState = preState;
        String strsql =
                "update t_virtualgroup_ins set prestate=" + preState +
                " where virtualgroup_ins_id=" + this.id;
        DbTools.execSql(new String[]{strsql});
    }

    /**
     * get start time
     *
     * @return Start time
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * set start time
     *
     * @param startTime Start time
     * @throws OperateException p_setStart fail
     */

    public void setStartTime(String startTime) throws OperateException {
        // Set before the update. The value is written as a quoted string, as in setEndTime.
        this.startTime = startTime;
        String strsql =
                "update t_virtualgroup_ins set start_time='" + startTime +
                "' where virtualgroup_ins_id=" + this.id;
        DbTools.execSql(new String[]{strsql});
    }

    /**
     * get virtual group state
     *
     * @return state
     */
    public int getState() {
        return state;
    }

    /**
     * set virtual group state
     *
     * @param state virtual group state
     * @throws OperateException  p setState fail
     */
    public void setState(int state) throws OperateException {
        // Set before the update. If execSql throws, the field and the row disagree.
        this.state = state;
        String strsql =
                "update t_virtualgroup_ins set state=" + state +
                " where virtualgroup_ins_id=" + this.id;
        DbTools.execSql(new String[]{strsql});

    }
    /**
     * set state and pre state
     *
     * @param state  virtual group state
     * @param pstate  pre state
     * @throws OperateException
     */
    public void setStateAndPstate(int state, int pstate) throws OperateException {
        // Both columns are written in one statement. Calling setState and then setPreState would
        // run two separate updates.
        this.state = state;
        this.preState = pstate;
        String strsql =
                "update t_virtualgroup_ins set state=" + state +
                " , prestate=" + pstate + " where virtualgroup_ins_id=" +
                this.id;
        DbTools.execSql(new String[]{strsql});
    }

    /**
     *
     * @return theActivityDef
     */
    public ActivityDef getTheActivityDef() {
        return theActivityDef;
    }
    /**
     * set The ActivityDef
     *
     * @param theActivityDef ActivityDef
     */
    public void setTheActivityDef(ActivityDef theActivityDef) {
        // The reference setters below change memory only. They do not alter the foreign keys
        // written by the inserting constructor.
        this.theActivityDef = theActivityDef;
    }

    /**
     *
     * @return theActivityIns
     */
    public ActivityIns getTheActivityIns() {
        return theActivityIns;
    }
    /**
     * set the ActivityIns
     *
     * @param theActivityIns ActivityIns
     */
    public void setTheActivityIns(ActivityIns theActivityIns) {
        this.theActivityIns = theActivityIns;
    }

    /**
     *
     * @return theProcessIns
     */
    public ProcessIns getTheProcessIns() {
        return theProcessIns;
    }

    /**
     * set ProcessIns
     *
     * @param theProcessIns  ProcessIns
     */
    public void setTheProcessIns(ProcessIns theProcessIns) {
        this.theProcessIns = theProcessIns;
    }

    /**
     *
     * @return theVirtualGroupDef
     */
    public VirtualGroupDef getTheVirtualGroupDef() {
        return theVirtualGroupDef;
    }
    /**
     * set VirtualGroupDef
     *
     * @param theVirtualGroupDef VirtualGroupDef
     */
    public void setTheVirtualGroupDef(VirtualGroupDef theVirtualGroupDef) {
        this.theVirtualGroupDef = theVirtualGroupDef;
    }

}
