package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessExteriorAccess;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessFileInfo;

/**
 * Creates and starts an instance of a process definition, given by its id, for a performer:
 * InsProcessDef names the definition, Action creates the instance (named after the definition)
 * through the engine's ProcessMonitor and starts it.
 */
public class InsProcess {

	private String name;

	private int theProcessDefID;

	private String thePerformer;

	ProcessMonitor creater;

	public void InsProcessDef(int ProcessDefID, String Performer) {
		theProcessDefID = ProcessDefID;
		thePerformer = Performer;
	}

	/**
	 * @return the id of the started process instance
	 */
	public int Action() throws Exception {
		PDSProcessFileInfo info = new PDSProcessExteriorAccess().getProcessInfoByID(String.valueOf(theProcessDefID));
		name = info.getProcessName();
		if (creater == null)
			creater = MonitorConnection.getProcessMonitor(new ReadServletConfig().getProperty("Monitor", "EnactmentAPI"));
		String[] result = creater.createProcess(theProcessDefID, info.getProcessPath(), name, name,
				info.getProcessModFlag(), thePerformer);
		int processInsId = Integer.parseInt(result[0]);
		creater.startProcess(processInsId, thePerformer);
		return processInsId;
	}
}
