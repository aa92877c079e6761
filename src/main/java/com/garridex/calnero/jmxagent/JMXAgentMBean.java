/*
 * Declares the management interface for an agent: port, user, password, startup and console log
 * settings that can be read and set, a start time that can only be read, and restart and shutdown
 * operations.
 */
package com.garridex.calnero.jmxagent;

import com.garridex.calnero.hacluster.MBeanConfigException;

public interface JMXAgentMBean {
    public int getPort();
    
    /**
     * Each setter can reject a value by throwing MBeanConfigException.
     */
    public void setPort(int port) throws MBeanConfigException;
    
    public String getUser();
    
    public void setUser(String user) throws MBeanConfigException;
    
    public String getPassword();
    
    public void setPassword(String password) throws MBeanConfigException;
    
    /**
     * There is no matching setter, so the start time is read-only.
     */
    public String getStartTime() throws Exception;
    
    public String getStartup() ;
    
    public void setStartup(String startup) throws MBeanConfigException ;
    
    public String getConsoleLog() ;
    
    public void setConsoleLog(String consoleLog) throws MBeanConfigException ;
    
    public void restart() throws Exception;
    
    public void shutdown() throws Exception;
}
