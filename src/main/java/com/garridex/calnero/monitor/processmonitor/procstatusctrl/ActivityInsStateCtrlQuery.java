/*
 * Holds the two time strings that bound an activity-instance state query.
 */
package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

public class ActivityInsStateCtrlQuery {
	private String beginTime; //用户输入的查询起始时间
	private String endTime;   //用户限制的查询终止时间
	

}
