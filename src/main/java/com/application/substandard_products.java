/*
 * Runs one fixed goal's process end to end on the remote monitor with flag 1. The goal lookup, the
 * first pattern's solution id and the constructed XML feed createProcess. The resulting id is then
 * passed to startProcess as "user1". Exceptions from any of these steps are caught and printed.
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

public class substandard_products {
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
			Goal goal = PlannerHelper.goalDao.getByName("验收入库不合格产品处理").get(0);
			int goalId = goal.getId();
			Pattern pattern = PlannerHelper.patternDao.getByGoalId(goalId).get(0);
			// The first pattern's solution id serves as the process number for both later calls.
			PROCESS_NO = pattern.getSolutionId();

			String[] planResult = CalneRoService.constructXmlStream(goalId, PROCESS_NO);
			// The process definition is the third element of the builder's output.
			PROCESS_XML = planResult[2];
			
			pm = MonitorConnection.getProcessMonitor(MONITOR_RMI_ADDRESS);
			String[] s = pm.createProcess(PROCESS_NO, PROCESS_XML, "验收入库不合格产品处理测试", "noContrackTest", PROCESS_FLAG, "user1");
			// Element 0 of the create result must parse as an int id.
			int processInsId = Integer.parseInt(s[0]);
			// A missing or non-integer args[0] throws after creation but before startProcess.
			int flag=Integer.parseInt(args[0]);
			pm.startProcess(processInsId, "user1");
			System.out.println("the process has started");
			
		} 
		catch (Exception e) {
			e.printStackTrace();
		};
	}
}
