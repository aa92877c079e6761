package com.garridex.calnero.enginemonitor;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.util.dbrmi.RmiServer;
import com.garridex.calnero.util.xml.PropertiesSClass;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

/**
 * It supplies the data about the database Connnection Pool.
 */
public class DbConnPoolMBean extends AbstractDynamicMBean {

	protected String getMBeanDescription() {
		return I18NTools.getString(
				"com.garridex.calnero.enginemonitor",
				"mbean.dbconnpool.desc",
				System.getProperty("cLang"));
	}

	/**
	 * Interval is the only writable attribute. The pool figures are read-only.
	 */
	protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
		return new MBeanAttributeInfo[] {
				new MBeanAttributeInfo("DbConnMaxNum", "int",
						I18NTools.getString(
								"com.garridex.calnero.enginemonitor",
								"mbean.dbconnpool.DbConnMaxNum.desc",
								System.getProperty("cLang")),
						true, false, false),
						new MBeanAttributeInfo("DbConnNumActive", "int",
								I18NTools.getString(
										"com.garridex.calnero.enginemonitor",
										"mbean.dbconnpool.DbConnNumActive.desc",
										System.getProperty("cLang")),
								true, false, false),
								new MBeanAttributeInfo("DbConnNumIdle", "int",
										I18NTools.getString(
												"com.garridex.calnero.enginemonitor",
												"mbean.dbconnpool.DbConnNumIdle.desc",
												System.getProperty("cLang")),
										true, false, false),
										new MBeanAttributeInfo("Interval", "int",
												I18NTools.getString(
														"com.garridex.calnero.enginemonitor",
														"mbean.dbconnpool.Interval.desc",
														System.getProperty("cLang")),
												true, true, false),
						};
	}

	
	/**
	 * Read from dbrmi.xml on every call. A non-numeric max count throws NumberFormatException to
	 * the caller.
	 */
	public int getDbConnMaxNum() throws NumberFormatException, ReadConfigException {
		return Integer.parseInt(PropertiesSClass.getInstance("dbrmi.xml")
				.getMaxCount());
	}
	
	/**
	 * Read live from the pool on each call, with no caching.
	 */
	public int getDbConnNumActive() {
			return RmiServer.db.dbConnectionPool.getNumActive();
	}
	
	public int getDbConnNumIdle() {
			return RmiServer.db.dbConnectionPool.getNumIdle();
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
