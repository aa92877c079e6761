/*
 * Mutable holder for the data that starts a process asynchronously: instance and activity ids,
 * definition id, name, description and a server alias. It is built empty and then filled field by
 * field through setters, so any field left unset reads back as null.
 */
package com.garridex.calnero.distribute.event;

/**
 * 异步启动过程的事件
 */
public class AsynchStartProcessEvent extends Event {
	private String processInsId;

	private String activityInsId;

	private String processDefinitionId;

	private String processInstanceName;

	private String description;

	private String serverAlias;

	/**
	 * Leaves every field null; callers must set each value they need.
	 */
	public AsynchStartProcessEvent() {
	}

	public String getProcessInsId() {
		return processInsId;
	}

	public String getActivityInsId() {
		return activityInsId;
	}

	public String getProcessDefinitionId() {
		return processDefinitionId;
	}

	public String getProcessInstanceName() {
		return processInstanceName;
	}

	public String getDescription() {
		return description;
	}

	public void setProcessInsId(String processInsId) {
		this.processInsId = processInsId;
	}

	public void setActivityInsId(String activityInsId) {
		this.activityInsId = activityInsId;
	}

	public void setProcessDefinitionId(String processDefinitionId) {
		this.processDefinitionId = processDefinitionId;
	}

	public void setProcessInstanceName(String processInstanceName) {
		this.processInstanceName = processInstanceName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getServerAlias() {
		return serverAlias;
	}

	public void setServerAlias(String serverAlias) {
		this.serverAlias = serverAlias;
	}
}
