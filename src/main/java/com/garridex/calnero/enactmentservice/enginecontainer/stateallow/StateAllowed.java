/*
 * Contract for checking whether a state code permits start, suspend, abort, terminate, resume or
 * complete, and for listing those states as arrays.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.stateallow;

public interface StateAllowed {

    boolean canStart(int state);

    boolean canSuspend(int state);

    boolean canAbort(int state);

    boolean canTerminate(int state);

    boolean canResume(int state);

    boolean canComplete(int state);

    int[] getStateCanStart();

    int[] getStateCanSuspend();

    int[] getStateCanAbort();

    int[] getStateCanTerminate();

    int[] getStateCanResume();

    int[] getStateCanComplete();
}
