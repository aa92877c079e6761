/*
 * Holds one participant definition: a name, an expression and an expressionCN text, with m_id and
 * processDefId placing it in a process definition. Every field has a setter. The process and
 * activity instance links start null and are set only through setTheProcessIns and
 * setTheActivityIns.
 */
package com.garridex.calnero.enactmentservice.model;

/**
 * 
 * <p>
 * 
 * 参与者数据类
 * 
 * </p>
 *
 * 
 */

public class ParticipantData {
	private int id;
	private String name;
	/**
	 * Stored as given; nothing in this class evaluates it.
	 */
	private String expression;
	private String expressionCN;
	private int m_id;
	private int processDefId;
	/**
	 * These two fields hold the process and activity instance of this ParticipantData only.
	 */
	private ProcessIns theProcessIns;
	private ActivityIns theActivityIns;
	/**
	 * Arguments run id, m_id, processDefId and then the three strings, which differs from the
	 * field order. Three adjacent ints let swapped values compile silently.
	 */
	public ParticipantData(int id,int m_id,int processDefId, String name,String expression,String expressionCN) {
		super();
		this.id = id;
		this.m_id = m_id;
		this.processDefId = processDefId;
		this.name = name;
		this.expression = expression;
		this.expressionCN = expressionCN;
	}
	
	/**
	 * Instance methods read and write per-object state.
	 */
	public ActivityIns getTheActivityIns() {
		return theActivityIns;
	}

	public void setTheActivityIns(ActivityIns theActivityIns) {
		this.theActivityIns = theActivityIns;
	}

	public ProcessIns getTheProcessIns() {
		return theProcessIns;
	}

	public void setTheProcessIns(ProcessIns theProcessIns) {
		this.theProcessIns = theProcessIns;
	}

	public String getExpression() {
		return expression;
	}
	
	public void setExpression(String expression) {
		this.expression = expression;
	}
	public String getExpressionCN() {
		return expressionCN;
	}
	
	public void setExpressionCN(String expressionCN) {
		this.expressionCN = expressionCN;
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
	
	public int getM_id() {
		return m_id;
	}

	public void setM_id(int m_id) {
		this.m_id = m_id;
	}
	
	public int getProcessDefId() {
		return processDefId;
	}

	public void setProcessDefId(int processDefId) {
		this.processDefId = processDefId;
	}
	
	
	
	
}
