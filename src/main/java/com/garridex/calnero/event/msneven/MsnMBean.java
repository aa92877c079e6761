/*
 * Management interface for a messaging account: email and password, an auto-start flag, a status
 * string, and login and logout operations.
 */
package com.garridex.calnero.event.msneven;

import com.garridex.calnero.hacluster.MBeanConfigException;

public interface MsnMBean {
    public String getMsnEmail();
    /**
     * Setters report bad configuration through MBeanConfigException, and login and logout report
     * failures through MsnMBeanException.
     */
    public void setMsnEmail(String msnEmail)throws MBeanConfigException;
    public String getMsnPwd();
    public void setMsnPwd(String msnPwd)throws MBeanConfigException;
    public void setAutoStart(boolean start)throws MBeanConfigException;
    public boolean getAutoStart();
    public String getMsnStatus();
    public void loginMsn()throws MsnMBeanException;
    public void logoutMsn()throws MsnMBeanException;
}
