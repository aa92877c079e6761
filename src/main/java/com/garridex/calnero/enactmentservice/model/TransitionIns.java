/*
 * Records that a transition of a process definition was taken within a process instance under a
 * flow id, and keeps that record in t_transition_ins. The constructors differ in what they write.
 * One only rebuilds the object, one inserts a full row, and one inserts a row holding just the id,
 * to be filled later by the setters. Each setter that changes a definition, instance or flow id
 * updates its columns right after changing the field.
 */
package com.garridex.calnero.enactmentservice.model;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.util.DbTools;

import java.io.Serializable;

public class TransitionIns implements Serializable {

	private int id;
	private int flowId;
	private TransitionDef theTransitionDef;
	private ProcessIns theProcessIns;

	
	/**
	 * Rebuilds an existing record and runs no SQL. The flow id is the second argument here, unlike
	 * in the inserting constructor.
	 */
	public TransitionIns(int id,int flowId,TransitionDef theTransitionDef,ProcessIns theProcessIns)  throws OperateException{
		this.id			=  id;
		this.flowId = flowId;
		this.theTransitionDef	= theTransitionDef;
		this.theProcessIns		= theProcessIns;
	}

	/**
	 * Inserts a full row. The transition definition must already have its ProcessDef, and that
	 * definition its process model, because their ids are read here.
	 */
	public TransitionIns(int id,TransitionDef theTransitionDef,int flow_id, ProcessIns theProcessIns)  throws OperateException{
		this.id					  =  id;
		this.theTransitionDef	  = theTransitionDef;
        this.flowId               = flow_id;
		this.theProcessIns		  = theProcessIns;
		String sql[]={"insert into t_transition_ins(transition_ins_id,transition_id,process_def_id,m_id,flow_id,process_ins_id) values("+id+","+theTransitionDef.getTransitionId()+","+theTransitionDef.getProcessDef().getProcessDefId()+","+theTransitionDef.getProcessDef().getProcessModel().getMId()+","+flow_id+","+theProcessIns.getId()+")"};
		DbTools.execSql(sql);
	}

    /**
     * Inserts a row holding only the id. setTransitionDef, setProcessIns and setFlowId fill in the
     * rest; until then the getters return null or 0.
     */
    public TransitionIns(int id)  throws OperateException{
		this.id			= id;
		String sql[]={"insert into t_transition_ins(transition_ins_id) values("+id+")"};
		DbTools.execSql(sql);
	}

	public TransitionDef getTransitionDef() {		
		return theTransitionDef;
	}

	/**
	 * The definition must already be attached to a ProcessDef with a process model, since the
	 * definition and model ids are copied into the row.
	 */
	public void setTransitionDef(TransitionDef theTransitionDef)  throws OperateException {
		this.theTransitionDef	  = theTransitionDef;
		int transitionDefId		= theTransitionDef.getTransitionId();
		int processDefId		= theTransitionDef.getProcessDef().getProcessDefId();
		int mId					= theTransitionDef.getProcessDef().getProcessModel().getMId();
		String sql[]={"update t_transition_ins set transition_id="+transitionDefId+",process_def_id="+processDefId+",m_id="+mId+" where transition_ins_id="+id};
		DbTools.execSql(sql);
	}

	public void setProcessIns(ProcessIns theProcessIns)  throws OperateException {
		this.theProcessIns		  = theProcessIns;
		int processInsId=theProcessIns.getId();
		String sql[]={"update t_transition_ins set process_ins_id="+processInsId+" where transition_ins_id="+id};
		DbTools.execSql(sql);
	}

	public ProcessIns getProcessIns() {		
		return theProcessIns;
	}
	public int getFlowId() {		
		return flowId;
	}

	public void setFlowId(int flowId)  throws OperateException {
		this.flowId = flowId;
		String sql[]={"update t_transition_ins set flow_id="+flowId+" where transition_ins_id="+id};
		DbTools.execSql(sql);
	}


	public int getId() {		
		return id;
	}
}
