/*
 * Management interface declaring an agent's port, user and password as read-write attributes whose
 * setters may reject a value with MBeanConfigException, plus a start-time reading and restart and
 * shutdown operations.
 */
package com.garridex.calnero.hacluster;

public interface JMXAgentMBean
{
    //~ Methods ////////////////////////////////////////////////////////////////

    int getPort();

    void setPort(int port)
          throws MBeanConfigException;

    String getUser();

    void setUser(String user)
          throws MBeanConfigException;

    String getPassword();

    void setPassword(String password)
          throws MBeanConfigException;

    String getStartTime()
             throws Exception;

    void restart()
           throws Exception;

    void shutdown()
            throws Exception;
}
