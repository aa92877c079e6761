/*
 * Looks up JMS connection factories, queues and topics through JNDI, using names and an
 * environment read by config, and starts or stops its child components as a group. config must run
 * first, because every lookup and both start and stop read what it stores. Each lookup logs any
 * failure and returns null instead of throwing, so callers poll until they get a value. The static
 * started flag is shared by all instances.
 */
package com.garridex.calnero.message.jms;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.ComponentException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.message.component.AbstractComponent;
import com.garridex.calnero.message.component.Component;
import com.garridex.calnero.message.config.Configuration;
import com.garridex.calnero.message.config.ConfigurationException;

import java.util.Hashtable;

import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;
import javax.jms.Topic;
import javax.jms.TopicConnectionFactory;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class JMSConnector extends AbstractComponent {

	private Configuration jndiConfig;

	private String queueConnectionFactoryName;

	private String topicConnectionFactoryName;

	private InitialContext initialContext;

	private String receiveQueue;

	Configuration jmsconfig = null;

	/**
	 * Every named child must exist and have a value. Any failure is wrapped as
	 * ComponentException_0001, recorded and thrown. jmsconfig is assigned before the try, so start
	 * and stop still see the configuration after a failed config.
	 */
	public void config(Configuration config) throws ComponentException {
		jmsconfig = config;
		try {
			this.queueConnectionFactoryName = config.getChild(
					"QueueConnectionFactoryName").getValue();
			this.topicConnectionFactoryName = config.getChild(
					"TopicConnectionFactoryName").getValue();

			this.receiveQueue = config.getChild("ReceiveQueue").getValue();
			jndiConfig = config.getChild("Jndi");
		} catch (Exception e) {
			ComponentException oe = new ComponentException();
			oe.setExceptionID("ComponentException_0001");
			oe.setRootCause(e);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		}
		super.config(config);
	}

	public InitialContext getInitialContext() throws NamingException {
		// Returns the initialContext field when it is set. Otherwise a new InitialContext is built
		// from the Jndi attributes each time this is called.
		if (initialContext != null) {
			return initialContext;
		}

		Hashtable props = new Hashtable();

		String[] attributes = jndiConfig.getAttributeNames();
		// Each Jndi attribute becomes one environment entry; for example, attribute a="b" puts key
		// a with value b. A failing attribute is logged and skipped, and its stack trace is
		// printed unless the message mentions a refused connection.
		for (int i = 0; i < attributes.length; i++) {

			try {
				props.put(attributes[i], jndiConfig
						.getAttribute(attributes[i]));
			} catch (Exception e) {
				String msg = e.getMessage();
				if (msg.indexOf("Connection refused to host") == -1) {
					e.printStackTrace();
				}
				getLogger().info(e.getMessage());
			}

		}

		return new InitialContext(props);
	}

	/**
	 * Returns null rather than throwing. JMSMessageReceiver relies on this and retries until it
	 * gets a factory.
	 */
	public QueueConnectionFactory getQueueConnectionFactory() {
		try {
			InitialContext initialContext = getInitialContext();
			return (QueueConnectionFactory) initialContext
					.lookup(this.queueConnectionFactoryName);
		} catch (Exception e) {
			getLogger().info(e.getMessage());
			return null;
		}
	}

	public TopicConnectionFactory getTopicConnectionFactory() {
		try {
			InitialContext initialContext = getInitialContext();
			return (TopicConnectionFactory) initialContext
					.lookup(this.topicConnectionFactoryName);
		} catch (Exception e) {

			getLogger().info(e.getMessage());
			return null;
		}
	}

	public Queue getReceiveQueue() {
		try {
			InitialContext initialContext = getInitialContext();
			return (Queue) initialContext.lookup(receiveQueue);
		} catch (Exception e) {
			// Unlike the other lookups, which log only the message at info, this one logs at debug
			// and includes the stack trace.
			getLogger().debug(e.getMessage(), e);
			return null;
		}
	}

	public Queue getQueue(String queueName) {
		try {
			InitialContext initialContext = getInitialContext();
			return (Queue) initialContext.lookup(queueName);
		} catch (Exception e) {
			getLogger().info(e.getMessage());
			return null;
		}
	}

	public Topic getTopic(String topicName) {
		try {
			InitialContext initialContext = getInitialContext();
			return (Topic) initialContext.lookup(topicName);
		} catch (Exception e) {
			getLogger().info(e.getMessage());
			return null;
		}
	}

	 /**
	  * Static, so the flag is shared by every JMSConnector. Once any instance has started, start
	  * on any instance returns early until stop clears the flag.
	  */
	 public static boolean started = false;

	/**
	 * Starts only when configured and when the enable attribute is true; it defaults to false.
	 * Children are paired with configuration entries by index, so getChildren must list them in
	 * the order of the components element. Entries with role WorkItemMessageNotif are skipped, and
	 * so is any entry whose role cannot be read.
	 */
	public void start() throws ComponentException {
		if(started)
			return;
		getLogger().debug("start:"+this.getClass().getName());
		if (jmsconfig == null)
			return;
		boolean canStart = jmsconfig.getAttributeAsBoolean("enable", false);
		if (canStart) {
			this.started = true;
			Component[] components = getChildren();
			Configuration[] configurations = jmsconfig.getChild("components")
					.getChildren();
			for (int i = 0; i < configurations.length; i++) {
				try {
					String role = configurations[i].getAttribute("role");
					if ("WorkItemMessageNotif".equals(role))
						continue;
					components[i].start();
				} catch (ConfigurationException ex) {

				}
			}
			getLogger().info(I18NTools.getString("com.garridex.calnero.message.jms", "I18N.0") + "JMS" + I18NTools.getString("com.garridex.calnero.message.jms", "I18N.1"));
		}

	}

	/**
	 * Clears the shared flag first, then stops children using the same index pairing and skips as
	 * start.
	 */
	public void stop() throws ComponentException {
		if(!started)
			return;
		
		started = false;
		getLogger().debug("stop:"+this.getClass().getName());
		if (jmsconfig == null)
			return;
		Component[] components = getChildren();
		Configuration[] configurations = jmsconfig.getChild("components")
				.getChildren();
		for (int i = 0; i < configurations.length; i++) {
			try {
				String role = configurations[i].getAttribute("role");
				if ("WorkItemMessageNotif".equals(role))
					continue;
				components[i].stop();
			} catch (ConfigurationException ex) {

			}
		}
	    getLogger().info(I18NTools.getString("com.garridex.calnero.message.jms", "I18N.2") + "JMS" + I18NTools.getString("com.garridex.calnero.message.jms", "I18N.1"));
	}
}
