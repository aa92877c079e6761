/*
 * Declares the JMX management view of a heartbeat: its interval and a broadcast flag, each setter
 * able to reject input.
 */
package com.garridex.calnero.hacluster;

public interface HeartBeatMBean {
	public abstract int getInterval();
	
	public abstract void setInterval(int interval) throws MBeanConfigException;
	
	public abstract boolean isBroadcastMessage();
	
	public abstract void setBroadcastMessage(boolean BroadcastMessage) throws MBeanConfigException;
}
