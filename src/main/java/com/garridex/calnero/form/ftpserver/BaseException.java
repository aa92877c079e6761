/*
 * Checked exception with an optional message.
 */
package com.garridex.calnero.form.ftpserver;

public class BaseException extends Exception {

    public BaseException() {
    }

    public BaseException(String message) {
        super(message);
    }

    /**
     * Keeps only e's message; e itself is not set as the cause.
     */
    public BaseException(Exception e) {
        super(e.getMessage());
    }

}
