/*
 * Holds a single name string and has a no-argument constructor.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

public class CanYuZhe{
    /**
     * Package-private, so code in this package reads and sets it directly.
     */
    String name=new String();
    public CanYuZhe(){
	super();
    }
}
