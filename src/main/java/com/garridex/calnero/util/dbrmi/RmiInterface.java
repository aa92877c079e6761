/*
 * Declares the remote operations behind RmiConnection. Delete, insert, update and SQL execution
 * each take their serializable input object and report through OutputClass, while Query returns
 * rows in a QurOutput. Callers must handle RemoteException for transport failures alongside the
 * checked database and configuration exceptions.
 */
package com.garridex.calnero.util.dbrmi;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RmiInterface
	extends Remote
{

	public abstract OutputClass Delete(DelInput input)
	    throws DBException, RemoteException;

	public abstract OutputClass Insert(InsInput input)
	    throws DBException, RemoteException;

	public abstract QurOutput Query(QurInput input)
	    throws DBException, RemoteException;

	public abstract OutputClass Update(UpInput input)
	    throws DBException, RemoteException;

	public abstract OutputClass ExecSqls(SqlInput input)
	    throws DBException, RemoteException;

	public abstract void stop()
	    throws RemoteException, DBException, ReadConfigException;

	public abstract String getDatabaseStyle()
	    throws RemoteException, ReadConfigException;
}
