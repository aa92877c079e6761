/*
 * Declares the JMX management view of the two-node cluster: its name, each node's address, host
 * name, state and port, the primary node number, the heartbeat timeout, the share ports, and
 * start, stop, restart and shutdown operations. Under the standard MBean naming rule, each get/set
 * pair becomes a writable attribute and each lone getter a read-only one. Setters may reject
 * values with MBeanConfigException, while lifecycle calls throw HAClusterMBeanException.
 */
package com.garridex.calnero.hacluster;

public interface HAClusterMBean {
	public abstract String getClusterName();

	public abstract void setClusterName(String clustername)
		throws MBeanConfigException;
	
	public abstract String getNode1IP();

	public abstract void setNode1IP(String nodeIP)
		throws MBeanConfigException;
	
	public abstract String getNode1HostName();
	
	public abstract String getNode1State();
	
	public abstract String getNode2State();
	
	public abstract int getNode1Port();
	
	public abstract void setNode1Port(int nodeport)
		throws MBeanConfigException;
	
	public abstract String getNode2IP();

	public abstract void setNode2IP(String nodeIP)
		throws MBeanConfigException;
	
	public abstract String getNode2HostName();
	
	public abstract int getNode2Port();
	
	public abstract void setNode2Port(int nodeport)
		throws MBeanConfigException;
	
	public abstract int getPrimaryNode();
	
	public abstract void setPrimaryNode(int number)
		throws MBeanConfigException;
	
	public abstract int getHeartBeatTimeout();
	
	public abstract void setHeartBeatTimeout(int time)
		throws MBeanConfigException;
	
	public abstract String getClusterState();
	
	/**
	 * Named get rather than is, this boolean getter still pairs with its setter as one writable
	 * attribute.
	 */
	public abstract boolean getStartClusterAtBegin();
	
	public abstract void setStartClusterAtBegin(boolean isStart)
		throws MBeanConfigException;
	
	public abstract boolean startCluster() throws HAClusterMBeanException;
	
	public abstract boolean stopCluster() throws HAClusterMBeanException;
	
	public abstract void shutdown() throws HAClusterMBeanException;
	
	public abstract void restartCluster() throws HAClusterMBeanException;
	
	public abstract int getShare1Port();
	
	public abstract void setShare1Port(int port)
		throws MBeanConfigException;
	
	public abstract int getShare2Port();
	
	public abstract void setShare2Port(int port)
		throws MBeanConfigException;
}
