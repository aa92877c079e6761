/*
 * Management interface for a database connection service: each get/set pair is a JMX attribute
 * covering driver, URL, credentials, counts, port, bind and the SQL case flag, and start and stop
 * are operations.
 */
package com.garridex.calnero.management;

import com.garridex.calnero.enactmentservice.exception.OperateException;

public interface DbrmiControllerMBean {
    /**
     * Under standard MBean naming the digit prefixes stay in attribute names, such as 00Driver.
     */
    public String get00Driver();
    public void set00Driver(String driver) throws Exception;
    public String get01Url();
    public void set01Url(String Url) throws Exception;
    public String get02UserName();
    public void set02UserName(String UserName) throws Exception;
    public String get03Password();
    public void set03Password(String Password) throws Exception;
    public int get04MaxCount();
    public void set04MaxCount(int MaxCount) throws Exception;
    public int get05Conncount();
    public void set05Conncount(int Conncount) throws Exception;
    public String get09Database();
    public void set09Database(String Database) throws Exception;
    public int get08Port();
    public void set08Port(int Port) throws Exception;
    public int get06Debug();
    public void set06Debug(int Debug) throws Exception;
    public String get07Bind() throws Exception;
    public void set07Bind(String Bind) throws Exception;
    public int getUpperOrLowcaseSql() throws Exception;
    public void setUpperOrLowcaseSql(int flag) throws Exception;
    /**
     * With no setter, ServiceStatus is read-only to management clients.
     */
    public String get10ServiceStatus();
    public void start() throws OperateException;
    public void stop() throws OperateException;
}
