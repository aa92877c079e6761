/*
 * Lazily creates one process monitor and one database RMI connection. Each is kept in a static
 * field and returned by every later call. Failures while fetching the monitor reach the caller
 * unchanged.
 */
package com.garridex.calnero.api.bean;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.util.dbrmi.RmiConnection;

public class Util {
	public static ProcessMonitor Pm = null;
	public static RmiConnection Conn = null;

	public Util() {}
	public static ProcessMonitor getMonitorConnection(String monitorRmiUrl) throws OperateException, Exception{
		// The URL is used only on the first call that finds Pm null. Later calls return the cached
		// monitor whatever URL they pass.
		if (Pm == null) {
			try {
				Pm = (MonitorConnection.getProcessMonitor(monitorRmiUrl));
			}catch(OperateException ex) {
				throw ex;
			}catch(Exception ex) {
				throw ex;
			}
		}
		return Pm;
	}
	public static RmiConnection getRmiConnection(String rmiUrl) {
		// As with Pm, only the first rmiUrl takes effect.
		if (Conn==null) {
			Conn = new RmiConnection(rmiUrl);
		}
		return Conn;
	}
}
