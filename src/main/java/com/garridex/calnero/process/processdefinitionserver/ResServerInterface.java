/*
 * Remote RMI interface: one call sends a map, returns a PDSReturnObject.
 */
package com.garridex.calnero.process.processdefinitionserver;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

public interface ResServerInterface extends Remote{
	PDSReturnObject invoke(Map map) throws RemoteException;
}
