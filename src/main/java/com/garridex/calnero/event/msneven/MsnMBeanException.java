package com.garridex.calnero.event.msneven;

import com.garridex.calnero.hacluster.Tool;

/**
 * <p/>This class save the message in some exceptions
 */
public class MsnMBeanException extends Exception {

    public MsnMBeanException() {
    }

    /**
     * constructs MsnMbeanException with String message
     * @param message message
     */
    public MsnMBeanException(String message) {
        super(message);
    }
    /**
     * constructs MsnMbeanException with Exception sb
     * @param sb exception whose information is used as message
     */
    public MsnMBeanException(Exception sb) {
        // The message is the text that Tool.getExceptionInfo builds from the cause, not the
        // cause's own message.
        super(Tool.getExceptionInfo(sb));
    }

}
