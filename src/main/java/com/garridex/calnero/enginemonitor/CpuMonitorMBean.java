package com.garridex.calnero.enginemonitor;

import I18N.I18NTools;

import com.garridex.calnero.enginemonitor.CPU.SystemInformation;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

/**
 * a monitor for CPU, show CPU information.
 */
public class CpuMonitorMBean extends AbstractDynamicMBean {

	protected String getMBeanDescription() {
		return I18NTools.getString(
				"com.garridex.calnero.enginemonitor",
				"mbean.cpumonitor.desc",
				System.getProperty("cLang"));
	}

	/**
	 * Each name matches a getter below, e.g. "CPUUseage" and getCPUUseage. Interval is the only
	 * writable attribute.
	 */
	protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
		return new MBeanAttributeInfo[] {
				new MBeanAttributeInfo("CPUNumber", "int",
						I18NTools.getString(
								"com.garridex.calnero.enginemonitor",
								"mbean.cpumonitor.CPUNumber.desc",
								System.getProperty("cLang")),
						true, false, false),
						new MBeanAttributeInfo("CPUUseage", "double",
								I18NTools.getString(
										"com.garridex.calnero.enginemonitor",
										"mbean.cpumonitor.CPUUseage.desc",
										System.getProperty("cLang")),
										true, false, false),
										new MBeanAttributeInfo("Interval", "int",
												I18NTools.getString(
														"com.garridex.calnero.enginemonitor",
														"mbean.cpumonitor.Interval.desc",
														System.getProperty("cLang")),
												true, true, false) };
	}

	public int getCPUNumber() {
		return SystemInformation.getCPUs();
	}
	
	/**
	 * Percent of one processor between successive calls, not divided by the processor count. 500
	 * ms of CPU over 1000 ms gives 50.0. The start values are static and shared by every instance.
	 * The first call measures from 0 and so returns close to 0. Two calls in the same millisecond
	 * divide by zero and give Infinity or NaN.
	 */
	public double getCPUUseage() {	
		long endCputime = SystemInformation.getProcessCPUTime();
        long endTime = System.currentTimeMillis();
        double usage = 100d * ((double) (endCputime - startCputime)/(endTime - startTime));
        startCputime = endCputime;
        startTime = endTime;
        return usage;
	}
	private static long startCputime = 0;
	private static long     startTime = 0;
	
	private int interval = Util.DEFAULT_INTERVAL;
	public int getInterval() {
		return interval;
	}
	public void setInterval(int interval) {
		this.interval=interval;	
	}
}
