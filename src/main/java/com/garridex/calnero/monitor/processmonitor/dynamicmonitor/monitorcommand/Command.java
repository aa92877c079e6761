/*
 * Declares a one-method contract for actions that take no arguments and return nothing.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand;

public interface Command
{
    public void execute();
}
