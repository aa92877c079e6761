/*
 * Declares what a management client can read or change on the server (enactment server address and
 * port, RMI port, RMI URLs, service status, object pool and thread cache sizes) and how it starts
 * or stops the service.
 */
package com.garridex.calnero.management;

import com.garridex.calnero.enactmentservice.exception.OperateException;

/**
 * 定义ServerBean UI 接口
 */

public interface ServerControllerMBean {

	public String getEnactmentServerip();

	public void setEnactmentServerip(String ip) throws Exception;

	public int getEnactmentServerport();

	public void setEnactmentServerport(int port) throws Exception;

	public int getRmiPort();

	public void setRmiPort(int port) throws Exception;

	/**
	 * These URL and status getters have no matching setters, so clients can only read them.
	 */
	public String getRmiUrlOfDbrmi();

	public String getRmiUrlOfMonitorrmi();

	public String getRmiUrlOfPDServerrmi();

	public String getServiceStatus();

	public void setObjectPoolMaxSize(int size) throws Exception;

	public int getObjectPoolMaxSize();

	public void setThreadCacheSize(int size) throws Exception;

	public int getThreadCacheSize();


	/**
	 * Start and stop report failure through OperateException rather than a plain Exception.
	 */
	public void start() throws OperateException;

	public void stop() throws OperateException;

}
