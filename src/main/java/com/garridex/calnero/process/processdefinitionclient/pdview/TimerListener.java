package com.garridex.calnero.process.processdefinitionclient.pdview;

/**
 * Callback fired by Timer on each tick.
 */
interface TimerListener {
	/**
	 * Called each time the given timer fires.
	 * @param t the Timer object that fires periodically
	 */
	void timeElapsed(Timer t);
}
