package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.rmi.RemoteException;

/**
 * this class works for the reassign control of the ProesscInstance workitem.
 */
public class Reassign {
    /**
     * The target that the workitem assign to .
     */
    private String target;

    /**
     * The workitemid that the user selected.
     */
    private String workItemId;

    /**
     * The name of the user.
     */
    private String userName;

    /**
     * The result of reassigning the workitem.
     */
    private boolean isSucceed;

    /**
     * reassign the workitem and set the result of reassigning.
     */
    public void handleReassignWorkitem(){
        // All three fields must be set through the setters before this runs; nothing here checks
        // them.
        getWorkItemId();
        getTarget();
        getUserName();
        try{
            // A fresh config object and monitor connection are obtained on every call; nothing is
            // kept between reassignments.
            ReadServletConfig config = new ReadServletConfig();
            String enactmentAPI = config.getProperty("Wfclient","EnactmentAPI");
            ProcessMonitor p = MonitorConnection.getProcessMonitor(enactmentAPI);
            // A null or non-numeric workItemId makes parseInt throw NumberFormatException, which
            // the last catch turns into a false result.
            p.reassignWorkItem(Integer.parseInt(workItemId),target,userName);
            // Set only after the remote call returns normally. Every failure path below sets false
            // and only prints to standard output, so callers learn the outcome solely through
            // isSucceed().
            isSucceed=true;
        }
        catch(RemoteException e){
            /* BEGIN I18N */
            System.out.println(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.96")+": "+
                               I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.97")+"API"+e.getMessage());
            /* END I18N */
            isSucceed=false;
        }
        catch(OperateException e){
            /* BEGIN I18N */
            System.out.println(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.96")+": "+
                               I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.98")+"API"+
                               I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.99")+e.getMessage());
            /* END I18N */
            isSucceed=false;
        }
        catch(Exception e){
            /* BEGIN I18N */
            System.out.println(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.96")+": "+
                               I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.100")+"RMI"+e.getMessage());
            /* END I18N */
            isSucceed=false;
        }
    }

    /**
     * set the target of the workitem.
     *
     * @param newTarget the user that the workitem is assigned to
     */

    public void setTarget(String newTarget){
        target=newTarget;
    }

    /**
     * get the target of the workitem.
     *
     * @return target the user that the workitem is assigned to.
     */

    public String getTarget(){
        return target;
    }

    /**
     * set the workitemid that the user selected.
     *
     * @param newWorkItemId the new workitemID that the user selected
     */
    public void setWorkItemId(String newWorkItemId){
        workItemId=newWorkItemId;
    }

    /**
     * get the workitemid that the user selected.
     *
     * @return workItemId the workitemId that the user selected
     */
    public String getWorkItemId(){
        return workItemId;
    }

    /**
     * returns the result of reassigning the workitem.
     *
     * @return isSucceed . This a boolean variable
     */

    public boolean isSucceed(){
        // False until handleReassignWorkitem has run, since a boolean field defaults to false;
        // each run overwrites the previous result.
        return isSucceed;
    }

    /**
     * set the name of user.
     *
     * @param NewUserName This String  the name of user.
     */
    public void setUserName(String NewUserName){
        userName=NewUserName;
    }

    /**
     * get the name of the user .
     *
     * @return userName This String is the name of the user.
     */
    public String getUserName(){
        return userName;
    }
}
