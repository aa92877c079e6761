/*
 * Runs the process for one fixed goal name through the remote monitor. main reads a flag from
 * args[0] and offsets it by 2. It then resolves the goal's first pattern, builds the XML from the
 * pattern's solution id, and creates and starts the instance as "user1". Failures at any step are
 * caught and printed.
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

public class contract_execution {
	public static int PROCESS_NO = 0;
	public static String PROCESS_XML = "";
	public static String RMI_ADDRESS = "rmi://" + PowerConfig.getInstance().get("Server") + "/rmi";
	public static String MONITOR_RMI_ADDRESS = "rmi://" + PowerConfig.getInstance().get("Server") + "/monitorrmi";
	public static ProcessMonitor pm = null;
	public static MessageService ms;
	public static MessageProcess mp;
	
	public static void main(String[] args) {
		try {
			Goal goal = PlannerHelper.goalDao.getByName("合同执行").get(0);
			int goalId = goal.getId();
			// This parse happens before any remote call, so a bad or missing argument stops the
			// run with nothing created. For example, "2" gives PROCESS_FLAG 4.
			int flag=Integer.parseInt(args[0]);
			int PROCESS_FLAG= 2+flag;
			Pattern pattern = PlannerHelper.patternDao.getByGoalId(goalId).get(0);
			// The solution id of the first pattern becomes the process number used in both later
			// calls.
			PROCESS_NO = pattern.getSolutionId();

			String[] planResult = CalneRoService.constructXmlStream(goalId, PROCESS_NO);
			PROCESS_XML = planResult[2];
			
			pm = MonitorConnection.getProcessMonitor(MONITOR_RMI_ADDRESS);
			// Element 0 of the returned array carries the new instance id as a decimal string.
			String[] s = pm.createProcess(PROCESS_NO, PROCESS_XML, "合同的执行测试", "noContrackTest", PROCESS_FLAG, "user1");
			int processInsId = Integer.parseInt(s[0]);
			System.out.println("the process has started");
			pm.startProcess(processInsId, "user1");
			// Reached only if startProcess returns without throwing.
			System.out.println("the process has ended!");
		} catch (Exception e) {
			e.printStackTrace();
		};
	}
}
