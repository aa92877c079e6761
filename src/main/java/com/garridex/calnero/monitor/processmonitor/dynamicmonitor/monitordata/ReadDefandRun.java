/*
 * Timer task that on each run asks the enactment service whether the monitored process instance
 * still exists, and if so rebuilds its ProcessData and refreshes the monitor view. When the
 * instance is missing or the check fails, it shows a localized message and stops both the applet
 * and the global timer.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitordata;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globaldata;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globals;

import java.util.TimerTask;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/*
 ** TimerTask
 * Set the timer to refresh the dataTransferObj(DefInfor and InsInfor)
 * from the Enactment Service
 * Process the comparing, integrating the Activity and repainting it
 **/
public class ReadDefandRun extends TimerTask{

	private int processInsID;
	private int processDefID;
	private String processInsFlowID;
	public ProcessData[] theProcessData;
	
	public ReadDefandRun(int processInstanceID){
		this.processInsID=processInstanceID;
	}
	    
    /**
     * Returns false both when the instance is absent and when connecting or querying throws, so
     * run treats a failed check like a missing instance.
     */
    public boolean createProcessInsObject(int processInsID){
    	boolean flag=false;
        try {
        	String enactmentAPI = Globaldata.getEnactmentAPI();
            ProcessMonitor newInsObject=MonitorConnection.getProcessMonitor(enactmentAPI);
			flag=newInsObject.hasProcessIns(processInsID);
			
		}catch(Exception e){
			System.out.println(e.getMessage());
		}
		return flag;                	
    }
       
    public void run(){
    	if(createProcessInsObject(processInsID)){
    		// A new ProcessData is made on every run, so no fetched lists carry over between runs.
    		// Whether the view is built or updated depends on the id kept in Globaldata.
    		ProcessData processExeObj = new ProcessData(processInsID);
    		processExeObj.excute();
    	}else{
    	        JOptionPane.showMessageDialog(
    	       (JFrame)null,
                "<html>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitordata","I18N.0")+"</html>",
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitordata","I18N.1"),
                JOptionPane.PLAIN_MESSAGE
                );
    		 // Runs after the modal dialog is closed, and stops further refreshes.
    		 Globals.getApplet().stop();
    	     Globaldata.getGlobalAutoTimer().stop();
    		
    	}
    	
    }
    
    /**
     * Cancels only this task through TimerTask.cancel, without stopping the timer that scheduled
     * it.
     */
    public void stop(){
    	super.cancel();
    }
    
}
