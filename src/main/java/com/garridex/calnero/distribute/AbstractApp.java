/*
 * Base WorkflowEnableApp that stores the ActivityIns it is bound to through a getter and setter,
 * and runs nothing by default.
 */
package com.garridex.calnero.distribute;

import com.garridex.calnero.enactmentservice.model.ActivityIns;

public class AbstractApp implements WorkflowEnableApp {

	protected ActivityIns activityIns;
	
	public AbstractApp() 
	{
	
	}

	public boolean execute(String args[])
	{
		// Ignores args and returns false unless a subclass overrides this.
		return false;
	}
	
	public ActivityIns getActivityIns() {
		return activityIns;
	}

	public void setActivityIns(ActivityIns activityIns) {
		this.activityIns = activityIns;
	}

}
