/*
 * Command-line launcher that turns a goal name into a started process instance on the remote
 * monitor. main reads an integer flag and a goal name from args, finds the goal and its first
 * pattern, and builds the process XML from that pattern's solution id. It then creates and starts
 * the instance over RMI using the 4Invoke calls, filling PROCESS_NO, PROCESS_XML and pm in that
 * order. Any exception is caught and printed.
 */
package com.application;

import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.MessageProcess;
import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.MonitorInterface;
import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.ProcessControl;
import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.ProcessScheduler;
import com.garridex.calnero.enactmentservice.messageservice.MessageService;
import com.garridex.calnero.enactmentservice.model.ProcessIns;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;

import powerx.basic.PowerConfig;
import powerx.kbentity.Goal;
import powerx.kbentity.Pattern;
import powerx.planner.PlannerHelper;
import powerx.util.CalneRoService;

public class TransTicketPatternParas {
	public static int PROCESS_NO = 0;
	public static String PROCESS_XML = "";
	public static String RMI_ADDRESS = "rmi://" + PowerConfig.getInstance().get("Server") + "/rmi";
	public static String MONITOR_RMI_ADDRESS = "rmi://" + PowerConfig.getInstance().get("Server") + "/monitorrmi";
	static Process pp = null;
	static String operator = null;
	static String datavalue = null;
	public static ProcessIns processInstance = null;
	static Boolean flag1 = false;
	public static ProcessMonitor pm = null;
	public static ProcessControl pc = null;
	public static MessageService ms;
	private static MonitorInterface Scheduler = null;
	public static ProcessScheduler ps;
	public static MessageProcess mp;
	public static Goal goal = null;
	public static String[] Paras = null;

	public static void main(String[] args) {
		try{
			// args[0] must parse as an integer, or the catch prints the error before any lookup.
			// The flag is offset by 2, so "1" gives PROCESS_FLAG 3.
			int flag=Integer.parseInt(args[0]);
			int PROCESS_FLAG= 2+flag;
			// args[1] names the goal and only the first goal returned is used. This local hides
			// the static field goal, which main leaves unset.
			Goal goal = PlannerHelper.goalDao.getByName(args[1]).get(0);
		    int goalId = goal.getId();
			// The first pattern's solution id is used both to build the XML and to create the
			// instance.
			Pattern pattern = PlannerHelper.patternDao.getByGoalId(goalId).get(0);
			PROCESS_NO = pattern.getSolutionId();
			String[] planResult = CalneRoService.constructXmlStream(goalId, PROCESS_NO);
			PROCESS_XML = planResult[2]; 
	
			pm = MonitorConnection.getProcessMonitor(MONITOR_RMI_ADDRESS);
			// Element 0 of the returned array is the new instance id as text.
			String[] s = pm.createProcess4Invoke(PROCESS_NO, PROCESS_XML, "Test", "Test", PROCESS_FLAG, "user1",null);
			int processInsId = Integer.parseInt(s[0]);
			// Starting needs the id from the create step, so these two calls must keep this order.
			pm.startProcess4Invoke(processInsId, "user1",null);
			System.out.println("the process has started");
			System.out.println("The ProcessInstance's id is "+processInsId+"; The goal's name is "+args[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
