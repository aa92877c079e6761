/*
 * Holds the settings of one monitored process in protected fields: order, name, Dos and NotDos
 * command and directory variants, environment, startup wait and flag, output targets and a timer.
 * toString returns null.
 */
package com.garridex.calnero.hacluster;

import java.util.Timer;

public class MonitoredProcess {

	protected int startupOrder = 0;

	protected String name = null;

	protected String[] startupCommandDos = null;

	protected String[] startupCommandNotDos = null;

	protected String[] envp = null;

	protected String workdirDos = null;

	protected String workdirNotDos = null;

	protected String[] shutdownCommandDos = null;

	protected String[] shutdownCommandNotDos = null;

	protected int startupTime = 0;

	protected String startupFlag = null;

	protected boolean running = false;

	protected boolean OutToFile = false;

	protected String OutFilePathDos = null;

	protected String OutFilePathNotDos = null;

	protected boolean OutToConsole = false;

	protected Timer timer = null;

	@Override
	public String toString() {

		return null;

	}

}
