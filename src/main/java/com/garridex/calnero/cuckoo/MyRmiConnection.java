/*
 * Looks up a remote RmiInterface through the RMI registry at construction, from either a full URL
 * or host and port parts, and keeps the URL so getRmiConnection can build a new RmiConnection on
 * each call.
 */
package com.garridex.calnero.cuckoo;

import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiInterface;

import java.rmi.Naming;

public class MyRmiConnection {
    private String rmiUrl = ""; //rmi://host:port/rmi
    private RmiInterface face;

    public MyRmiConnection(String url) throws Exception{
        rmiUrl = url;
        face = openConnection();
    }

    public MyRmiConnection(String rmiServerIp,String rmiPort,String rmiClass)
    throws Exception
    {
        // The service name is always "rmi", whatever is passed in
        rmiClass = "rmi";
        if(rmiPort.equals(""))
        {
            rmiUrl = "rmi://"+rmiServerIp+"/"+rmiClass;
        } else {
            rmiUrl = "rmi://"+rmiServerIp+":"+rmiPort+"/"+rmiClass;
        }

        face = openConnection();
    }

    private RmiInterface openConnection()throws Exception
    {
        RmiInterface ruInterface = null;
        // An empty URL skips the lookup and leaves the interface null; lookup failures propagate
        // to the constructor's caller.
        if(!rmiUrl.equals(""))
            ruInterface = (RmiInterface)Naming.lookup(rmiUrl);
        else
            ruInterface = null;

        return ruInterface;
    }

    public RmiInterface getInterface() {
        return face;
    }

    public RmiConnection getRmiConnection() {
        return new RmiConnection(rmiUrl);
    }

}
