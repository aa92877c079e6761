/*
 * Hands out one lazily created StateAllowed for each kind of entity: process, activity, work item
 * and virtual group. Each is kept in a static field, so every later call returns the same
 * instance.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.stateallow;

public class StateAllowedFactory {

    /**
     * Each field stays null until its getter first runs. Nothing here resets a field afterwards.
     */
    private static StateAllowed processStateAllowed;
    private static StateAllowed activityStateAllowed;
    private static StateAllowed workItemStateAllowed;
    private static StateAllowed virtualGroupStateAllowed;

    public static StateAllowed getProcessStateAllowed() {
        if (processStateAllowed == null) {
            processStateAllowed = new ProcessStateAllowed();
            return processStateAllowed;
        } else {
            return processStateAllowed;
        }
    }


    public static StateAllowed getActivityStateAllowed() {
        if (activityStateAllowed == null) {
            activityStateAllowed = new ActivityStateAllowed();
            return activityStateAllowed;
        } else {
            return activityStateAllowed;
        }
    }

    public static StateAllowed getWorkItemStateAllowed() {
        if (workItemStateAllowed == null) {
            workItemStateAllowed = new WorkItemStateAllowed();
            return workItemStateAllowed;
        } else {
            return workItemStateAllowed;
        }
    }

    /**
     * Follows the same lazy pattern as the other getters, but with a single return after the null
     * check.
     */
    public static StateAllowed getVirtualGroupStateAllowed() {
        if (virtualGroupStateAllowed == null) {
            virtualGroupStateAllowed = new VirtualGroupStateAllowed();
        } 
        return virtualGroupStateAllowed;
    }
}
