package com.garridex.calnero.process.processdefinitionserver;

import com.garridex.calnero.monitor.resourcemanage.Application;

import java.io.Serializable;

public class PDSApplicationInfo implements Serializable {
	/**
	 * Keep this value fixed; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -3937216996384330848L;

	// init application info object
    public PDSApplicationInfo() {
        // Strings start empty rather than null here, but the three-argument constructor leaves
        // appType null, and appParams is null after either constructor.
        applicationID = 0;
        applicationName = "";
        applicationFunc = "";
        appType = "";
        appParams = null;
    }
    
    // init application info object
    public PDSApplicationInfo(int id, String name, String func) {
        // set application id
        applicationID = id;

        // set application name
        applicationName = name;

        // set application func
        applicationFunc = func;
    }

    // set application id
    public void setApplicationID(int id) {
        applicationID = id;
    }

    // get application id
    public int getApplicationID() {
        return applicationID;
    }

    // set application name
    public void setApplicationName(String name) {
        applicationName = name;
    }

    // get application name
    public String getApplicationName() {
        return applicationName;
    }

    // set application func
    public void setApplicationFunc(String func) {
        applicationFunc = func;
    }

    // get application func
    public String getApplicationFunc() {
        return applicationFunc;
    }
    
    public void setAppType(String appType){
    	this.appType=appType; 
    }
    
    public String getAppType(){
    	return appType;
    }
    
    public void setAppParams(Application[] appParams){
    	// Stores the caller's array itself, not a copy, so later changes to its elements show
    	// through getAppParams.
    	this.appParams=appParams;
    }
    
    public Application[] getAppParams(){
    	return appParams;
    } 

    // the application id
    private int applicationID;

    // the application name
    private String applicationName;

    // the application func
    private String applicationFunc;
    
    // app type
    private String appType;
    
    // app params
    private Application[] appParams;
}
