/*
 * Defines which operations a process may undergo in each state. Every can* method compares the
 * state code with a fixed list of ProcessConstant values and returns true only on a match. Each
 * getStateCan* method returns the same list as a new array on each call. The class has no fields,
 * so the single instance held by StateAllowedFactory can be shared.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.stateallow;

import com.garridex.calnero.enactmentservice.model.ProcessConstant;

public class ProcessStateAllowed implements StateAllowed {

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
     * Abort and terminate accept the same three states. A RUNNING process yields true, and any
     * code outside the three yields false.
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
     * Only RUNNING allows completion, so a process in INITIALIZATION or SUSPENDED gets false here.
     */
    public boolean canComplete(int state) {
        if (state == ProcessConstant.RUNNING) {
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

    public int[] getStateCanComplete() {
        int[] state = {ProcessConstant.RUNNING};
        return state;
    }
}
