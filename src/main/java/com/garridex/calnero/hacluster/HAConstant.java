/*
 * Holds the shared string names for cluster actions and states, the cluster's management domain
 * name, a check time and a switch-style flag.
 */
package com.garridex.calnero.hacluster;

public class HAConstant {
	public static String ACTION_SIGNAL_START_CLUSTER = "startcluster";
	public static String ACTION_SIGNAL_STOP_CLUSTER = "stopcluster";
	public static String ACTION_SIGNAL_SWITCHOVER = "switchover";
	public static String ACTION_SIGNAL_SHUTDOWN = "shutdown";
	public static String ACTION_SIGNAL_RESTART_CLUSTER = "restart";
	
	/**
	 * FileClient and FileServer transfer files only while the cluster state equals this value.
	 */
	public static String STATE_SIGNAL_ALIVING = "aliving";
	public static String STATE_SIGNAL_DEAD = "dead";
	public static String STATE_SIGNAL_STARTING = "starting";
	public static String STATE_SIGNAL_SWITCHING = "switching";
	public static String STATE_SIGNAL_FAILOVERING = "failovering";
	public static String STATE_SIGNAL_WAITING = "waiting";

	public static String CLUSTER_DOMAIN_NAME = "hacluster";
	
	public static int CLUSTER_CHECK_EXCEPTION_TIME = 3000;
	
	public static boolean CLUSTER_SWITCH_STYLE = false;
}
