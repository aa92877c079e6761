/*
 * Obtains an RmiInterface, either by an RMI registry lookup on a URL or by building an RmiServer
 * in the same process. Construction failures are printed rather than thrown, so getInterface
 * returns null whenever the URL is empty or the lookup or construction fails.
 */
package com.garridex.calnero.util.dbrmi;

import java.rmi.Naming;

public class RmiConnection
{

	private String rmiUrl = "";

	private RmiInterface face = null;

	public RmiConnection(String rmiUrl)
	{
		this.rmiUrl = rmiUrl;
		face = openConnection();
	}

	public RmiConnection()
	{
		try
		{
			face = new RmiServer();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public RmiConnection(String host, String port, String protocol)
	{
		try
		{
			// the third argument is ignored; the service name is always "rmi"
			protocol = "rmi";
			if (port.equals(""))
				rmiUrl = (new StringBuffer()).append("rmi://").append(host).append("/").append(protocol).toString();
			else
				rmiUrl = (new StringBuffer()).append("rmi://").append(host).append(":").append(port).append("/").append(
				    protocol).toString();
			face = openConnection();
		}
		catch (Exception e)
		{
			System.out.println((new StringBuffer()).append("Error for constructing the RmiConnection: ").append(
			    e.getMessage()).toString());
		}
	}

	private RmiInterface openConnection()
	{
		RmiInterface ri = null;
		try
		{
			// An empty URL skips the lookup, which is why the no-argument path never calls this
			// method.
			if (!rmiUrl.equals(""))
				ri = (RmiInterface) Naming.lookup(rmiUrl);
			else
				ri = null;
		}
		catch (Exception e)
		{
			System.out.println((new StringBuffer()).append("Error for the openConnection: ").append(e.getMessage())
			    .toString());
		}
		return ri;
	}

	public RmiInterface getInterface()
	{
		return face;
	}
}
