/*
 * Decides which operations a virtual group may undergo in each state. Each can* method returns
 * true only when the state code equals one of a fixed set of ProcessConstant values. Each
 * getStateCan* method returns that set as a new array on every call. The class has no fields, so
 * StateAllowedFactory's single shared instance behaves the same for every caller.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.stateallow;

import com.garridex.calnero.enactmentservice.model.ProcessConstant;

public class VirtualGroupStateAllowed implements StateAllowed {

    public boolean canStart(int state) {
        if (state == ProcessConstant.INITIALIZATION) {
            return true;
        } else {
            return false;
        }
    }

    public boolean canSuspend(int state) {
        if (state == ProcessConstant.INITIALIZATION || state == ProcessConstant.RUNNING) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Abort and terminate both accept INITIALIZATION, RUNNING and SUSPENDED. A code outside these
     * three returns false rather than raising an exception.
     */
    public boolean canAbort(int state) {
        if (state == ProcessConstant.INITIALIZATION || state == ProcessConstant.RUNNING || state == ProcessConstant.SUSPENDED) {
            return true;
        } else {
            return false;
        }
    }

    public boolean canTerminate(int state) {
        if (state == ProcessConstant.INITIALIZATION || state == ProcessConstant.RUNNING || state == ProcessConstant.SUSPENDED) {
            return true;
        } else {
            return false;
        }
    }

    public boolean canResume(int state) {
        if (state == ProcessConstant.SUSPENDED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Completion accepts INITIALIZATION as well as RUNNING, unlike start, which accepts
     * INITIALIZATION alone. A group in SUSPENDED gets false.
     */
    public boolean canComplete(int state) {
        if (state == ProcessConstant.RUNNING || state == ProcessConstant.INITIALIZATION) {
            return true;
        } else {
            return false;
        }
    }

    public int[] getStateCanStart() {
        int[] state = {ProcessConstant.INITIALIZATION};
        return state;
    }

    public int[] getStateCanSuspend() {
        int[] state = {ProcessConstant.INITIALIZATION, ProcessConstant.RUNNING};
        return state;
    }

    public int[] getStateCanAbort() {
        int[] state = {ProcessConstant.INITIALIZATION, ProcessConstant.RUNNING, ProcessConstant.SUSPENDED};
        return state;
    }

    public int[] getStateCanTerminate() {
        int[] state = {ProcessConstant.INITIALIZATION, ProcessConstant.RUNNING, ProcessConstant.SUSPENDED};
        return state;
    }

    public int[] getStateCanResume() {
        int[] state = {ProcessConstant.SUSPENDED};
        return state;
    }

    /**
     * Lists the same two states that canComplete accepts, INITIALIZATION and RUNNING.
     */
    public int[] getStateCanComplete() {
        int[] state = {ProcessConstant.INITIALIZATION, ProcessConstant.RUNNING};
        return state;
    }
}
