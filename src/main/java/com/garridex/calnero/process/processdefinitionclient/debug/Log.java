package com.garridex.calnero.process.processdefinitionclient.debug;

/**
 * <p>Title: Log</p>
 * <p>Description: Log information (and debugging information)</p>
 */

public final class Log {
    
    /**
     * Writes to standard output with a newline; the same output path is used by both overloads.
     */
    public static void record(String logString) {
        System.out.println(logString);
    }
    
    public static void record(Object logObject) {
        System.out.println(logObject);
    }
    
    
}
