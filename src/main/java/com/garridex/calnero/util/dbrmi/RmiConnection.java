/*
 * Obtains the RmiInterface that the RMI wrappers call, either by looking it up in an RMI registry
 * or by creating a local RmiServer, and hands it out through getInterface. Errors are printed
 * rather than thrown and leave the interface null.
 */
package com.garridex.calnero.util.dbrmi;

import java.rmi.Naming;

public class RmiConnection
{
    private String rmiUrl = "";
    private RmiInterface face;

    public RmiConnection(String url)
    {
        rmiUrl = url;
        // Looks up the given URL at once, and the result is kept for the lifetime of this object.
        face = this.openConnection();
    }

    public RmiConnection()
    {
        try
        {
            // No URL is set here; the interface is a local object rather than a registry stub.
            face = new RmiServer();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public RmiConnection(String rmiServerIp, String rmiPort, String rmiClass)
    {
        try
        {
            // the given service name is ignored; the RMI name is always "rmi"
            rmiClass = "rmi";
            if( rmiPort.equals("") )
                rmiUrl = "rmi://" + rmiServerIp + "/" + rmiClass;
            else
                rmiUrl = "rmi://" + rmiServerIp + ":" + rmiPort + "/" + rmiClass;
            face = this.openConnection();
        }
        catch (Exception e)
        {
            System.out.println("Error for constructing the RmiConnection: " + e.getMessage());
        }
    }

    private RmiInterface openConnection()
    {
        RmiInterface ruInterface = null;
        try
        {
            // An empty URL gives a null interface, which the query, insert, update, delete and SQL
            // calls report as DBException_0005.
            if (!rmiUrl.equals(""))
            {
                ruInterface = (RmiInterface) Naming.lookup(rmiUrl);
            }
            else
            {
                ruInterface = null;
            }
        }
        catch (Exception e)
        {
            System.out.println("Error for the openConnection: " + e.getMessage());
        }
        return ruInterface;
    }

    public RmiInterface getInterface()
    {
        return face;
    }
}
