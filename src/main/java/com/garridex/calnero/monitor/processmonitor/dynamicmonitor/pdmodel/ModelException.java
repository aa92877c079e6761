package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel;

/**
 * <p>Description: ModelException specifies the exception of structure model.</p>
 */
public class ModelException extends RuntimeException
{
    /**
     * Constructs a ModelException with no detail message.
     */
    public ModelException()
    {
        // Unchecked, so model operations can throw it without declaring it.
        super();
    }

    /**
     * Constructs a ModelException with the specified detail message.
     *
     * @param s the detail message.
     */
    public ModelException(String s)
    {
        // The message s becomes the detail text returned by getMessage().
        super(s);
    }
}
