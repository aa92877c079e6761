/*
 * Exception for property errors, created with a message or without one, through OperateException.
 */
package com.garridex.calnero.enactmentservice.util;

import com.garridex.calnero.enactmentservice.exception.OperateException;

public class PropertyException extends OperateException {
    public PropertyException(String message) {
        super(message);
    }

    public PropertyException() {
    }
}
