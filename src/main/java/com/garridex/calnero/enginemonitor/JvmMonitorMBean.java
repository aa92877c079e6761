package com.garridex.calnero.enginemonitor;

import I18N.I18NTools;

import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

/*To provide interface to monitor JVM info
 */
public class JvmMonitorMBean extends AbstractDynamicMBean {
	protected String getMBeanDescription() {
		return I18NTools.getString(
				"com.garridex.calnero.enginemonitor",
				"mbean.jvmmonitor.desc",
				System.getProperty("cLang"));
	}

	/**
	 * Memory attributes are read-only and in MB. Interval is the only writable attribute.
	 */
	protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
		return new MBeanAttributeInfo[] {
				new MBeanAttributeInfo("UsedMemory","double",
						I18NTools.getString(
								"com.garridex.calnero.enginemonitor",
								"mbean.jvmmonitor.UsedMemory.desc",
								System.getProperty("cLang")),
						true, false, false),
						new MBeanAttributeInfo("TotalMemory","double",
								I18NTools.getString(
										"com.garridex.calnero.enginemonitor",
										"mbean.jvmmonitor.TotalMemory.desc",
										System.getProperty("cLang")),
										true, false, false),
										new MBeanAttributeInfo("MaxMemory","double",
												I18NTools.getString(
														"com.garridex.calnero.enginemonitor",
														"mbean.jvmmonitor.MaxMemory.desc",
														System.getProperty("cLang")),
												true, false, false),
												new MBeanAttributeInfo("Interval", "int",
														I18NTools.getString(
																"com.garridex.calnero.enginemonitor",
																"mbean.jvmmonitor.Interval.desc",
																System.getProperty("cLang")),
														true, true, false)};
	}


	/**
	 * @return the used memory of  JVM, in MB.
	 */
	public double getUsedMemory() {
		// Used heap is committed minus free. 256 MB committed with 56 MB free gives 200.0.
		long n=Runtime.getRuntime().totalMemory();
		long nn=Runtime.getRuntime().freeMemory();
		return (n-nn)/1024.0/1024.0;
		
	}
	/**
	 * @return the total memory of JVM, in MB.
	 */
	public double getTotalMemory() {
		// Heap committed now, which can grow up to getMaxMemory.
		long n=Runtime.getRuntime().totalMemory();
		return n/1024.0/1024.0;
	}
	/**
	 * @return the max memory of  JVM, in MB.
	 */
	public double getMaxMemory() {
		// Long.MAX_VALUE when the JVM has no heap limit.
		long m=Runtime.getRuntime().maxMemory();
		return m/1024.0/1024.0;
	}

	/**
	 * Starts at Util.DEFAULT_INTERVAL and changes only through the writable Interval attribute.
	 */
	private int interval=Util.DEFAULT_INTERVAL;
	public int getInterval() {
		return interval;
	}
	public void setInterval(int interval) {
		this.interval=interval;
		
	}
	

}
