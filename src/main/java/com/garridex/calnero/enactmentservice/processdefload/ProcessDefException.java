/*
 * Subtype of OperateException whose two constructors only pass an optional detail message to the
 * superclass.
 */
package com.garridex.calnero.enactmentservice.processdefload;

import com.garridex.calnero.enactmentservice.exception.OperateException;

public class ProcessDefException extends OperateException {
    
    public ProcessDefException() {
        super();
    }
    
    public ProcessDefException(String msg) {
        super(msg);
    }
}
