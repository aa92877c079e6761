package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitordata;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globaldata;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * Title: Dynamic Process Monitor
 * </p>
 * 
 * <p>
 * Description: timer tool class
 * </p>
 */
public class AutoTimer extends Timer {

	/*
	 * create a timer and start dynamic monitoring automatically according timer
	 */
	public AutoTimer(int newprocessInsID) {

		// Starts immediately and repeats every interval read from Globaldata.
		processInsID = newprocessInsID;
		Date firstTime = new Date(System.currentTimeMillis());
		long period = 0;
		try {
			// A missing or non-numeric interval leaves period 0, and Timer.schedule then throws
			// IllegalArgumentException, because a fixed-delay period must be positive.
			period = Long.parseLong(Globaldata.getTimeInterval());
		}
		catch (Exception e) {
		}

		ReadDefandRun theReadDefandRun = new ReadDefandRun(processInsID);

		schdule(theReadDefandRun, firstTime, period);

	}

	/**
	 * @param task
	 * @param firstTime
	 * @param period
	 */
	protected void schdule(TimerTask task, Date firstTime, long period) {
		super.schedule(task, firstTime, period);
	}

	public void run() {

	}

	public void stop() {
		// Once cancelled a Timer cannot schedule again; a new AutoTimer is needed to restart.
		super.cancel(); // when user need to stop the monitor
	}

	// process instance id
	private int processInsID;
}
