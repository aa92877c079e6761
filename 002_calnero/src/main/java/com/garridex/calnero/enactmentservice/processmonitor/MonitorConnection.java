/*
 * Resolves an RMI name to a ProcessMonitor stub through Naming.lookup and turns any failure into
 * an exception tagged with an ID and the time it occurred.
 */
package com.garridex.calnero.enactmentservice.processmonitor;

import com.garridex.calnero.enactmentservice.exception.InputErrorException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.RmiConnectionException;

import java.rmi.Naming;
import java.util.Date;

public class MonitorConnection {

    public static ProcessMonitor getProcessMonitor(String rmiStr)
            throws OperateException {
        ProcessMonitor monitor = null;
        try {
            if (rmiStr.equals("")) {
                InputErrorException ex = new InputErrorException();
                ex.setExceptionID("InputErrorException_0001");
                ex.setCauseDate(new java.util.Date());
                throw ex;
            }

            monitor = (ProcessMonitor) Naming.lookup(rmiStr);
        } catch (Exception exception) {
            RmiConnectionException ex = new RmiConnectionException();
            ex.setExceptionID("RmiConnectionException_0001");	//rmi连接错误
            ex.setCauseDate(new java.util.Date());
            throw ex;
        }
        return monitor;
    }

}
