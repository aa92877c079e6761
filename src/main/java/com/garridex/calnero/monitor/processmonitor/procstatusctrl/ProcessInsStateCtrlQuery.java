/*
 * Carries begin and end times as private strings with no accessors.
 */
package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

/**
 *
 * <p>Title: ProcessInsStateCtrlQuery</p>
 *
 * <p>Description: 流程实例状态查询条件类 </p>
 *
 */
public class ProcessInsStateCtrlQuery {
    private String beginTime;
    private String endTime;

    /**
     * Leaves both times null.
     */
    public ProcessInsStateCtrlQuery() {
    }

}
