/*
 * Holds one delegation rule as loaded from the t_commisionrules table by CommissionRulesInit,
 * which passes each row's columns to the constructor in select order. Times and texts are kept as
 * strings exactly as read. Every field has a getter and a setter, so a rule can be changed after
 * it is loaded.
 */
package com.garridex.calnero.enactmentservice.model;

/**
 * 功能描述：委托规则实现类
 */
public class CommissionRule {
	/**
	 * Argument order matches the select list in CommissionRulesInit.init. Three ints and six
	 * strings sit side by side, so swapped arguments of the same type still compile.
	 */
	public CommissionRule(int ruleId,int participantId,int attoryneyId,String modelName,String startTime,String endTime,String reason,String cancelReason,String cancelTime,int isValid)
	{
		this.ruleId=ruleId;
		this.participantId=participantId;
		this.attoryneyId=attoryneyId;
		this.modelName=modelName;
		this.startTime=startTime;
		this.endTime=endTime;
		this.reason=reason;
		this.cancelReason=cancelReason;
		this.cancelTime=cancelTime;
		this.isValid=isValid;
	}

	private int ruleId;
	private int participantId;
	private int attoryneyId;
	private String modelName;
	private String startTime;
	private String endTime;
	private String reason;
	private String cancelReason;
	private String cancelTime;
	/**
	 * Rules built by CommissionRulesInit always hold 1 here, because its query keeps only rows
	 * with isvalid=1.
	 */
	private int isValid;
	
	public int getRuleId()
	{
		return ruleId;
	}
	public int getParticipantId()
	{
		return participantId;
	}
	public int getAttoryneyId()
	{
		return attoryneyId;
	}
	public String getModelName()
	{
		return modelName;
	}
	public String getStartTime()
	{
		return startTime;
	}
	public String getEndTime()
	{
		return endTime;
	}
	public String getReason()
	{
		return reason;
	}
	public String getCancelReason()
	{
		return cancelReason;
	}
	public int getIsValid()
	{
		return isValid;
	}
	
	public void setRuleId(int ruleId)
	{
		this.ruleId=ruleId;
	}
	public void setParticipantId(int participantId)
	{
		this.participantId=participantId;
	}
	public void setAttoryneyId(int attoryneyId)
	{
		this.attoryneyId=attoryneyId;
	}
	public void setModelName(String modelName)
	{
		this.modelName=modelName;
	}
	public void setStartTime(String startTime)
	{
		this.startTime=startTime;
	}
	public void setEndTime(String endTime)
	{
		this.endTime=endTime;
	}
	public void setReason(String reason)
	{
		this.reason=reason;
	}
	public void setCancelReason(String cancelReason)
	{
		this.cancelReason=cancelReason;
	}
	public void setIsValid(int isValid)
	{
		this.isValid=isValid;
	}
	public String getCancelTime() {
		return cancelTime;
	}
	public void setCancelTime(String cancelTime) {
		this.cancelTime = cancelTime;
	}
	
}
