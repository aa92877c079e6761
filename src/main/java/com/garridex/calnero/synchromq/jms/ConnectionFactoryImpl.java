package com.garridex.calnero.synchromq.jms;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * Queue and topic connection factory of the engine's message service (ES): connects over TCP to
 * the broker at the given host and port. The protocol name the callers pass ("jmp") is the
 * message service's own and is not part of the address.
 */
public class ConnectionFactoryImpl extends ActiveMQConnectionFactory {
	private static final long serialVersionUID = 1L;

	public ConnectionFactoryImpl(String protocol, String host, int port) {
		super("tcp://" + host + ":" + port);
		// the cluster copies database writes as ObjectMessages of the suite's own classes
		setTrustedPackages(java.util.Arrays.asList(new String[] { "com.garridex.calnero", "java.lang", "java.util" }));
	}
}
