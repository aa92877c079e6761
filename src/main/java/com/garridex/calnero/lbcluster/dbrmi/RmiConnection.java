/*
 * Wraps an RmiInterface obtained either by an RMI registry lookup of a URL or, with the
 * no-argument constructor, by creating a local RmiServer directly. Failures are printed rather
 * than thrown, so getInterface can return null; ExecSql and RmiDelete then fail on the call and
 * wrap the error as DBException_0005.
 */
package com.garridex.calnero.lbcluster.dbrmi;

import com.garridex.calnero.util.dbrmi.RmiInterface;

import java.rmi.Naming;

public class RmiConnection {

	
	private String rmiUrl = "";
	private RmiInterface face;
	
	public RmiConnection(String url) {
		rmiUrl = url;
		face = openConnection();
	}

	public RmiConnection() {
		try {
			// generate instance for rmiserver
			face = new RmiServer();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public RmiConnection(String rmiServerIp, String rmiPort, String rmiClass) {
		
		try {
			rmiClass = "rmi";
			// connect to the specified rmi server
			if(rmiPort.equals(""))
				rmiUrl = "rmi://" + rmiServerIp + "/" + rmiClass;
			else
				rmiUrl = "rmi://" + rmiServerIp + ":" + rmiPort + "/" + rmiClass;
			
			face = openConnection();
			
		} catch (Exception e) {
			System.out.println("Error for constructing the RmiConnection: " + 
								e.getMessage());
		}
	}
	
	private RmiInterface openConnection() {
		RmiInterface ruInterface = null;
		try {
			// An empty URL means no lookup and a null interface.
			if(!rmiUrl.equals("")) {
				// Lookup the RmiInterface on the RMI server
				ruInterface = (RmiInterface)Naming.lookup(rmiUrl);
			} else {
				ruInterface = null;
			}
		} catch (Exception e) {
			System.out.println("Error for the openConnection: " + e.getMessage());
		}
		return ruInterface;
	}

	public RmiInterface getInterface() {
		return face;
	}
	
}
