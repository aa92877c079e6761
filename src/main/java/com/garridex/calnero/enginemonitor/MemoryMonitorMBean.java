package com.garridex.calnero.enginemonitor;

import I18N.I18NTools;

import com.garridex.calnero.enginemonitor.CPU.SystemInformation;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

/**
 * a monitor for Memory, show Memory information.
 */
public class MemoryMonitorMBean extends AbstractDynamicMBean {	
	/**
	 * Figures come in KB from SystemInformation and are returned in MB.
	 */
	protected String getMBeanDescription() {
		return I18NTools.getString(
				"com.garridex.calnero.enginemonitor",
				"mbean.memorymonitor.desc",
				System.getProperty("cLang"));
	}

	protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
		return new MBeanAttributeInfo[] {
				new MBeanAttributeInfo("MaxMemory","double",
						I18NTools.getString(
								"com.garridex.calnero.enginemonitor",
								"mbean.memorymonitor.MaxMemory.desc",
								System.getProperty("cLang")),
						true, false, false),
						new MBeanAttributeInfo("FreeMemory","double",
								I18NTools.getString(
										"com.garridex.calnero.enginemonitor",
										"mbean.memorymonitor.FreeMemory.desc",
										System.getProperty("cLang")),
										true, false, false),
										new MBeanAttributeInfo("UseageMemory","double",
												I18NTools.getString(
														"com.garridex.calnero.enginemonitor",
														"mbean.memorymonitor.UseageMemory.desc",
														System.getProperty("cLang")),
												true, false, false),
												new MBeanAttributeInfo("ResidentMemory","double",
														I18NTools.getString(
																"com.garridex.calnero.enginemonitor",
																"mbean.memorymonitor.ResidentMemory.desc",
																System.getProperty("cLang")),
														true, false, false),
														new MBeanAttributeInfo("Interval", "int",
																I18NTools.getString(
																		"com.garridex.calnero.enginemonitor",
																		"mbean.memorymonitor.Interval.desc",
																		System.getProperty("cLang")),
																true, true, false)};
	}

	
	/**
	 * Physical memory of the whole machine, not the JVM heap limit. 16777216 KB gives 16384.0.
	 */
	public double getMaxMemory() {
		long m = SystemInformation.getMaxMem();
		return m / 1024.0;
	}
	/**
	 * Free physical memory of the whole machine.
	 */
	public double getFreeMemory() {
		long m = SystemInformation.getFreeMem();
		return m / 1024.0;	
	}
	/**
	 * Virtual memory committed to this process, not heap use.
	 */
	public double getUseageMemory() {
		long m = SystemInformation.getMemoryUsage();
		return m / 1024.0;
	}
	/**
	 * VmRSS where /proc exists, else the committed heap.
	 */
	public double getResidentMemory() {
		long m = SystemInformation.getMemoryResident();
		return m / 1024.0;
	}


	/**
	 * Starts at Util.DEFAULT_INTERVAL and changes only through the writable Interval attribute.
	 */
	private int interval = Util.DEFAULT_INTERVAL;
	public int getInterval() {
		return interval;
	}
	public void setInterval(int interval) {
		this.interval=interval;	
	}
}
