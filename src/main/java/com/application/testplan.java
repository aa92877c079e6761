/*
 * Looks up the goal named "a", takes the solution id of its first pattern, and builds that goal's
 * process XML. It then connects to the process monitor over RMI, creates a process instance from
 * the XML, and starts it as "user1". Static fields carry each intermediate value between these
 * steps. Any exception along the way is printed, and the program ends without starting anything.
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

public class testplan {
    public static int PROCESS_NO=0;
    public static String PROCESS_XML="";
    public static int PROCESS_FLAG=1;
    
    /**
     * Both addresses are built once, at class initialisation, from the "Server" entry of
     * PowerConfig; only the monitor address is used below.
     */
    public static String RMI_ADDRESS="rmi://" + PowerConfig.getInstance().get("Server") + "/rmi";
    public static String MONITOR_RMI_ADDRESS="rmi://" + PowerConfig.getInstance().get("Server") + "/monitorrmi";
    
    public static ProcessMonitor pm=null;
    public static MessageService ms;
    public static MessageProcess mp;

    public static void main(String[] args) {
        try {
            // get(0) takes the first match, so an empty result throws and lands in the catch
            // below.
            Goal goal=PlannerHelper.goalDao.getByName("a").get(0);
            int goalId=goal.getId();
            Pattern pattern=PlannerHelper.patternDao.getByGoalId(goalId).get(0);
            PROCESS_NO=pattern.getSolutionId();
            
            String[] planResult=CalneRoService.constructXmlStream(goalId,PROCESS_NO);
            // Only the third element of the returned array is used, as the process definition XML.
            PROCESS_XML=planResult[2];
            
            pm=MonitorConnection.getProcessMonitor(MONITOR_RMI_ADDRESS);
            String[] s=pm.createProcess(PROCESS_NO,PROCESS_XML,"\u8ba2\u7968\u6d4b\u8bd5","buyTicketTest",PROCESS_FLAG,"user1");
            // The first element of createProcess's result holds the new instance id as text;
            // startProcess needs it as an int.
            int processInsId=Integer.parseInt(s[0]);
            
            Integer.parseInt(args[0]);
            pm.startProcess(processInsId,"user1");
            System.out.println("the process has started");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
