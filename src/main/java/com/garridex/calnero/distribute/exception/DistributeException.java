/*
 * Checked exception for distribute failures, created with or without a detail message; callers
 * must catch or declare it.
 */
package com.garridex.calnero.distribute.exception;

public class DistributeException extends Exception {
    private Throwable cause;

    public DistributeException() {
        super();
    }

    public DistributeException(String msg) {
        super(msg);
    }


}
