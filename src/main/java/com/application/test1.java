/*
 * Creates and starts a process for a fixed goal, taking the goal's second pattern instead of its
 * first. That pattern's solution id drives XML construction and createProcess on the RMI monitor,
 * and the instance is then started as "user1". Flag 1 is used, and exceptions are printed.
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

public class test1 {
	public static int PROCESS_NO = 0;
	public static String PROCESS_XML = "";
	public static int PROCESS_FLAG = 1;
	public static String RMI_ADDRESS = "rmi://" + PowerConfig.getInstance().get("Server") + "/rmi";
	public static String MONITOR_RMI_ADDRESS = "rmi://" + PowerConfig.getInstance().get("Server") + "/monitorrmi";
	public static ProcessMonitor pm = null;
	public static MessageService ms;
	public static MessageProcess mp;
	
	public static void main(String[] args) {
		try {
			Goal goal = PlannerHelper.goalDao.getByName("合同执行").get(0);
			int goalId = goal.getId();
			// Index 1 selects the second pattern, so the goal needs at least two patterns; with
			// one, this throws and the catch prints it.
			Pattern pattern = PlannerHelper.patternDao.getByGoalId(goalId).get(1);
			PROCESS_NO = pattern.getSolutionId();

			String[] planResult = CalneRoService.constructXmlStream(goalId, PROCESS_NO);
			// Element 2 of the result array is the XML for createProcess.
			PROCESS_XML = planResult[2];
			
			pm = MonitorConnection.getProcessMonitor(MONITOR_RMI_ADDRESS);
			String[] s = pm.createProcess(PROCESS_NO, PROCESS_XML, "测试", "test", PROCESS_FLAG, "user1");
			// The instance id arrives as text at index 0 of the create result.
			int processInsId = Integer.parseInt(s[0]);
			// Parsed after creation, so a missing or non-integer args[0] prevents the start call.
			int flag=Integer.parseInt(args[0]);
			pm.startProcess(processInsId, "user1");
			System.out.println("the process has started");
			
		} 
		catch (Exception e) {
			e.printStackTrace();
		};
	}
}
