package com.garridex.calnero.distribute;

import com.garridex.calnero.enactmentservice.model.ActivityIns;

/**
 * Contract for applications invoked by the workflow with access to their activity instance.
 */
public interface WorkflowEnableApp {
    /**
     * 执行方法
     * @param args String[]
     */
    public abstract boolean execute(String[] args) ;
    /**
     * 取当前活动对象引用。
     * @param activityIns ActivityIns
     */
    public abstract void setActivityIns(ActivityIns activityIns);
}
