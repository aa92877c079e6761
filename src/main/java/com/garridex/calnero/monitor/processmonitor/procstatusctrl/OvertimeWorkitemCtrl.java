/*
 * Dispatches a servlet request's action parameter to one of four workitem operations. Each
 * operation is a single call on a ProcessMonitor that is looked up on first use and then reused by
 * the instance.
 */
package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import javax.servlet.http.HttpServletRequest;

/**
 * Cancels, reassigns, redoes or terminates an overtime workitem through the engine's ProcessMonitor
 * (the Wfclient EnactmentAPI setting, as WorkitemController does).
 */
public class OvertimeWorkitemCtrl {

	ProcessMonitor ctrOverTime;

	/**
	 * On first use this reads the Wfclient EnactmentAPI setting and connects; later calls reuse
	 * ctrOverTime, so a setting changed afterwards is not seen by this instance.
	 */
	private ProcessMonitor monitor() throws Exception {
		if (ctrOverTime == null)
			ctrOverTime = MonitorConnection.getProcessMonitor(new ReadServletConfig().getProperty("Wfclient", "EnactmentAPI"));
		return ctrOverTime;
	}

	public void CancelWorkitem(int ID, String Performer) throws Exception {
		monitor().ignoreWorkItem(ID, Performer);
	}

	public void Reassign(int ID, String Performer, String Operator) throws Exception {
		monitor().reassignWorkItem(ID, Performer, Operator);
	}

	public void Redo(int ID, int delayTime, String Performer) throws Exception {
		monitor().redoWorkItem(ID, delayTime, Performer);
	}

	public void Terminate(int ID, String Performer) throws Exception {
		monitor().terminateWorkItem(ID, Performer);
	}

	public void ActionRequest(HttpServletRequest request) throws Exception {
		String action = "";
		String Performer = "";
		String Operator = "";
		int workItemId;
		int delayTime;
		action = request.getParameter("action");

		// Both numbers are parsed before the action is checked, so a missing or non-numeric
		// workItemId or delayTime throws NumberFormatException, even for actions that never use
		// delayTime.
		workItemId = (Integer.valueOf(request.getParameter("workItemId"))).intValue();
		delayTime = (Integer.valueOf(request.getParameter("delayTime"))).intValue();
		Performer = request.getParameter("Performer");
		Operator = request.getParameter("Operator");

		// A null action throws NullPointerException here; a value matching none of the four names
		// does nothing.
		if(action.equals("CancelWorkitem")){
		    CancelWorkitem(workItemId, Performer);
		}	
		if (action.equals("Reassign")){
		    Reassign(workItemId, Performer, Operator);
		}
		    
		if(action.equals("Redo")){
		    Redo(workItemId, delayTime, Performer);
		}
		
		if(action.equals("Terminate")){
		    Terminate(workItemId, Performer);
		}
	    
	}

}
