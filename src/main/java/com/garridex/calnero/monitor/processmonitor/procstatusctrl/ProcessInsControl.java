/*
 * Suspends, resumes or terminates a process instance through the engine's ProcessMonitor and
 * reports the outcome as a localized message string instead of throwing. Each method reads the
 * Wfclient EnactmentAPI setting and gets a monitor anew on every call, then makes one engine call.
 * On success each method returns the text for key I18N.31.
 */
package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.rmi.RemoteException;

public class ProcessInsControl implements Controller {

	/**
	 * Suspends instance ID. Any exception is caught, a localized prefix is chosen by exception
	 * type and the exception text is appended, so callers must inspect the returned string to
	 * detect failure.
	 */
	public String Hungup(int ID, String Performer) {
		String result = "";
		try {
			String enactmentAPI = new ReadServletConfig().getProperty(
					"Wfclient", "EnactmentAPI");
			ProcessMonitor controller = MonitorConnection
					.getProcessMonitor(enactmentAPI);
			// If suspendProcess throws, control skips the success text below, so the result holds
			// only the failure message.
			controller.suspendProcess(ID, Performer);

			result += I18NTools.getString(
					"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
					"I18N.31");

		} catch (OperateException e) {
			result += I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
							"I18N.32")
					+ e;

		} catch (RemoteException e) {
			result += I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
							"I18N.32")
					+ e;

		} catch (NullPointerException e) {
			// Only this branch puts a colon between the message and the exception text.
			result += I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
							"I18N.32") + ":" + e;

		} catch (Exception e) {
			// Any other Exception, for example one from the configuration read or the monitor
			// lookup, gets key I18N.47, which all three methods share.
			result += I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
							"I18N.47")
					+ e;
		}
		return result;
	}

	/**
	 * Same flow as Hungup but with resumeProcess; here a NullPointerException gets key I18N.94,
	 * while operation and remote failures get I18N.93.
	 */
	public String Resume(int ID, String Performer) {
		String result = "";
		try {
			String enactmentAPI = new ReadServletConfig().getProperty(
					"Wfclient", "EnactmentAPI");
			ProcessMonitor controller = MonitorConnection
					.getProcessMonitor(enactmentAPI);
			controller.resumeProcess(ID, Performer);
			result += I18NTools.getString(
					"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
					"I18N.31");

		} catch (OperateException e) {
			result += I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
							"I18N.93")
					+ e;

		} catch (RemoteException e) {
			result += I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
							"I18N.93")
					+ e;

		} catch (NullPointerException e) {
			result += I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
							"I18N.94")
					+ e;

		} catch (Exception e) {
			result += I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
							"I18N.47")
					+ e;
		}
		return result;
	}

	/**
	 * Same flow with terminateProcess; operation, remote and null-pointer failures all share key
	 * I18N.95.
	 */
	public String Terminate(int ID, String Performer) {
		String result = "";
		try {
			String enactmentAPI = new ReadServletConfig().getProperty(
					"Wfclient", "EnactmentAPI");
			ProcessMonitor controller = MonitorConnection
					.getProcessMonitor(enactmentAPI);
			controller.terminateProcess(ID, Performer);
			result += I18NTools.getString(
					"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
					"I18N.31");

		} catch (OperateException e) {
			result += I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
							"I18N.95")
					+ e;

		} catch (RemoteException e) {
			result += I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
							"I18N.95")
					+ e;

		} catch (NullPointerException e) {
			result += I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
							"I18N.95")
					+ e;

		} catch (Exception e) {
			result += I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
							"I18N.47")
					+ e;
		}
		return result;
	}

}
