/*
 * A plain mutable holder for one interoperation record, with no logic beyond its getters and
 * setters: remote server, own process instance id, parent process and activity instance ids, an
 * integer state and a mode string. InteroperationPersistencer stores, finds and deletes these
 * records.
 */
package com.garridex.calnero.distribute.partner;

public class SubSideInteroperation {
	private String remoteserver;
	/**
	 * InteroperationPersistencer finds and deletes sub-side records by this id alone, so it has to
	 * tell records apart there.
	 */
	private String processInstanceId;
	private String parentProcessInstanceId;
	private String parentActivityInstanceId;
	/**
	 * Starts at 0 until setState is called; this class gives the value no meaning or range.
	 */
	private int state;
	private String mode;
	public String getParentActivityInstanceId() {
		return parentActivityInstanceId;
	}
	public String getParentProcessInstanceId() {
		return parentProcessInstanceId;
	}
	public String getRemoteserver() {
		return remoteserver;
	}
	public String getProcessInstanceId() {
		return processInstanceId;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setRemoteserver(String remoteserver) {
		this.remoteserver = remoteserver;
	}
	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}
	public void setParentProcessInstanceId(String parentProcessInstanceId) {
		this.parentProcessInstanceId = parentProcessInstanceId;
	}
	public void setParentActivityInstanceId(String parentActivityInstanceId) {
		this.parentActivityInstanceId = parentActivityInstanceId;
	}
	public String getMode() {
		return mode;
	}
	/**
	 * Null is accepted and stored like any other value, as in every setter here.
	 */
	public void setMode(String string) {
		mode = string;
	}
}
