/*
 * Creates and starts one process instance for a fixed goal name. It looks up the goal and its
 * first pattern, builds the process XML from the pattern's solution id, and asks the RMI process
 * monitor to create and then start the instance with flag 1 as "user1". Command-line arguments are
 * not read, and exceptions are printed.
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

public class automatic {

	public static int PROCESS_NO = 0;
	public static String PROCESS_XML = "";
	/**
	 * Passed unchanged to createProcess; no argument changes it.
	 */
	public static int PROCESS_FLAG = 1;
	public static String RMI_ADDRESS = "rmi://" + PowerConfig.getInstance().get("Server") + "/rmi";
	public static String MONITOR_RMI_ADDRESS = "rmi://" + PowerConfig.getInstance().get("Server") + "/monitorrmi";
	public static ProcessMonitor pm = null;
	public static MessageService ms;
	public static MessageProcess mp;
	
	public static void main(String[] args) {
		try {
			// The goal is found by a fixed name, and only the first match is used.
			Goal goal = PlannerHelper.goalDao.getByName("外部程序调用").get(0);
			int goalId = goal.getId();
			Pattern pattern = PlannerHelper.patternDao.getByGoalId(goalId).get(0);
			PROCESS_NO = pattern.getSolutionId();

			String[] planResult = CalneRoService.constructXmlStream(goalId, PROCESS_NO);
			// Index 2 of the builder's result holds the process XML.
			PROCESS_XML = planResult[2];			
			pm = MonitorConnection.getProcessMonitor(MONITOR_RMI_ADDRESS);
			String[] s = pm.createProcess(PROCESS_NO, PROCESS_XML, "外部程序调用测试", "buyTicketTest", PROCESS_FLAG, "user1");
			// createProcess returns the instance id as text in element 0, and startProcess needs
			// it as an int.
			int processInsId = Integer.parseInt(s[0]);
			pm.startProcess(processInsId, "user1");
			System.out.println("the process has started");
			
		} catch (Exception e) {
			e.printStackTrace();
		};
	}
}
