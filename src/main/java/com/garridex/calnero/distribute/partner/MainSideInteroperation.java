/*
 * Holds, as plain mutable fields with getters and setters, the data for one interoperation with a
 * remote server: its alias, process, activity and subprocess instance IDs, an integer state, a
 * mode string and a suspend flag. Setters overwrite values with no checks or synchronization.
 */
package com.garridex.calnero.distribute.partner;

public class MainSideInteroperation {
	private String remoteServerAlias;
    /**
     * Instance IDs start as null, so their getters return null until the matching setter runs.
     */
    private String processInstanceId=null;
    private String activityInstanceId=null;
	
	/**
	 * Starts at 0, the int default, until setState is called.
	 */
	private int state;
	private boolean suspendflag=false;
	/**
	 * Mode and alias also start as null when never set.
	 */
	private String mode;
	private String subProcessInstanceId=null;
	
	public String getActivityInstanceId() {
		return activityInstanceId;
	}

	public String getProcessInstanceId() {
		return processInstanceId;
	}

	public int getState() {
		return state;
	}
    public String getSubProcessInstanceId(){
    	return subProcessInstanceId;
    }
	public void setSubProcessInstanceId(String subProcessInstanceId){
		this.subProcessInstanceId=subProcessInstanceId;
	}
	public void setState(int state) {
		this.state = state;
	}

	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public void setActivityInstanceId(String activityInstanceId) {
		this.activityInstanceId = activityInstanceId;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}
	public String getRemoteServerAlias() {
		return remoteServerAlias;
	}

	public void setRemoteServerAlias(String remoteServerAlias) {
		this.remoteServerAlias = remoteServerAlias;
	}

	public boolean isSuspendflag() {
		return suspendflag;
	}

	public void setSuspendflag(boolean suspendflag) {
		this.suspendflag = suspendflag;
	}
	
	

}
