package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.rmi.RemoteException;

/**
 * Every operation here opens its own monitor connection and never throws. The outcome is returned
 * as text: the I18N.31 message on success, otherwise an error message followed by the exception's
 * toString().
 */
public class WorkitemController implements Controller
{
    /**
    * suspend a running WorkItem
    * @param ID ID of a WorkItem
    * @param Operator  the operator's name
    * @return String the state of result
    */
    @Override
    public String Hungup(int ID,String Operator){
        // Starts empty, so the single appended message is the whole result.
        String result = "";
        try{
            ReadServletConfig config = new ReadServletConfig();
            String enactmentAPI = config.getProperty("Wfclient","EnactmentAPI");
            ProcessMonitor controller = MonitorConnection.getProcessMonitor(enactmentAPI);
            controller.suspendWorkItem(ID,Operator);
            result = result+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.31");
        }catch(OperateException e){
            // OperateException and RemoteException share the I18N.32 text.
            result = result+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.32") +e;
        }catch(RemoteException e){
            // RemoteException must stay ahead of catch(Exception), since Java rejects a subclass
            // catch placed after its superclass.
            result = result+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.32")+ e;
        }catch(Exception e){
            // Any other exception, such as one from reading the config or connecting, gets the
            // separate I18N.115 text.
            result = result+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.115") + e;
        }
        return result;
    }
    /**
     * Resume a suspend-ed workItem
     * @param ID ID of a WorkItem
     * @param Operator the operator's name
     * @return String the state of result
     */
    @Override
    public String Resume(int ID,String Operator){
        String result = "";
        try{
            ReadServletConfig config = new ReadServletConfig();
            String enactmentAPI = config.getProperty("Wfclient","EnactmentAPI");
            ProcessMonitor controller = MonitorConnection.getProcessMonitor(enactmentAPI);
            controller.resumeWorkItem(ID,Operator);
            // Plain assignment gives the same text as appending, because result is still empty
            // here.
            result = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.31");
        }catch(OperateException e){
            result = result+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.116")+e;
        }catch(RemoteException e){
            result = result + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.116") + e;
        }catch(Exception e){
            // Only this branch puts a colon between the message and the exception; the two
            // branches above use the same I18N.116 text without it.
            result = result + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.116") + ":" + e;
        }
        return result;
    }
    /**
     * Terminate a WorkItem
     * @param ID ID of a WorkItem
     * @param Operator the operator's name
     * @return String the state of result
     */
    @Override
    public String Terminate(int ID,String Operator){
        String result= "";
        try{
            ReadServletConfig config = new ReadServletConfig();
            String enactmentAPI = config.getProperty("Wfclient","EnactmentAPI");
            ProcessMonitor controller = MonitorConnection.getProcessMonitor(enactmentAPI);
            controller.terminateWorkItem(ID,Operator);
            result = result+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.31");
        }catch(OperateException e){
            result = result+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.117") + e;
        }catch(RemoteException e){
            result = result+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.117") + e;
        }catch(Exception e){
            // Exceptions outside the two caught types use I18N.118, kept apart from the operation
            // failures above.
            result = result+  I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.118") + e;
        }
        return result;
    }
    /**
     * ignore a WorkItem
     * @param ID ID of a WorkItem
     * @param Operator the operator's name
     * @return String the state of result
     */
    public String ignore(int ID,String Operator){
        String result= "";
        try{
            ReadServletConfig config = new ReadServletConfig();
            String enactmentAPI = config.getProperty("Wfclient","EnactmentAPI");
            ProcessMonitor controller = MonitorConnection.getProcessMonitor(enactmentAPI);
            controller.ignoreWorkItem(ID,Operator);
            result = result+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.31");
        }catch(OperateException e){
            result = result+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.119") + e;
        }catch(RemoteException e){
            result = result+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.119") + e;
        }catch(Exception e){
            result = result+  I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.120") + e;
        }
        return result;
    }
    /**
     * redo a workItem
     * @param ID ID of a WorkItem
     * @param delayTime the delay time for redoing the workItem
     * @param Operator the operator's name
     * @return String the state of result
     */
    public String redo(int ID,int delayTime,String Operator){
        String result= "";
        try{
            ReadServletConfig config = new ReadServletConfig();
            String enactmentAPI = config.getProperty("Wfclient","EnactmentAPI");
            ProcessMonitor controller = MonitorConnection.getProcessMonitor(enactmentAPI);
            // delayTime is passed on unchecked; zero or negative values are left to the process
            // monitor.
            controller.redoWorkItem(ID,delayTime,Operator);
            result = result+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.31");
        }catch(OperateException e){
            result = result+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.121")+ e;
        }catch(RemoteException e){
            result = result + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.121") + e;
        }catch(Exception e){
            result = result +  I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.122") + e;
        }
        return result;
    }
    /**
     * reassign a workItem to a user
     * @param ID ID of a WorkItem
     * @param targetPerson the targetPerson's ID
     * @param Operator the operator's name
     * @return String the state of result
     */
    public String Reassign(int ID,String targetPerson,String Operator){
        String result= "";
        try{
            ReadServletConfig config = new ReadServletConfig();
            String enactmentAPI = config.getProperty("Wfclient","EnactmentAPI");
            ProcessMonitor controller = MonitorConnection.getProcessMonitor(enactmentAPI);
            // This method has no OperateException branch, so every failure other than a
            // RemoteException reports the I18N.124 text.
            controller.reassignWorkItem(ID,targetPerson,Operator);
            result = result+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.31");
        }catch(RemoteException e){
            result = result+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.123")+ e;
        }catch(Exception e){
            result = result+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.124") + e;
        }
        return result;
    }
}
