package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;

/**
 * Holds a name, definition id, performer and monitor reference, but both methods have empty bodies
 * and change no state.
 */
public class InsProcess {

	private String name;

	private int theProcessDefID;

	private String thePerformer;

	ProcessMonitor creater;

	public void InsProcessDef(int ProcessDefID, String Performer) {

	}

	public void Action() {

	}
}
