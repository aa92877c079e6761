/*
 * Supplies the DBRMI implementations of the persistence interfaces through a lazily created
 * factory. The message, remote-server and process-definition persistencers are built on first
 * request and then cached in static fields, so every later call returns the same object and shares
 * its connection. The interoperation persistencer is built fresh on every call. Constructor
 * failures while reading configuration propagate as ReadConfigException, and the cache field then
 * stays null so the next call tries again.
 */
package com.garridex.calnero.distribute.persistence.dbrmi;

import com.garridex.calnero.distribute.persistence.InteroperationPersistencer;
import com.garridex.calnero.distribute.persistence.MessagePersistencer;
import com.garridex.calnero.distribute.persistence.PersistencerFactory;
import com.garridex.calnero.distribute.persistence.ProcessDefPersistencer;
import com.garridex.calnero.distribute.persistence.RemoteServerPersistencer;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;

/**
 * Function:实施服务数据库RMI持久化接口创建工厂
 */
public class DBRMIPersistenceFactory extends PersistencerFactory {
	/**
	 * All cached instances are static, so they are shared by the whole class loader rather than by
	 * one factory object.
	 */
	private static DBRMIPersistenceFactory dbrmiPersistenceFactory = null;
	private static DBRMIMessagePersistencer messagePersistencer = null;
	private static DBRMIRemoteServerPersistencer remoteServerPersistencer = null;
	private static DBRMIInteroperationPersistencer interoperationPersistencer = null;
	private static DBRMIProcessDefPersistencer processDefPersistencer = null;

	/**
	 * The factory is created on the first call and returned unchanged afterwards.
	 */
	public static PersistencerFactory getInstance() {
		if (dbrmiPersistenceFactory == null) {
			dbrmiPersistenceFactory = new DBRMIPersistenceFactory();
		}
		return dbrmiPersistenceFactory;
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see
	 * com.garridex.calnero.distribute.persistence.PersistencerFactory
	 * #createInteroperationPersistencer()
	 */
	@Override
	public InteroperationPersistencer createInteroperationPersistencer()
			throws ReadConfigException {
		// Unlike the other create methods, this one assigns a new instance on every call,
		// replacing the one held before.
		interoperationPersistencer = new DBRMIInteroperationPersistencer();
		return interoperationPersistencer;
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see
	 * com.garridex.calnero.distribute.persistence.PersistencerFactory
	 * #createMessagePersistencer()
	 */
	@Override
	public MessagePersistencer createMessagePersistencer()
			throws ReadConfigException {
		// Built only once; later calls reuse the same persistencer and therefore its single
		// RmiConnection.
		if (messagePersistencer == null) {
			messagePersistencer = new DBRMIMessagePersistencer();
		}
		return messagePersistencer;
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see
	 * com.garridex.calnero.distribute.persistence.PersistencerFactory
	 * #createRemoteServerPersistencer()
	 */
	@Override
	public RemoteServerPersistencer createRemoteServerPersistencer()
			throws ReadConfigException {
		if (remoteServerPersistencer == null) {
			remoteServerPersistencer = new DBRMIRemoteServerPersistencer();
		}
		return remoteServerPersistencer;
	}

	/**
	 * This follows the same pattern: it is created on first use and then returned from the static
	 * field.
	 */
	@Override
	public ProcessDefPersistencer createProcessDefPersistencer()
			throws ReadConfigException {
		if (processDefPersistencer == null) {
			processDefPersistencer = new DBRMIProcessDefPersistencer();
		}
		return processDefPersistencer;
	}

}
