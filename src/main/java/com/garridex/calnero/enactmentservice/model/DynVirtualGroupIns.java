/*
 * Tracks one instance of a dynamic virtual work group and keeps its row in t_dynvirtualgroup_ins
 * in step. One constructor rebuilds an instance from stored values without touching the database;
 * the other creates a new instance and inserts its row. After that, setState, setPreState and
 * setStartTime write their value both to the field and to the row keyed by id. The other setters
 * change memory only.
 */
package com.garridex.calnero.enactmentservice.model;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.util.DbTools;

/**
 * 
 * <p>
 * 
 * 动态虚拟工作组实例类
 * 
 * </p>
 * 
 * 
 */

public class DynVirtualGroupIns {
	private int id;
	private int flowId;
    private String startTime;
	private String endTime;
	/**
	 * This default holds only until a constructor runs: the first constructor overwrites it, and
	 * the second keeps it while writing null to the state column.
	 */
	private int state = ProcessConstant.INITIALIZATION;
    private int preState;
	private String participantExpression;
	
	private ProcessIns processIns;
	private ActivityIns activityIns;
	
	private int dynVirtualGroupDefId;
	private int processInsId;
	private int activityInsId;

	/**
	 * Rebuilds an instance from stored column values and runs no SQL. The ProcessIns and
	 * ActivityIns links stay null until they are set.
	 */
	public DynVirtualGroupIns(int id, int processInsId, int activityInsId, int dynVirtualGroupDefId,
			int flowId, String startTime, String endTime, int state, int preState) {
		this.id = id;
		this.processInsId = processInsId;
		this.activityInsId = activityInsId;
		this.dynVirtualGroupDefId = dynVirtualGroupDefId;
		this.flowId = flowId;
		this.startTime = startTime;
		this.endTime = endTime;
		this.state = state;
		this.preState = preState;
	}

	/**
	 * Needs non-null activityIns and processIns, since their ids go into the insert. processInsId
	 * and activityInsId are not filled here, so their getters return 0 unless they are set.
	 */
	public DynVirtualGroupIns(int id, ActivityIns activityIns, ProcessIns processIns, 
			int dynVirtualGroupDefId) throws OperateException {
		super();
		this.id = id;
		this.activityIns = activityIns;
		this.processIns = processIns;
		this.dynVirtualGroupDefId = dynVirtualGroupDefId;
		/**
		 * 流程标识暂时设置为0
		 */
		this.flowId = 0;
		System.out.println("start DynVirtualGroupIns____________" + dynVirtualGroupDefId);
		/**
		 * 保存动态虚拟工作组实例信息到数据库中
		 */
		String insertSql = "insert into t_dynvirtualgroup_ins("
			+ "virtualgroup_ins_id,process_ins_id,activity_ins_id,virtualgroup_id,flow_id,"
			+ "start_time,end_time,state,prestate)"
			+ "values("
			+ id + ","
			+ processIns.getId() + ","
			+ activityIns.getId() + ","
			+ dynVirtualGroupDefId + ","
			+ flowId + ","
			+"null,"
			+"null,"
			+"null,"
			+"null)";
		// Start time, end time, state and prestate go in as null; setStartTime, setState and
		// setPreState fill three of them later.
		String executeString[] = {insertSql};
		DbTools.execSql(executeString);

	}
	
	public int getFlowId() {
		return flowId;
	}

	public int getId() {
		return id;
	}
	
	public String getParticipantExpression() {
		return participantExpression;
	}

	public int getPreState() {
		return preState;
	}

	public String getStartTime() {
		return startTime;
	}

	public int getState() {
		return state;
	}
	
	public String getEndTime() {
		return endTime;
	}

	public ProcessIns getProcessIns() {
		return processIns;
	}

	public ActivityIns getActivityIns() {
		return activityIns;
	}
    
	public int getActivityInsId() {
		return activityInsId;
	}


	public int getDynVirtualGroupDefId() {
		return dynVirtualGroupDefId;
	}

	public int getProcessInsId() {
		return processInsId;
	}


	/**
	 * Changes memory only; the end_time column keeps whatever was last written.
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setFlowId(int flowId) {
		this.flowId = flowId;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public void setParticipantExpression(String participantExpression) {
		this.participantExpression = participantExpression;
	}

	public void setPreState(int preState) throws OperateException {
		// The field changes before the update runs, so if execSql throws, the object and the row
		// disagree.
		this.preState = preState;
		String strsql = "update t_dynvirtualgroup_ins set prestate=" + preState + " where virtualgroup_ins_id=" + id;
      			DbTools.execSql(new String[]{strsql});
	}

	public void setStartTime(String startTime) throws OperateException {
		this.startTime = startTime;
		String strsql = "update t_dynvirtualgroup_ins set start_time='" + startTime + "' where virtualgroup_ins_id=" + id;
      			DbTools.execSql(new String[]{strsql});
	}

	public void setState(int state) throws OperateException  {
		this.state = state;
		// For example, setState(3) on id 12 sends "update t_dynvirtualgroup_ins set state=3 where
		// virtualgroup_ins_id=12".
		String strsql = "update t_dynvirtualgroup_ins set state=" + state + " where virtualgroup_ins_id=" + id;
      	DbTools.execSql(new String[]{strsql});
	}

	public void setProcessIns(ProcessIns processIns) {
		this.processIns = processIns;
	}

	public void setActivityIns(ActivityIns activityIns) {
		this.activityIns = activityIns;
	}

	public void setActivityInsId(int activityInsId) {
		this.activityInsId = activityInsId;
	}


	public void setDynVirtualGroupDefId(int dynVirtualGroupDefId) {
		this.dynVirtualGroupDefId = dynVirtualGroupDefId;
	}

	public void setProcessInsId(int processInsId) {
		this.processInsId = processInsId;
	}
	
}
