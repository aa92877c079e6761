/*
 * Holds the monitor's server, RMI and servlet addresses in static fields shared by the whole
 * process, read and replaced through static accessors with no synchronization.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.config;

public class Configeration {

    private static String server = "http://203.0.113.16:8080/";

    // RMI Service Address
    public static String RMI_ADDRESS = "rmi://203.0.113.16:9999/rmi";

    // Process Definition Server Servlet Address
    public static String PDSERVER = "http://localhost:8080/servlet/com.garridex.calnero.process.processdefinitionserver.PDServer";

    private static String imagePath = "http://203.0.113.16:8080/image/";
    public static void setServer(String strServer) {
        server = strServer;
    }

    public static String getServer() {
        return server;
    }

    public static void setImagePath(String path) {
        imagePath = path;
    }

    /**
     * Built from server on each call, so a later setServer also changes this path, and server
     * needs a trailing slash for the result to join correctly.
     */
    public static String getImagePath() {
        return server + "image/";
    }
}
