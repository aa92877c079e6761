package com.synchromq.jms;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * Queue and topic connection factory of the engine's message service (com.garridex.calnero.synchromq.ES): connects over TCP to
 * the broker at the given host and port. The protocol name the callers pass ("jmp") is the
 * message service's own and is not part of the address.
 */
public class ConnectionFactoryImpl extends ActiveMQConnectionFactory {
	private static final long serialVersionUID = 1L;

	public ConnectionFactoryImpl(String protocol, String host, int port) {
		super("tcp://" + host + ":" + port);
	}
}
