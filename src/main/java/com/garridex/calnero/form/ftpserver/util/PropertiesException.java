package com.garridex.calnero.form.ftpserver.util;

import com.garridex.calnero.form.ftpserver.BaseException;

/**
 * This is the properties exception class.
 *
 */
public class PropertiesException extends BaseException {
    
    /**
     * Default constructor for this exception.
     */
    public PropertiesException() {
        // Builds the exception with no message or cause.
        super();
    }
    
    /**
     * Default constructor with a detail message.
     * @param msg the detail message.
     */
    public PropertiesException(String msg) {
        // Keeps msg as the detail message.
        super(msg);
    }
    
    /**
     * Default constructor with a reference to existing exception
     * @param ex existing exception
     */
    public PropertiesException(Exception ex) {
        // Keeps ex as the underlying cause.
        super(ex);
    }
}
