package com.garridex.calnero.distribute.partner;

import I18N.I18NTools;

import com.garridex.calnero.distribute.DistributeController;
import com.garridex.calnero.distribute.exception.PersistenceException;
import com.garridex.calnero.distribute.persistence.PersistencerFactory;
import com.garridex.calnero.distribute.persistence.dbrmi.DBRMIPersistenceFactory;
import com.garridex.calnero.distribute.persistence.dbrmi.DBRMIRemoteServerPersistencer;
import com.garridex.calnero.distribute.util.IdGenerator;

import java.security.cert.Certificate;

/**
 * RemoteServerManager is the facade over persistence layer for upper user
 * session.
 * 
 *  
 */
public class RemoteServerManager {

	/** singleton */
	private static RemoteServerManager instance;

	/**
	 * register client server
	 * 
	 * @param remoteServer
	 * @param certificate
	 * @throws Exception
	 */
	public void registerServer(RemoteServer remoteServer, byte[] certificate)
			throws Exception {

		// A failure at any step below is printed and rethrown unchanged, so callers see the
		// original exception type.
		try {
			// import the certificate to keystore
			KeyManager km = DistributeController.instance().getKeyManager();
			
			// The certificate is stored under the server's key alias, so a null alias is rejected
			// before the keystore is touched.
			if (remoteServer.getKeyAlias() == null) {
				throw new Exception(I18NTools.getString("com.garridex.calnero.distribute.partner","I18N.2"));
			}
			km.importTrustedCertificate(remoteServer.getKeyAlias(), certificate);
			// The name is checked only after the certificate import has returned, so this throw
			// comes with the certificate already in the keystore.
			if (remoteServer.getKeyAlias() == null
					|| remoteServer.getName() == null) {
				throw new Exception(I18NTools.getString("com.garridex.calnero.distribute.partner","I18N.3"));
			}

			// write the server's information to db tables through rmi
			DBRMIRemoteServerPersistencer rm = new DBRMIRemoteServerPersistencer();
			// Reached only when alias and name are both non-null and the import returned; the
			// server row is written after the keystore entry.
			rm.addServer(remoteServer);
			
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
	} 

	/**
	 * Only the keystore entry is removed; server rows and permissions stored through rmi are not
	 * touched here.
	 */
	public void deleteCertificate(String serverAlias) throws Exception {
		try {
			KeyManager km = DistributeController.instance().getKeyManager();
			km.deleteAlias(serverAlias);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * update the certificate of the remote server whose alias is serverAlias
	 * 
	 * @param serverAlias
	 *            : the alias of the remote server
	 * @param certificate
	 *            the certificate of the remote server
	 * @throws exception
	 *             thrown when failed
	 */
	public void updateCertificate(String serverAlias, byte[] certificate)
			throws Exception {
		try {
			KeyManager km = DistributeController.instance().getKeyManager();
			// The old entry is deleted first so the alias is bound to the new certificate; if the
			// import then fails, the alias has no certificate left.
			km.deleteAlias(serverAlias);
			km.importTrustedCertificate(serverAlias, certificate);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * get the trusted certificates from keystore
	 * 
	 * @return Certificate[]
	 * @throws Exception
	 */
	public Certificate[] getTrustedCertificates() throws Exception {
		Certificate[] certificates = null;
		try {

			KeyManager km = DistributeController.instance().getKeyManager();
			certificates = km.getTrustedCertificates();

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		return certificates;
	}

	/**
	 * get a remote server from db tables through rmi
	 * 
	 * @param serverName :the name of the server
	 * @return RemoteServer
	 * @throws PersistenceException
	 * @throws Exception
	 */
	public RemoteServer getServer(String serverName)throws PersistenceException, Exception {

		try {
			// The cast through Object compiles whatever the declared type is; if the factory is
			// not a DBRMIPersistenceFactory, the ClassCastException goes to the generic catch and
			// is rethrown.
			DBRMIPersistenceFactory factory = (DBRMIPersistenceFactory) (Object) PersistencerFactory
					.getInstance();
			DBRMIRemoteServerPersistencer rm = (DBRMIRemoteServerPersistencer) factory
					.createRemoteServerPersistencer();

			return rm.getServer(serverName);
		} catch (PersistenceException e) {
			// Only the message is carried over: the original stack trace and cause are dropped,
			// and this path prints nothing.
			throw new PersistenceException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	public RemoteServer[] getServers() throws PersistenceException, Exception {

		try {
			DBRMIPersistenceFactory factory = (DBRMIPersistenceFactory) (Object) PersistencerFactory
					.getInstance();
			DBRMIRemoteServerPersistencer rm = (DBRMIRemoteServerPersistencer) factory
					.createRemoteServerPersistencer();

			return rm.getServers();
		} catch (PersistenceException e) {
			throw new PersistenceException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * add a permission item for remote server
	 * 
	 * @param serverPermission
	 *            the permission, which carries the alias of its server
	 * @throws PersistenceException
	 * @throws Exception
	 */
	public void addServerPermission(RemoteServerPermission serverPermission)
			throws PersistenceException, Exception {

		try {
			IdGenerator.getInstance();

			DBRMIPersistenceFactory factory = (DBRMIPersistenceFactory) (Object) PersistencerFactory
					.getInstance();
			DBRMIRemoteServerPersistencer rm = (DBRMIRemoteServerPersistencer) factory
					.createRemoteServerPersistencer();

			rm.addServerPermission(serverPermission.getKeyAlias(),
					serverPermission);
		} catch (PersistenceException e) {
			throw new PersistenceException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * add various permissions for remote server
	 * 
	 * @param serverPermissions
	 *            the permissions, each carrying the alias of its server
	 * @throws PersistenceException
	 * @throws Exception
	 */
	public void addServerPermissions(RemoteServerPermission[] serverPermissions)
			throws PersistenceException, Exception {

		try {

			// An empty array is rejected before any rmi call; a null array throws
			// NullPointerException, which is printed and rethrown.
			if (serverPermissions.length == 0) {
				throw new Exception(I18NTools.getString("com.garridex.calnero.distribute.partner","I18N.4"));
			}

			String[] aliases = new String[serverPermissions.length];

			// add relative permissions through rmi
			DBRMIPersistenceFactory factory = (DBRMIPersistenceFactory) (Object) PersistencerFactory
					.getInstance();
			DBRMIRemoteServerPersistencer rm = (DBRMIRemoteServerPersistencer) factory
					.createRemoteServerPersistencer();
			IdGenerator.getInstance();

			// aliases[i] belongs to serverPermissions[i], so the persistencer receives two
			// parallel arrays of equal length.
			for (int i = 0; i < serverPermissions.length; i++) {
				aliases[i] = serverPermissions[i].getKeyAlias();
			}
			rm.addServerPermissions(aliases, serverPermissions);
		} catch (PersistenceException e) {
			throw new PersistenceException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * delete a permission item from database though rmi
	 * 
	 * @param serverPermission
	 *            represents a item which will be deleted
	 * @throws PersistenceException
	 * @throws Exception
	 */
	public void deleteServerPermission(RemoteServerPermission serverPermission)
			throws PersistenceException, Exception {

		try {
			// delete a special permission through rmi
			DBRMIPersistenceFactory factory = (DBRMIPersistenceFactory) (Object) PersistencerFactory
					.getInstance();
			DBRMIRemoteServerPersistencer rm = (DBRMIRemoteServerPersistencer) factory
					.createRemoteServerPersistencer();

			rm.deleteServerPermission(serverPermission);
		} catch (PersistenceException e) {
			throw new PersistenceException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * delete permission items from database though rmi
	 * 
	 * @param serverPermissions
	 *            represent the items which will be deleted
	 * @throws PersistenceException
	 * @throws Exception
	 */
	public void deleteServerPermissions(RemoteServerPermission[] serverPermissions)
			throws PersistenceException, Exception {

		try {
			if (serverPermissions.length == 0) {
				throw new Exception(I18NTools.getString("com.garridex.calnero.distribute.partner","I18N.4"));
			}

			// delete special permissions through rmi
			DBRMIPersistenceFactory factory = (DBRMIPersistenceFactory) (Object) PersistencerFactory
					.getInstance();
			DBRMIRemoteServerPersistencer rm = (DBRMIRemoteServerPersistencer) factory
					.createRemoteServerPersistencer();

			rm.deleteServerPermissions(serverPermissions);
		} catch (PersistenceException e) {
			throw new PersistenceException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * The alias is passed on separately; the permissions' own key aliases are not read here.
	 */
	public void setPermissionsForServer(String serverAlias,RemoteServerPermission[] permissions) throws PersistenceException, Exception {
		try {
			if (permissions.length == 0) {
				throw new Exception(I18NTools.getString("com.garridex.calnero.distribute.partner","I18N.4"));
			}
			
			// set special permissions through rmi
			DBRMIPersistenceFactory factory = (DBRMIPersistenceFactory) (Object) PersistencerFactory
					.getInstance();
			DBRMIRemoteServerPersistencer rm = (DBRMIRemoteServerPersistencer) factory
					.createRemoteServerPersistencer();
			rm.setPermissions(serverAlias, permissions);
		} catch (PersistenceException e) {
			throw new PersistenceException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	public RemoteServerPermission[] getPermissionsOfServer(String serverAlias) throws PersistenceException, Exception {

		try {
			DBRMIPersistenceFactory factory = (DBRMIPersistenceFactory) (Object) PersistencerFactory
					.getInstance();
			DBRMIRemoteServerPersistencer rm = (DBRMIRemoteServerPersistencer) factory
					.createRemoteServerPersistencer();

			return rm.getPermissions(serverAlias);
		} catch (PersistenceException e) {
			throw new PersistenceException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * This makes the same persistencer call as getServer, passing the alias where getServer passes
	 * a name.
	 */
	public RemoteServer getServerByAlias(String serverAlias) throws PersistenceException, Exception {

		try {
			DBRMIPersistenceFactory factory = (DBRMIPersistenceFactory) (Object) PersistencerFactory
					.getInstance();
			DBRMIRemoteServerPersistencer rm = (DBRMIRemoteServerPersistencer) factory
					.createRemoteServerPersistencer();

			return rm.getServer(serverAlias);
		} catch (PersistenceException e) {
			throw new PersistenceException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	public static void main(String[] args) {
		try {
			RemoteServer rs = new RemoteServer();
			rs.setKeyAlias("testAlias");
			rs.setName("demoServer");
			rs.setProtocol("http");
			rs.setSender("jms");
			rs.setServiceflag(1);
			rs.setUrl("www.xxx.com");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The instance is created in the static initializer, so this never returns null and needs no
	 * locking.
	 */
	public static RemoteServerManager getInstance() {
		return instance;
	}

	static {
		instance = new RemoteServerManager();
	}
}
