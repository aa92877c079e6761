package com.garridex.calnero.wfclient.handworkitemhandle;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.rmi.RemoteException;

/**
 * Reassigns one work item from the current user to a target user through the enactment service.
 */
public class Reassign {

	//userName of the current user
	private String username;

	//current workitem ID
	private String workitemID;

	//user name of the person to whom the workitem is reassigned
	private String targetPerson;

	//the return information of whether the operation if successful
	private boolean isSucceed;
	public Reassign() {

	}

	/*
	 * this method call the interface by RMI to implement the actions and let the user know the result
	 *if execut successfully,the isSucceed is true,otherwise,it is false.
	 */
	public void handleReassignWorkitem() {
		try {
			ReadServletConfig serConf = new ReadServletConfig();
			String enactmentAPI = serConf.getProperty("Wfclient",
					"EnactmentAPI");
			ProcessMonitor p = MonitorConnection.getProcessMonitor(enactmentAPI);
			// workitemID must parse as an int, otherwise the general handler catches the error and
			// isSucceed becomes false.
			p.reassignWorkItem(Integer.parseInt(workitemID),targetPerson, username);
			isSucceed = true;
		}catch (RemoteException e) {
			System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.25")+": "
					+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.26")+"API"+e.getMessage());
			isSucceed = false;
		} catch (OperateException ex) {
			System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.25")+": "
					+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.19")+"API"+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.27")+
					ex.getMessage());
			isSucceed = false;
		}catch (Exception e) {
			System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.25")+": "
					+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.28")+"RMI"+e.getMessage());
			isSucceed = false;
		}
	}

	/*
	 * set the user name of the targetPerson
	 * @param String targetPerson
	 */
	public void setTargetPerson(String targetPerson) {
		this.targetPerson = targetPerson;
	}

	/*
	 * get the user name of the targetPerson
	 * @return the name of the targetPerson
	 */
	public String getTargetPerson() {
		return targetPerson;
	}

	/*
	 * set the workitem ID of the current WorkItem
	 * @param String workItemID
	 */
	public void setWorkitemID(String workitemID) {
		this.workitemID = workitemID;
	}

	/*
	 * get whether the reassignment succeeded
	 * @return whether the reassign is successful.
	 */
	public boolean isSucceed() {
		return isSucceed;
	}

	/*
	 * set the name of the current user
	 * @param String username
	 */
	public void setUserName(String username) {
		this.username = username;
	}
}
