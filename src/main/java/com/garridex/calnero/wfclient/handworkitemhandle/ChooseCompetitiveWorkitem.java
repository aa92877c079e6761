/*
 * Claims a work item for a user on the enactment engine. The caller sets workitemID and username,
 * calls chooseWorkitem, and then reads isSucceed. chooseWorkitem looks up the "EnactmentAPI"
 * address in the servlet configuration, gets a ProcessMonitor for it and calls pickWorkItem with
 * the parsed item id. The name fields are only stored for the caller and take no part in the
 * claim. isCompetitive is set false by the constructor and is not changed anywhere in this class.
 */
package com.garridex.calnero.wfclient.handworkitemhandle;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.rmi.RemoteException;

public class ChooseCompetitiveWorkitem
{

    public ChooseCompetitiveWorkitem()
    {
        // workitemName has no field initializer, so this line keeps it from starting as null; the
        // other strings get "" from their declarations.
        isSucceed = false;
        isCompetitive = false;
        workitemName = "";
    }

    /**
     * A null argument is ignored, so the field keeps its previous or initial value; every setter
     * in this class behaves this way.
     */
    public void setWorkitemID(String workitemID)
    {
        if (workitemID != null)
        {
            this.workitemID = workitemID;
            return;
        } else
        {
            return;
        }
    }

    public String getWorkitemID()
    {
        return workitemID;
    }

    public void setUsername(String username)
    {
        if (username != null)
        {
            this.username = username;
            return;
        } else
        {
            return;
        }
    }

    public String getUsername()
    {
        return username;
    }

    public void setWorkitemName(String workitemName)
    {
        if (workitemName != null)
        {
            this.workitemName = workitemName;
            return;
        } else
        {
            return;
        }
    }

    public String getWorkitemName()
    {
        return workitemName;
    }

    public void setProInsName(String proInsName)
    {
        if (proInsName != null)
        {
            this.proInsName = proInsName;
            return;
        } else
        {
            return;
        }
    }

    public String getProInsName()
    {
        return proInsName;
    }

    /**
     * Every failure is caught and turned into isSucceed = false, so nothing is thrown to the
     * caller; with the default empty workitemID, parseInt throws NumberFormatException before any
     * claim is attempted.
     */
    public void chooseWorkitem()
    {
        try
        {			
	    ReadServletConfig r=new ReadServletConfig();
    	// Read from the configuration on every call rather than taken from
    	// Configeration.ENACTMENTSERVICE_ADDRESS.
    	String enactmentAPI=r.getProperty("Wfclient", "EnactmentAPI");	
            ProcessMonitor p = MonitorConnection.getProcessMonitor(enactmentAPI);
            int workitem_ID = Integer.parseInt(workitemID);
            p.pickWorkItem(workitem_ID, username);
            // Reached only after pickWorkItem returns normally.
            isSucceed = true;
            System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.1"));
        }
        catch (RemoteException e)
        {
            // The "1", "2" and "3" after the prefix separate RMI failures, OperateException and
            // any other error in the log.
            System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.2")+"1 : "+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.3")+"RMI"+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.4")+ e.getMessage());
            isSucceed = false;
        }
        catch (OperateException e)
        {
            System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.2")+"2 : "+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.5")+e.getMessage());
            isSucceed = false;
        }
        catch (Exception e)
        {
            System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.2")+"3 : "+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.6")+e.getMessage());
            isSucceed = false;
        }
    }

    public boolean isSucceed;
    public boolean isCompetitive;
    private String workitemID = "";
    private String username = "";
    private String workitemName;
    private String proInsName = "";
}
