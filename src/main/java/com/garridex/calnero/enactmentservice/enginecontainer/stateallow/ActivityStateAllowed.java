/*
 * Answers, for an activity, which lifecycle operations a given state code permits. Each can*
 * method compares the code with a fixed set of ProcessConstant values and returns true only on a
 * match. Each getStateCan* method returns a fixed set of codes as an array. The class has no
 * fields, so the one instance that StateAllowedFactory keeps can be shared by every caller.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.stateallow;

import com.garridex.calnero.enactmentservice.model.ProcessConstant;

public class ActivityStateAllowed implements StateAllowed {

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
     * COMPLETING is accepted here along with initialization, running and suspended. Any other
     * code, including one that no constant defines, yields false rather than an exception.
     */
    public boolean canAbort(int state) {
        if (state == ProcessConstant.INITIALIZATION || state == ProcessConstant.RUNNING || state == ProcessConstant.SUSPENDED ||
                state == ProcessConstant.COMPLETING) {
            return true;
        } else {
            return false;
        }
    }

    public boolean canTerminate(int state) {
        if (state == ProcessConstant.INITIALIZATION || state == ProcessConstant.RUNNING || state == ProcessConstant.SUSPENDED ||
                state == ProcessConstant.COMPLETING) {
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
     * Completion is accepted from INITIALIZATION and COMPLETING as well as RUNNING, so an activity
     * for which canStart would still return true can already complete.
     */
    public boolean canComplete(int state) {
        if (state == ProcessConstant.RUNNING || state == ProcessConstant.INITIALIZATION ||
                state == ProcessConstant.COMPLETING) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The array literal is built anew on every call, so a caller may change the returned array
     * without affecting later calls.
     */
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
