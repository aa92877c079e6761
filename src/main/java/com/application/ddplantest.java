/*
 * Launches the process for a fixed goal name with a flag offset from the command line. The goal
 * resolves to its first pattern, whose solution id selects the XML to build. The instance is
 * created with the plain createProcess call and then started with startProcess4Invoke, passing
 * null as the last argument. Errors are printed.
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

public class ddplantest {
	public static int PROCESS_NO = 0;
	public static String PROCESS_XML = "";
	public static String RMI_ADDRESS = "rmi://" + PowerConfig.getInstance().get("Server") + "/rmi";
	public static String MONITOR_RMI_ADDRESS = "rmi://" + PowerConfig.getInstance().get("Server") + "/monitorrmi";
	public static ProcessMonitor pm = null;
	public static MessageService ms;
	public static MessageProcess mp;
	
	public static void main(String[] args) {
		try {
            // args[0] must be an integer; it is parsed first, so a bad value aborts before any
            // lookup.
            int flag=Integer.parseInt(args[0]);
			
			// With args[0] "0" the flag is 2; with "3" it is 5.
			int PROCESS_FLAG= 2+flag;
			Goal goal = PlannerHelper.goalDao.getByName("buyTicket").get(0);
		    int goalId = goal.getId();
		    
			Pattern pattern = PlannerHelper.patternDao.getByGoalId(goalId).get(0);
			PROCESS_NO = pattern.getSolutionId();

			String[] planResult = CalneRoService.constructXmlStream(goalId, PROCESS_NO);
			// Element 2 of the builder's result array is the process XML.
			PROCESS_XML = planResult[2];

			pm = MonitorConnection.getProcessMonitor(MONITOR_RMI_ADDRESS);
			String[] s = pm.createProcess(PROCESS_NO, PROCESS_XML, "Test", "Test", PROCESS_FLAG, "user1");
			// Element 0 of the create result is the instance id used to start it.
			int processInsId = Integer.parseInt(s[0]);

			pm.startProcess4Invoke(processInsId, "user1",null);
			System.out.println("the process has started");
		} 
		catch (Exception e) {
			e.printStackTrace();
		};
		
	}
}
