package com.garridex.calnero.hacluster;

/**
 * Carries an MBeanConfig failure as a message only, with no cause attached.
 */
public class MBeanConfigException extends Exception
{
    public MBeanConfigException() {
      super();
    }

    /**
     * Construct a new <code>MBeanConfigException</code> with message.
     */
    public MBeanConfigException(String message) {
      super(message);
    }
}
