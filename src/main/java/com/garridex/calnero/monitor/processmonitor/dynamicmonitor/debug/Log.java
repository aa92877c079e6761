/*
 * Writes each log entry to standard output, one line per call, printing objects through their
 * string form.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.debug;

public final class Log
{
    public static void record(String logString) {
        System.out.println(logString);
    }

    public static void record(Object logObject) {
        System.out.println(logObject);
    }
}
