/*
 * Reports the engine thread pool over JMX by fetching it from the PoolFactory singleton on every
 * read, and persists a thread cache size to the server config file. Each read throws when the
 * factory has no thread pool yet, instead of returning zero. The cache size setter only writes
 * config; nothing here changes the running pool, and the cache size getter returns the live thread
 * count, the same value ThreadCount reports.
 */
package com.garridex.calnero.enginemonitor;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.objectpool.PoolFactory;
import com.garridex.calnero.management.MBeanConfig;
import com.garridex.calnero.threadpool.ThreadPool;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

public class ThreadPoolMBean extends AbstractDynamicMBean {

	public ThreadPoolMBean(String installDir) {
		config = new MBeanConfig(installDir
				+ Util.DEFAULT_SERVER_CONFIG_FILE);
	}

	/**
	 * Static and replaced on every construction, so setThreadCacheSize writes through the config
	 * built by the most recent instance.
	 */
	private static MBeanConfig config;
	
	/**
	 * Get the mbean description
	 * 
	 * @return
	 */
	protected String getMBeanDescription() {
		return I18NTools.getString("com.garridex.calnero.enginemonitor",
				"mbean.threadpool.desc", System.getProperty("cLang"));
	}

	/**
	 * Specify the attributes of the mbean
	 * 
	 * @return
	 */
	protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
		return new MBeanAttributeInfo[] {
				new MBeanAttributeInfo(
						"ThreadCacheSize",
						"int",
						I18NTools.getString(
								"com.garridex.calnero.enginemonitor",
								"mbean.threadpool.ThreadCacheSize.desc",
								System.getProperty("cLang")), true, true, false),
				new MBeanAttributeInfo(
						"ThreadCount",
						"int",
						I18NTools
								.getString(
										"com.garridex.calnero.enginemonitor",
										"mbean.threadpool.ThreadCount.desc",
										System.getProperty("cLang")), true,
						false, false), new MBeanAttributeInfo(
						"UsedThreads",
						"int",
						I18NTools.getString(
								"com.garridex.calnero.enginemonitor",
								"mbean.threadpool.UsedThreads.desc", System
										.getProperty("cLang")), true, false,
						false), new MBeanAttributeInfo("IdleThreads", "int",
						I18NTools.getString(
								"com.garridex.calnero.enginemonitor",
								"mbean.threadpool.IdleThreads.desc", System
										.getProperty("cLang")), true, false,
						false),
				new MBeanAttributeInfo("Interval", "int", I18NTools.getString(
						"com.garridex.calnero.enginemonitor",
						"mbean.threadpool.Interval.desc", System
								.getProperty("cLang")), true, true, false)

		};
	}

	/**
	 * get the maximum size of thread pool cache
	 * 
	 * @return
	 */
	public int getThreadCacheSize() throws Exception {
		// Reads the live pool's thread count, not the persisted setting, so after
		// setThreadCacheSize(20) this still shows the running pool's count.
		ThreadPool threadcache = PoolFactory.getInstance().getThreadPool();
		if (threadcache == null)
			throw new Exception("error,thread pool has not been initialized.");
		return threadcache.getthreadcount();
	}

	/**
	 * Rejects zero and negatives; otherwise only the ThreadCacheSize config attribute changes and
	 * the running pool is left as it is.
	 */
	public void setThreadCacheSize(int s) throws Exception {
		if (s <= 0)
			throw new Exception("Thread pool maximum size must >0");
		config.setAttribute("ThreadCacheSize", "Enactmentservice", String
				.valueOf(s));
	}

	/**
	 * get thread count
	 * 
	 * @return
	 */
	public int getThreadCount() throws Exception {
		ThreadPool threadcache = PoolFactory.getInstance().getThreadPool();
		if (threadcache == null)
			throw new Exception("error,thread pool has not been initialized.");
		return threadcache.getthreadcount();
	}

	/**
	 * get number of used threads
	 * 
	 * @return
	 */
	public int getUsedThreads() throws Exception {
		// Same null guard as the other readers: a thread pool not yet created surfaces as an
		// exception rather than a zero count.
		ThreadPool threadcache = PoolFactory.getInstance().getThreadPool();
		if (threadcache == null)
			throw new Exception("error,thread pool has not been initialized.");
		return threadcache.getusedthreads();
	}

	/**
	 * get number of idle threads
	 * 
	 * @return
	 */
	public int getIdleThreads() throws Exception {
		ThreadPool threadcache = PoolFactory.getInstance().getThreadPool();
		if (threadcache == null)
			throw new Exception("error,thread pool has not been initialized.");
		return threadcache.getidlethreads();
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
	 * Stored only in this instance with no range check; unlike the size setter it is not written
	 * to config.
	 */
	public void setInterval(int interval) {
		this.interval = interval;
	}

}
