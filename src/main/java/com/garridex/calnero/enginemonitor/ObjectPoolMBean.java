/*
 * Exposes the engine's four control object pools over JMX: one writable maximum size shared by all
 * four, each pool's active count, and a notice interval. Every getter and the size setter go to
 * the PoolFactory singleton on each call, so readings are live, and the size setter also persists
 * the new size through a config built from the install directory.
 */
package com.garridex.calnero.enginemonitor;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.objectpool.PoolFactory;
import com.garridex.calnero.management.MBeanConfig;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

public class ObjectPoolMBean extends AbstractDynamicMBean {
	public ObjectPoolMBean(String installDir) {
		config = new MBeanConfig(installDir
				+ Util.DEFAULT_SERVER_CONFIG_FILE);
	}

	/**
	 * Static, so each constructor call replaces the config shared by every instance, and
	 * setObjectPoolMaxSize writes through whichever was built last.
	 */
	private static MBeanConfig config;
	
	/**
	 * Get the mbean description
	 * 
	 * @return
	 */
	protected String getMBeanDescription() {
		return I18NTools.getString("com.garridex.calnero.enginemonitor",
				"mbean.objectpool.desc", System.getProperty("cLang"));
	}

	/**
	 * Specify the attributes of the mbean
	 * 
	 * @return
	 */
	protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
		// Each entry gives name, type, description, readable, writable and is-getter flags; only
		// ObjectPoolMaxSize and Interval are writable, matching the two setters.
		return new MBeanAttributeInfo[] {

				new MBeanAttributeInfo(
						"ObjectPoolMaxSize",
						"int",
						I18NTools.getString(
								"com.garridex.calnero.enginemonitor",
								"mbean.objectpool.ObjectPoolMaxSize.desc",
								System.getProperty("cLang")), true, true, false),
				new MBeanAttributeInfo(
						"ProcessControlObjectNumber",
						"int",
						I18NTools
								.getString(
										"com.garridex.calnero.enginemonitor",
										"mbean.objectpool.ProcessControlObjectNumber.desc",
										System.getProperty("cLang")), true,
						false, false),

				new MBeanAttributeInfo(
						"ActivityControlObjectNumber",
						"int",
						I18NTools
								.getString(
										"com.garridex.calnero.enginemonitor",
										"mbean.objectpool.ActivityControlObjectNumber.desc",
										System.getProperty("cLang")), true,
						false, false), new MBeanAttributeInfo(
						"WorkitemControlObjectNumber",
						"int",
						I18NTools
								.getString(
										"com.garridex.calnero.enginemonitor",
										"mbean.objectpool.WorkitemControlObjectNumber.desc",
										System.getProperty("cLang")), true,
						false, false), new MBeanAttributeInfo(
						"QueryControlObjectNumber",
						"int",
						I18NTools
								.getString(
										"com.garridex.calnero.enginemonitor",
										"mbean.objectpool.QueryControlObjectNumber.desc",
										System.getProperty("cLang")), true,
						false, false), new MBeanAttributeInfo("Interval",
						"int", I18NTools.getString(
								"com.garridex.calnero.enginemonitor",
								"mbean.objectpool.Interval.desc", System
										.getProperty("cLang")), true, true,
						false)
		};
	}

	/**
	 * get the max size of the object pool
	 * 
	 * @return
	 */
	public int getObjectPoolMaxSize() {
		// Reports only the ProcessControl pool's limit; setObjectPoolMaxSize gives all four pools
		// the same limit, so after setting 50 this reads 50 and stands for every pool.
		return PoolFactory.getInstance().getProcessControlPool()
				.getMaxActive();
	}

	public void setObjectPoolMaxSize(int objectpoolsize) throws Exception {
		// Zero or negative sizes are rejected before anything is written, so neither the config
		// nor any pool changes.
		if (objectpoolsize <= 0)
			throw new Exception("Object pool maximum size must >0");
		// The value is persisted before any pool changes; if this write throws, all four pools
		// keep their old limit.
		config.setAttribute("ObjectPoolMaxSize", "Enactmentservice", String
				.valueOf(objectpoolsize));
		PoolFactory.getInstance().getProcessControlPool().setMaxActive(
				objectpoolsize);
		PoolFactory.getInstance().getActivityControlPool().setMaxActive(
				objectpoolsize);
		PoolFactory.getInstance().getWorkItemControlPool().setMaxActive(
				objectpoolsize);
		PoolFactory.getInstance().getQueryControlPool().setMaxActive(
				objectpoolsize);

	}

	/**
	 * get number of objects of ProcessControl objectpool
	 * 
	 * @return
	 */
	public int getProcessControlObjectNumber() {
		// Read live from the PoolFactory singleton on each call; the three counters below do the
		// same for their own pools.
		return PoolFactory.getInstance().getProcessControlPool()
				.getNumActive();
	}

	/**
	 * get number of objects of ActivityControl objectpool
	 * 
	 * @return
	 */
	public int getActivityControlObjectNumber() {
		return PoolFactory.getInstance().getActivityControlPool()
				.getNumActive();
	}

	/**
	 * get number of objects of WorkitemControl objectpool
	 * 
	 * @return
	 */
	public int getWorkitemControlObjectNumber() {

		return PoolFactory.getInstance().getWorkItemControlPool()
				.getNumActive();
	}

	/**
	 * get number of objects of QueryControl objectpool
	 * 
	 * @return
	 */
	public int getQueryControlObjectNumber() {
		return PoolFactory.getInstance().getQueryControlPool().getNumActive();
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

	/**
	 * Kept only in this instance, with no range check and no config write, so a new instance
	 * starts again at Util.DEFAULT_INTERVAL.
	 */
	public void setInterval(int interval) {
		this.interval = interval;
	}

}
