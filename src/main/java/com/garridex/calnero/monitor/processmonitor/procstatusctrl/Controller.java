/*
 * Declares Hungup, Resume and Terminate, each taking an activity instance id and user name and
 * returning a String.
 */
package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

interface Controller{
abstract public String Hungup(int activityInsId,String userName);
abstract public String Resume(int activityInsId,String userName);
abstract public String Terminate(int activityInsId,String userName);
}
