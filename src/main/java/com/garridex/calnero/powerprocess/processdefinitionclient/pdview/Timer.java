package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

/**
 * A thread that calls its listener's timeElapsed every interval milliseconds until halt() is
 * called. Each Timer runs once: PathViewer builds a new one for each play.
 */
public class Timer extends Thread {
    private final int interval;
    private final TimerListener listener;
    private volatile boolean running = true;

    public Timer(int interval, TimerListener listener) {
        this.interval = interval;
        this.listener = listener;
        // A daemon thread does not keep the JVM running once the other threads have ended.
        setDaemon(true);
    }

    public void run() {
        while (running) {
            try {
                // Sleeps first, so the first tick comes one interval after start(); an interrupt
                // ends the thread.
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                return;
            }
            // Checked again after the sleep, so a halt() during the sleep prevents the next tick.
            if (running) {
                listener.timeElapsed(this);
            }
        }
    }

    /** Stops the ticks; a tick already running finishes. */
    public void halt() {
        running = false;
    }
}
