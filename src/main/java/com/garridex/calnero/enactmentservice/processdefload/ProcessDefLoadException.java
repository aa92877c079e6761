package com.garridex.calnero.enactmentservice.processdefload;

import com.garridex.calnero.enactmentservice.exception.OperateException;

/**
 * Thrown when a process definition cannot be loaded, with or without a detail message.
 */
public class ProcessDefLoadException extends OperateException {
    
    /**
     * Creates a new instance of <code>ProcessDefLoadException</code> without detail message.
     */
    public ProcessDefLoadException() {
    }
    
    
    /**
     * Constructs an instance of <code>ProcessDefLoadException</code> with the specified detail message.
     * @param msg the detail message.
     */
    public ProcessDefLoadException(String msg) {
        super(msg);
    }
}
