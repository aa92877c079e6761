/*
 * Carries a begin time and an end time as two private strings.
 */
package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

public class OverTimeWokeitemQuery {

    private String begingTime;
    private String endTime;

}
