/*
 * Holds a workflow process model and an element model together in two public, mutable fields so
 * they can be passed around as one value.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import com.garridex.calnero.process.processdefinitionclient.pdmodel.ElementModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;

class PageModel
{
	public WorkflowProcessModel wfpm;
	public ElementModel em;
	
	/**
	 * Stores both references as given, without null checks.
	 */
	PageModel(WorkflowProcessModel wfpm,ElementModel em)
	{
		this.wfpm = wfpm;
		this.em = em;
	}
}
