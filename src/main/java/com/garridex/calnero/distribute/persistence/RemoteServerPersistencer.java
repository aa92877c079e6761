/*
 * Declares storage for remote servers and their permissions. Servers are added, updated, deleted
 * and looked up by server name or by key alias. Permissions are added or deleted one at a time or
 * in arrays, and are set or read per server. Every method may throw OperateException.
 */
package com.garridex.calnero.distribute.persistence;

import com.garridex.calnero.distribute.exception.PersistenceException;
import com.garridex.calnero.distribute.partner.RemoteServer;
import com.garridex.calnero.distribute.partner.RemoteServerPermission;
import com.garridex.calnero.enactmentservice.exception.OperateException;

public interface RemoteServerPersistencer {
	public void addServer(RemoteServer server) throws OperateException;
	public void deleteServer(String serverName) throws OperateException;
	public void updateServer(RemoteServer server) throws OperateException;
	public RemoteServer getServer(String serverName) throws OperateException;
	/**
	 * A second lookup path next to getServer, keyed by key alias instead of server name.
	 */
	public RemoteServer getServerByAlias(String keyAlias) throws OperateException;
	public RemoteServer[] getServers() throws OperateException;
	
	public void addServerPermission(String serverName, RemoteServerPermission permit)  throws OperateException;
	/**
	 * Takes an array of server names and an array of permissions; their pairing and any length
	 * check are left to the implementation.
	 */
	public void addServerPermissions(String[] serverName, RemoteServerPermission[] permit) throws OperateException;
	public void deleteServerPermission(RemoteServerPermission p) throws OperateException;
	public void deleteServerPermissions(RemoteServerPermission[] permits) throws OperateException;

	/**
	 * Unlike the other methods here, it also declares PersistenceException, so callers must handle
	 * both exception types.
	 */
	public void detPermissionsOfServer(String serverName)
			throws OperateException, PersistenceException;

	/**
	 * Takes all of one server's permissions at once, while addServerPermission takes a single
	 * permission.
	 */
	public void setPermissionsOfServer(String serverName, RemoteServerPermission[] permit) throws OperateException;
	
	public RemoteServerPermission[] getPermissionsOfServer(String serverName) throws OperateException;
	
}
