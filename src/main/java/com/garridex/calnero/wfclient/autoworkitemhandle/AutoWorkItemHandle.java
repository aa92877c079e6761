/*
 * Starts the periodic polling of auto work items. run creates a Timer and schedules an
 * AutoWorkItemTimerTask with a start delay and repeat period read from the Wfclient section of the
 * servlet configuration. The task gets the static autoWorkItemList, which it replaces with its own
 * list on each run.
 */
package com.garridex.calnero.wfclient.autoworkitemhandle;

import I18N.I18NTools;

import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.util.LinkedList;
import java.util.Timer;

class AutoWorkItemHandle implements Runnable {

    /**
     * Static, so it is shared across instances; it is handed to each task created in run.
     */
    protected static LinkedList autoWorkItemList;
    private long timerTaskDelay;
    private long timerTaskPeriod;
    private int maxThreads;
    public Runnable theRunnable;


    public AutoWorkItemHandle() {
    }

    public void initAutoWorkItemList(){
        LinkedList autoWorkItemList=new LinkedList();
        autoWorkItemList=null;
    }


    /**
     * get the wfclient delay property
     **/

    public long getTimerTaskDelayProperty(){
            // Defaults to 0 ms, so a null or unparsable value starts the first run at once.
            long timerTaskDelay=0;
		try{
            ReadServletConfig readServlet = new ReadServletConfig();
            String s_delay=readServlet.getProperty("Wfclient","timerTaskDelay");
            if(s_delay!=null){
                timerTaskDelay=Long.parseLong(s_delay) ;
            }
            else{
                System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.12")+"timerTaskDelay");
            }


		}
		catch ( Exception e1 ){
            String err1=e1.getMessage();
			System.out.println("AutoWorkItemHandle"+I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.13")+"delay"+I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.14")+err1);
		}
        return timerTaskDelay;
    }


    /**
     * get the wfclient maxThreads property
     **/
    public int getmaxThreadsProperty(){
            // The default of 20 stays when the value is null or not an integer, since parseInt
            // throws and the catch only logs.
            int maxThreads=20;
		try
		{
            ReadServletConfig readServlet = new ReadServletConfig();
            maxThreads =Integer.parseInt(readServlet.getProperty("Wfclient","maxThreads") ) ;
		}
		catch ( Exception e2 )
		{
            String err2=e2.toString();
			System.out.println(err2);
		}
        return maxThreads;
    }

    /**
     * get the wfclient period property
     **/
    public long getTimerTaskPeriodProperty(){
        // Default of 10000 ms. A null value makes equals throw and an empty value only logs, so
        // both keep the default.
        long timerTaskPeriod=10000;
		try
		{
            ReadServletConfig readServlet = new ReadServletConfig();
            String s_period=readServlet.getProperty("Wfclient","timerTaskPeriod");

            if(!s_period.equals("")){
                timerTaskPeriod=Long.parseLong(s_period) ;
            }
            else
                System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.15")+"timerTaskPeriod");

		}catch ( Exception e3 ){
            String err3=e3.getMessage();
			System.out.println("AutoWorkItemHandle"+I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.16")+"period"+I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.14")+err3);
		}
        return timerTaskPeriod;
    }


    public void run(){
        try{
            Timer timer = new Timer();
            AutoWorkItemTimerTask task=new AutoWorkItemTimerTask(autoWorkItemList);
            long delay=getTimerTaskDelayProperty();
            long period=getTimerTaskPeriodProperty();
            // Runs after delay ms and then repeats every period ms; for example, 0 and 10000 run
            // the task at once and then every ten seconds. A negative delay or a non-positive
            // period throws IllegalArgumentException, which the catch logs.
            timer.schedule(task,delay,period);
        }catch(Exception e4){
            String err4=e4.toString();
            System.out.println("AutowoekItemHandle.run"+I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.14")+err4);
        }
    }
}
