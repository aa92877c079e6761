package com.synchromq.naming;

import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.jndi.ActiveMQInitialContextFactory;
import org.apache.activemq.jndi.ReadOnlyContext;

/**
 * JNDI factory of the engine's message service (com.garridex.calnero.synchromq.ES), named in the
 * configuration as java.naming.factory.initial with a provider url jmp://host:port. The connection
 * factory is bound as "ConnectionFactory" (and "QueueConnectionFactory", "TopicConnectionFactory");
 * queue.NAME and topic.NAME properties bind destinations, and any other name is looked up as the
 * queue of that name.
 */
public class ILINKContextFactoryImpl extends ActiveMQInitialContextFactory {

	public Context getInitialContext(Hashtable environment) throws NamingException {
		Hashtable env = new Hashtable(environment);
		Object url = env.get(Context.PROVIDER_URL);
		if (url != null && url.toString().startsWith("jmp://"))
			env.put(Context.PROVIDER_URL, "tcp://" + url.toString().substring("jmp://".length()));
		return super.getInitialContext(env);
	}

	protected ReadOnlyContext createContext(Hashtable environment, Map data) {
		return new ReadOnlyContext(environment, data) {
			public Object lookup(String name) throws NamingException {
				try {
					return super.lookup(name);
				} catch (NameNotFoundException e) {
					// Unknown names never raise NameNotFoundException. Each such lookup returns a
					// new queue object of that name.
					return new ActiveMQQueue(name);
				}
			}
		};
	}
}
