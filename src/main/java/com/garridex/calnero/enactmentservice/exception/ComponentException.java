package com.garridex.calnero.enactmentservice.exception;

/**
 * Title: ComponentException
 * Description: Component whether encapsulate the objects of other components of dissemination of anomalies, or anomalies directly on the component of the anomaly.
 * The class design of the component to deal with anomalies when the anomalies to accept inside and out of all anomalies, the anomaly will be disinterested in
 * anomalies directly call getCause () to obtain.
 */

public class ComponentException extends OperateException {

    /**
     * This field hides the cause held by Throwable, so only the Throwable constructor sets what
     * getCause returns; the other constructors leave it null.
     */
    private Throwable cause;

    public ComponentException() {

    }

    public ComponentException(String msg) {
        super(msg);
    }

    public ComponentException(Throwable cause) {
        this.cause = cause;
    }

    public Throwable getCause() {
        return this.cause;
    }

}
