package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;

import javax.servlet.http.HttpServletRequest;

/**
 * Each operation method has an empty body, so calling it has no effect on the workitem.
 */
public class OvertimeWorkitemCtrl {

	ProcessMonitor ctrOverTime;

	public void CancelWorkitem(int ID, String Performer) {
	}

	public void Reassign(int ID, String Performer, String Operator) {
	}

	public void Redo(int ID, int delayTime, String Performer) {
	}

	public void Terminate(int ID, String Performer) {
	}

	/**
	 * Parses workItemId and delayTime with Integer.valueOf, so a missing or non-numeric parameter
	 * throws NumberFormatException before any action check; a missing "action" throws
	 * NullPointerException at the first equals.
	 */
	public void ActionRequest(HttpServletRequest request) {
		String action = "";
		String Performer = "";
		String Operator = "";
		int workItemId;
		int delayTime;
		action = request.getParameter("action");

		workItemId = (Integer.valueOf(request.getParameter("workItemId"))).intValue();
		delayTime = (Integer.valueOf(request.getParameter("delayTime"))).intValue();
		Performer = request.getParameter("Performer");
		Operator = request.getParameter("Operator");

		if(action.equals("CancelWorkitem")){
		    
		}	
		if (action.equals("Reassign")){
		    
		}
		    
		if(action.equals("Redo")){
		    
		}
		
		if(action.equals("Terminate")){
		    
		}
	    
	}

}
