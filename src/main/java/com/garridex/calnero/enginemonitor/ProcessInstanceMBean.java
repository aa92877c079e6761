/*
 * Reports and adjusts the process instance list over JMX: the maximum count is read from and
 * written to ProcessInsList, the loaded count is read live, and Interval is a per-instance field.
 * Changing the maximum both persists it in the server config file and applies it to the running
 * list.
 */
package com.garridex.calnero.enginemonitor;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.model.ProcessInsList;
import com.garridex.calnero.management.MBeanConfig;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

public class ProcessInstanceMBean extends AbstractDynamicMBean {
	public ProcessInstanceMBean(String installDir) {
		Config = new MBeanConfig(installDir
				+ Util.DEFAULT_SERVER_CONFIG_FILE);
	}
	/**
	 * Static and replaced by every constructor call, so all instances persist through the config
	 * of the last one built.
	 */
	private static MBeanConfig Config;
	/**
	 * get the mBeanDescription
	 * 
	 * @return
	 */
	protected String getMBeanDescription() {
		return I18NTools.getString("com.garridex.calnero.enginemonitor",
				"mbean.processinstance.desc", System.getProperty("cLang"));
	}

	/**
	 * Get the readable attributes
	 * 
	 * @return
	 */
	protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
		return new MBeanAttributeInfo[] {
				new MBeanAttributeInfo(
						"MaxProcessInsCount",
						"int",
						I18NTools.getString(
								"com.garridex.calnero.enginemonitor",
								"mbean.processinstance.MaxProcessInsCount.desc",
								System.getProperty("cLang")), true, true, false),

				new MBeanAttributeInfo(
						"ProccssInsLoaded",
						"int",
						I18NTools.getString(
								"com.garridex.calnero.enginemonitor",
								"mbean.processinstance.ProccssInsLoaded.desc",
								System.getProperty("cLang")), true, false,
						false),

				new MBeanAttributeInfo("Interval", "int", I18NTools.getString(
						"com.garridex.calnero.enginemonitor",
						"mbean.processinstance.Interval.desc", System
								.getProperty("cLang")), true, true, false)

		};
	}

	/**
	 * get the max process instance number
	 * 
	 * @return
	 */
	public int getMaxProcessInsCount() throws Exception {
		// get the process instance list
		ProcessInsList.getInstance();
		// getInstance() is called only for its effect before the static maxProcessInsCount is
		// read; its return value is discarded.
		return ProcessInsList.maxProcessInsCount;
	}

	/**
	 * set the maximum process instance number
	 */
	public void setMaxProcessInsCount(int s) throws Exception {
		// Rejects zero and negatives before persisting, e.g. s = 0 throws and leaves both the
		// config and the list unchanged.
		if (s <= 0)
			throw new Exception("error:Max process instance count shoule >0");
		// Persisted under the lowercase key maxprocessinscount, then applied to the live list; if
		// the config write throws, the list keeps its old maximum.
		Config.setAttribute("maxprocessinscount", "Enactmentservice",
				String.valueOf(s));
		ProcessInsList.getInstance().setMaxProcessInsCount(s);
	}

	/**
	 * get count of process ins loaded
	 * 
	 * @return
	 */
	public int getProccssInsLoaded() {
		// get the process instance list
		return ProcessInsList.getInstance().getProcessCount();
	}

	/** notice **/
	private int interval = Util.DEFAULT_INTERVAL;

	/**
	 * Get the notice interval.
	 * 
	 * @return
	 */
	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}
}
