/*
 * Decides which operations a work item may undergo in each state. Besides the INITIALIZATION,
 * RUNNING and SUSPENDED codes, a work item recognises REASSIGNED, COMMISIONED and SIGNED. The can*
 * tests treat these three like INITIALIZATION: they allow start, suspend, abort, terminate and
 * complete, but not resume. Each getStateCan* method returns a new array that holds the same codes
 * its can* test accepts, though in a different order.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.stateallow;

import com.garridex.calnero.enactmentservice.model.ProcessConstant;

public class WorkItemStateAllowed implements StateAllowed {

    /**
     * A RUNNING item returns false here, so start applies only to the four listed states.
     */
    public boolean canStart(int state) {
        if (state == ProcessConstant.INITIALIZATION || state == ProcessConstant.REASSIGNED ||
                state == ProcessConstant.COMMISIONED || state == ProcessConstant.SIGNED) {
            return true;
        } else {
            return false;
        }
    }

    public boolean canSuspend(int state) {
        if (state == ProcessConstant.INITIALIZATION || state == ProcessConstant.RUNNING ||
                state == ProcessConstant.COMMISIONED || state == ProcessConstant.REASSIGNED ||
                state == ProcessConstant.SIGNED) {
            return true;
        } else {
            return false;
        }
    }

    public boolean canAbort(int state) {
        if (state == ProcessConstant.INITIALIZATION || state == ProcessConstant.RUNNING || state == ProcessConstant.SUSPENDED
                || state == ProcessConstant.COMMISIONED || state == ProcessConstant.REASSIGNED || state == ProcessConstant.SIGNED) {
            return true;
        } else {
            return false;
        }
    }

    public boolean canTerminate(int state) {
        if (state == ProcessConstant.INITIALIZATION || state == ProcessConstant.RUNNING ||
                state == ProcessConstant.SUSPENDED || state == ProcessConstant.COMMISIONED ||
                state == ProcessConstant.REASSIGNED || state == ProcessConstant.SIGNED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only SUSPENDED can resume. A REASSIGNED, COMMISIONED or SIGNED item returns false, even
     * though each of those states allows suspend.
     */
    public boolean canResume(int state) {
        if (state == ProcessConstant.SUSPENDED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for any of the five listed codes. The single | between the INITIALIZATION and
     * COMMISIONED comparisons gives the same boolean as || would, but both sides are always
     * evaluated.
     */
    public boolean canComplete(int state) {
        if (state == ProcessConstant.RUNNING || state == ProcessConstant.INITIALIZATION |
                state == ProcessConstant.COMMISIONED || state == ProcessConstant.REASSIGNED ||
                state == ProcessConstant.SIGNED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Holds the four codes that canStart accepts, built as a new array on each call.
     */
    public int[] getStateCanStart() {
        int[] state = {ProcessConstant.INITIALIZATION, ProcessConstant.REASSIGNED, ProcessConstant.COMMISIONED,
            ProcessConstant.SIGNED};
        return state;
    }

    public int[] getStateCanSuspend() {
        int[] state = {ProcessConstant.INITIALIZATION, ProcessConstant.RUNNING, ProcessConstant.REASSIGNED,
            ProcessConstant.COMMISIONED, ProcessConstant.SIGNED};
        return state;
    }

    public int[] getStateCanAbort() {
        int[] state = {ProcessConstant.INITIALIZATION, ProcessConstant.RUNNING, ProcessConstant.SUSPENDED,
            ProcessConstant.REASSIGNED, ProcessConstant.COMMISIONED, ProcessConstant.SIGNED};
        return state;
    }

    /**
     * Terminate lists the same six states as abort, so a caller gets equal sets from both getters.
     */
    public int[] getStateCanTerminate() {
        int[] state = {ProcessConstant.INITIALIZATION, ProcessConstant.RUNNING, ProcessConstant.SUSPENDED,
            ProcessConstant.REASSIGNED, ProcessConstant.COMMISIONED, ProcessConstant.SIGNED};
        return state;
    }

    public int[] getStateCanResume() {
        int[] state = {ProcessConstant.SUSPENDED};
        return state;
    }

    /**
     * Holds the five codes that canComplete accepts. SUSPENDED is not among them.
     */
    public int[] getStateCanComplete() {
        int[] state = {ProcessConstant.RUNNING, ProcessConstant.INITIALIZATION, ProcessConstant.REASSIGNED,
            ProcessConstant.COMMISIONED, ProcessConstant.SIGNED};
        return state;
    }
}
