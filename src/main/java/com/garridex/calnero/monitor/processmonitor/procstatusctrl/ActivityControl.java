/*
 * Suspends, resumes or terminates a workflow activity through a ProcessMonitor obtained from the
 * Wfclient EnactmentAPI setting, and reports the outcome as a localized message string instead of
 * throwing. Each of the three methods repeats the same steps: read the configuration, get the
 * monitor, make one activity call, then pick a message from the procstatusctrl bundle. No state is
 * kept between calls, so every call reads the configuration and connects again.
 */
package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.rmi.RemoteException;

public class ActivityControl implements Controller {

	/**
	 * 挂起
	 * @param ID int
	 * @param Performer String
	 * @return String
	 */
	@Override
	public String Hungup(int ID, String Performer) {
		String result = "";
		try {
			ReadServletConfig rsc = new ReadServletConfig();
			String enactmentAPI = rsc.getProperty("Wfclient","EnactmentAPI");
			ProcessMonitor controller =
			        MonitorConnection.getProcessMonitor(enactmentAPI);
			// The success message is assigned only after this call returns; if it throws, a catch
			// block sets result instead.
			controller.suspendActivity(ID, Performer);
			result = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.31");
		}
		catch (OperateException ex) {
			// Operation and remote failures share one message key, and the exception's toString is
			// appended so the caller can see the cause.
			result = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.32") + ex;
		}
		catch (RemoteException ex) {
			result = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.32") + ex;

		}
		catch (Exception ex) {
			// Any other Exception, including one from reading the configuration or getting the
			// monitor, gets its own key, so the text tells whether the failure happened before or
			// inside the activity call.
			result = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.33") + ex;
		}

		return result;
	}

	/**
	 * 恢复
	 * @param ID int
	 * @param Performer String
	 * @return String
	 */
	@Override
	public String Resume(int ID, String Performer) {
		String result = "";
		try {
			ReadServletConfig rsc = new ReadServletConfig();
			String enactmentAPI = rsc.getProperty("Wfclient","EnactmentAPI");
			ProcessMonitor controller =
			        MonitorConnection.getProcessMonitor(enactmentAPI);
			controller.resumeActivity(ID, Performer);
			result = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.31");
		}
		catch (OperateException ex) {
			result = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.34") + ex;
		}
		catch (RemoteException ex) {
			result = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.34") + ex;

		}
		catch (Exception ex) {
			// Unlike the other two methods, this fallback puts "!" between the message and the
			// exception text.
			result = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.35") + "!" + ex;
		}

		return result;
	}

	/**
	 * 终结
	 * @param ID int
	 * @param Performer String
	 * @return String
	 */
	@Override
	public String Terminate(int ID, String Performer) {
		String result = "";
		try {
			ReadServletConfig rsc = new ReadServletConfig();
			String enactmentAPI = rsc.getProperty("Wfclient","EnactmentAPI");
			ProcessMonitor controller =
			        MonitorConnection.getProcessMonitor(enactmentAPI);
			controller.terminateActivity(ID, Performer);
			// All three methods report success with the same key, I18N.31.
			result = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.31");

		}
		catch (OperateException ex) {
			result = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.36") + ex;
		}
		catch (RemoteException ex) {
			result = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.36") + ex;

		}
		catch (Exception ex) {
			result = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.37") + ex;
		}

		return result;
	}
}
