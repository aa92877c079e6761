/*
 * Starts the process planned for one fixed goal, with a run flag taken from the command line. The
 * flow goes from goal lookup to first pattern and its solution id, then to XML construction, then
 * to monitor create and start over RMI. The static PROCESS_NO, PROCESS_XML and pm are set along
 * the way, and exceptions are printed.
 */
package com.application;

import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.MessageProcess;
import com.garridex.calnero.enactmentservice.messageservice.MessageService;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;

import powerx.basic.PowerConfig;
import powerx.kbentity.Goal;
import powerx.kbentity.Pattern;
import powerx.planner.PlannerHelper;
import powerx.util.CalneRoService;

/**
 * 启动BPEL流程
 */

public class contract_BPEL {
	public static int PROCESS_NO = 0;
	public static String PROCESS_XML = "";
	public static String RMI_ADDRESS = "rmi://" + PowerConfig.getInstance().get("Server") + "/rmi";
	public static String MONITOR_RMI_ADDRESS = "rmi://" + PowerConfig.getInstance().get("Server") + "/monitorrmi";
	public static ProcessMonitor pm = null;
	public static MessageService ms;
	public static MessageProcess mp;
	
	public static void main(String[] args) {
		try {
			Goal goal = PlannerHelper.goalDao.getByName("启动BPEL流程").get(0);
			int goalId = goal.getId();
			// args[0] must be an integer, or nothing is created. Adding 2 maps "0" to flag 2 and
			// "1" to flag 3.
			int flag=Integer.parseInt(args[0]);
			int PROCESS_FLAG= 2+flag;
			Pattern pattern = PlannerHelper.patternDao.getByGoalId(goalId).get(0);
			PROCESS_NO = pattern.getSolutionId();

			String[] planResult = CalneRoService.constructXmlStream(goalId, PROCESS_NO);
			// The third element of the builder's output is the definition handed to the monitor.
			PROCESS_XML = planResult[2];
		
			pm = MonitorConnection.getProcessMonitor(MONITOR_RMI_ADDRESS);
			// Creating and starting are separate remote calls, and element 0 of the result is the
			// instance id.
			String[] s = pm.createProcess(PROCESS_NO, PROCESS_XML, "启动BPEL流程测试", "contrack_BPEL_Test", PROCESS_FLAG, "user1");
			int processInsId = Integer.parseInt(s[0]);
			System.out.println("the process has started");
			pm.startProcess(processInsId, "user1");
			// Printed only after startProcess returns without throwing.
			System.out.println("the process has ended!");
		} catch (Exception e) {
			e.printStackTrace();
		};
		
	}

}
