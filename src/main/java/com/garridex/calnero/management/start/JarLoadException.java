package com.garridex.calnero.management.start;

import java.io.IOException;

/**
 * An IOException subtype carrying only a message.
 */
public class JarLoadException extends IOException{
    /**Constructs the new exception
     *
     * @param msg
     */
    public JarLoadException(String msg){
        super(msg);
    }    
}
