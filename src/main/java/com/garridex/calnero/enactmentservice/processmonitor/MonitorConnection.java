/*
 * Looks up a remote ProcessMonitor over RMI by URL and reports every failure as an
 * RmiConnectionException stamped with an id and the current date.
 */
package com.garridex.calnero.enactmentservice.processmonitor;

import com.garridex.calnero.enactmentservice.exception.InputErrorException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.RmiConnectionException;

import java.rmi.Naming;
import java.util.Date;

public class MonitorConnection {
    public MonitorConnection() {
    }

    public static ProcessMonitor getProcessMonitor(String rmiUrl) throws OperateException {
        ProcessMonitor pInterface = null;
        try {
            // An empty URL raises InputErrorException inside the try, so the catch rethrows it as
            // RmiConnectionException; a null URL throws NullPointerException here and ends the
            // same way.
            if (rmiUrl.equals("")) {
                InputErrorException iee = new InputErrorException();
                iee.setExceptionID("InputErrorException_0001");
                iee.setCauseDate(new Date());
                throw iee;
            }
            // A bound object of another type fails this cast and is reported the same way.
            pInterface =
                (ProcessMonitor) Naming.lookup(rmiUrl);
        } catch (Exception e) {
            RmiConnectionException rce = new RmiConnectionException();
            rce.setExceptionID("RmiConnectionException_0001");
            rce.setCauseDate (new Date());
            throw rce;
        }
        return pInterface;
    }

}
