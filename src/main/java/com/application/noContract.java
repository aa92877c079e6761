/*
 * Starts the process for one fixed goal on the RMI monitor. It takes the flag from args[0] offset
 * by 2, resolves the goal's first pattern to a solution id, builds XML from it, and creates and
 * starts the instance as "user1". Exceptions are printed.
 */
package com.application;

import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;

import powerx.basic.PowerConfig;
import powerx.kbentity.Goal;
import powerx.kbentity.Pattern;
import powerx.planner.PlannerHelper;
import powerx.util.CalneRoService;

public class noContract {
	public static int PROCESS_NO = 0;
	public static String PROCESS_XML = "";
	public static String RMI_ADDRESS = "rmi://" + PowerConfig.getInstance().get("Server") + "/rmi";
	public static String MONITOR_RMI_ADDRESS = "rmi://" + PowerConfig.getInstance().get("Server") + "/monitorrmi";
	public static ProcessMonitor pm = null;
	
	public static void main(String[] args) {
		try {
			Goal goal = PlannerHelper.goalDao.getByName("采购前期").get(0);
			int goalId = goal.getId();
			// Parsed before any remote work, so a bad argument means nothing is created. For
			// example, "1" gives flag 3.
			int flag=Integer.parseInt(args[0]);
			int PROCESS_FLAG= 2+flag;
			Pattern pattern = PlannerHelper.patternDao.getByGoalId(goalId).get(0);
			PROCESS_NO = pattern.getSolutionId();

			String[] planResult = CalneRoService.constructXmlStream(goalId, PROCESS_NO);
			// Index 2 of the result is the process XML passed to createProcess.
			PROCESS_XML = planResult[2];

			pm = MonitorConnection.getProcessMonitor(MONITOR_RMI_ADDRESS);
			String[] s = pm.createProcess(PROCESS_NO, PROCESS_XML, "无合同采购测试", "noContrackTest", PROCESS_FLAG, "user1");
			// The instance id comes back as text in element 0 of the array.
			int processInsId = Integer.parseInt(s[0]);
			System.out.println("the process has started!");
			pm.startProcess(processInsId, "user1");
			// Printed only when startProcess returns normally.
			System.out.println("the process has ended!");
		} catch (Exception e) {
			e.printStackTrace();
		};
	}
}
