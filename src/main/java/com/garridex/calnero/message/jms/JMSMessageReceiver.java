/*
 * Runs a worker thread that pulls text messages from the connector's receive queue, stores each
 * one through the PersistenceManager, and acknowledges it both to JMS and to the store. The call
 * order is config for the intervals, contextualize for the collaborators, then start, which spawns
 * the thread, and stop, which sets STOPPING and interrupts it. The state field is how stop tells
 * the worker to end. When a lookup returns null or the connection fails, the worker waits
 * reconnectInterval and then retries.
 */
package com.garridex.calnero.message.jms;

import com.garridex.calnero.enactmentservice.exception.ComponentException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.message.component.AbstractComponent;
import com.garridex.calnero.message.component.Context;
import com.garridex.calnero.message.config.Configuration;
import com.garridex.calnero.message.connector.PersistenceException;
import com.garridex.calnero.message.connector.PersistenceManager;

import java.util.Enumeration;
import java.util.Properties;

import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.TextMessage;

public class JMSMessageReceiver extends AbstractComponent implements Runnable {

	/**
	 * Milliseconds passed to Thread.sleep, so 100000 is a 100-second pause between reconnect
	 * attempts.
	 */
	public static final int DEFAULT_RECONEECT_INTERVAL = 100000;

	/**
	 * Receive timeout in milliseconds for each poll of the queue.
	 */
	public static final int DEFAULT_RETRIEVAL_INTERVAL = 100000;

	/**
	 * Number of consecutive empty polls after which acknowledgedAll is called.
	 */
	public static final int DEFAULT_RETRIEVAL_COUNT_OF_AUTOACK = 5;

	public static final int RUNNING = 2;

	public static final int PREPARING = 1;

	public static final int STOPPING = 3;

	public static final int STOPPED = 4;

	private int reconnectInterval;

	private int state = PREPARING;

	private JMSConnector connector;

	private PersistenceManager persistenceManager;

	private int retrievalCountOfAutoAcknowledge;

	private int retrievalInterval;

	private Thread thread;

	public void config(Configuration config) throws ComponentException {
		reconnectInterval = config.getChild("ReconnectInterval")
				.getValueAsInteger(DEFAULT_RECONEECT_INTERVAL);

		retrievalInterval = config.getChild("RetrievalInterval")
				.getValueAsInteger(DEFAULT_RETRIEVAL_INTERVAL);

		retrievalCountOfAutoAcknowledge = config.getChild(
				"RetrievalCountOfAutoAcknowledge").getValueAsInteger(
				DEFAULT_RETRIEVAL_COUNT_OF_AUTOACK);

		super.config(config);
	}

	/**
	 * The JMSConnector is registered under the key "container". Both components are required; if
	 * either is missing, ComponentException_0001 is thrown with no root cause.
	 */
	public void contextualize(Context context) throws ComponentException {
		connector = (JMSConnector) context.getComponent("container");
		persistenceManager = (PersistenceManager) context
				.getComponent("PersistenceManager");

		if (connector == null || persistenceManager == null) {
			ComponentException oe = new ComponentException();
			oe.setExceptionID("ComponentException_0001");
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		}

		super.contextualize(context);
	}

	public void run() {
		state = RUNNING;

		// Declared outside the connection loop, so the count of empty polls survives a reconnect.
		// With the defaults, five empty 100-second receives, about 500 seconds idle, trigger
		// acknowledgedAll.
		int retrievalCount = 0;
		while (state == RUNNING) {
			QueueConnectionFactory factory = null;
			Queue queue = null;
			while ((state == RUNNING) && (factory == null)) {
				factory = connector.getQueueConnectionFactory();

				if (factory == null) {
					interval();
				}
			}
			getLogger().info("QueueConnectionFactory retrievaled");

			while ((state == RUNNING) && (queue == null)) {
				queue = connector.getReceiveQueue();
				if (queue == null) {
					interval();
				}
			}
			getLogger().info("ReceiveQueue retrievaled");
			// Both lookup loops also exit when state leaves RUNNING, so this check stops the
			// worker before it opens a connection.
			if (state != RUNNING) {
				state = STOPPED;
				getLogger().debug("stopped");
				return;
			}
			QueueSession session = null;
			QueueConnection connection = null;
			try {
				connection = factory.createQueueConnection();
				getLogger().info("Connection created");
				// With CLIENT_ACKNOWLEDGE, a message is not acknowledged until
				// message.acknowledge() is called. A message whose save fails is therefore left
				// unacknowledged for the provider to redeliver.
				session = connection.createQueueSession(false,
						QueueSession.CLIENT_ACKNOWLEDGE);
				QueueReceiver receiver = session.createReceiver(queue);
				connection.start();
				while (state == RUNNING) {
					// Blocks for up to retrievalInterval milliseconds and returns null on timeout.
					Message message = receiver.receive(retrievalInterval);
					if (message == null) {
						retrievalCount++;
						if (retrievalCount >= retrievalCountOfAutoAcknowledge) {

							persistenceManager.acknowledgedAll();
							getLogger().debug("acknowledgedAll");
							retrievalCount = 0;
						}
						getLogger().debug("No message now  ... retrieval again");
						continue;
					}
					retrievalCount = 0;
					// Non-text messages are logged and never acknowledged or stored.
					if (!(message instanceof TextMessage)) {
						getLogger().error("invalid message : " + message);
						continue;
					}
					TextMessage tm = (TextMessage) message;
					String mid = tm.getJMSMessageID();
					Enumeration enumeration = tm.getPropertyNames();
					// Copies every message property as a string, and the copies are stored
					// together with the text.
					Properties p = new Properties();
					while (enumeration.hasMoreElements()) {
						String name = (String) enumeration.nextElement();
						p.setProperty(name, tm.getStringProperty(name));
					}
				
					// drop the provider prefix up to the first ':'
					mid = mid.substring(mid.indexOf(':') + 1);
					// Saving comes before both acknowledgements, so a message is acknowledged only
					// after it has been stored. For example, ID "ID:abc" is saved as "abc", while
					// an ID with no colon is kept whole because indexOf returns -1.
					persistenceManager.saveInvokeMessage(mid,tm.getText(),p);
					
					getLogger().info("mesage received:" + mid);
					message.acknowledge();
					persistenceManager.acknowledged(mid);

				}
				// Reached only after state leaves RUNNING. Errors while closing are ignored.
				try {
					connection.close();
				} catch (Exception ee) {
				}

			} catch (PersistenceException e) {
				getLogger().fatal(e.getMessage(), e.getCause());
				return;
			} catch (Exception e) {
				// Any other error closes the connection, logs, waits, and then loops back to redo
				// both lookups.
				try {
					if (connection != null)
						connection.close();
				} catch (Exception ee) {
				}
				getLogger().info(e.getMessage(), e);
				interval();
			}
		}

		state = STOPPED;
		getLogger().debug("stopped");
	}

	/**
	 * An interrupt from stop ends the sleep early, and the exception is swallowed so the loop can
	 * check state.
	 */
	private void interval() {
		try {
			Thread.sleep(reconnectInterval);
		} catch (Exception e) {
		}
	}

	/**
	 * Each call creates and starts a new worker thread named JMSMessageReceiver.
	 */
	public void start() throws ComponentException {
		super.start();
		thread = new Thread(this, "JMSMessageReceiver");
		thread.start();
	}

	public void stop() throws ComponentException {
		// state is set before the interrupt, so a worker woken from sleep sees STOPPING and leaves
		// its loops.
		state = STOPPING;
		if (thread != null) {
			thread.interrupt();
		}
		super.stop();
	}

}
