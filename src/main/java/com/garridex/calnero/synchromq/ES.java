package com.garridex.calnero.synchromq;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.management.MBeanServer;

import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.region.Destination;
import org.apache.activemq.command.ActiveMQDestination;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * The engine's message service: an ActiveMQ broker embedded in the server's JVM. The broker's
 * name and the address it listens on are read from the configuration file given to the
 * constructor (synchromq_config.xml in the working directory):
 *
 * <pre>
 * &lt;synchromq&gt;
 *   &lt;broker name="synchromq"&gt;
 *     &lt;transport&gt;tcp://127.0.0.1:1111&lt;/transport&gt;
 *   &lt;/broker&gt;
 * &lt;/synchromq&gt;
 * </pre>
 *
 * The engine's clients reach it through ConnectionFactoryImpl with the serverip and messageport
 * settings, so the transport must name that address. Messages are kept in memory.
 */
public class ES {
	private static Logger Log = Logger.getLogger(ES.class);

	/** Object names of the queues listed for the JMX console start with this. */
	public static final String MBEAN_DOMAIN = "ServerMonitor";

	private final String configFile;
	private String dbrmiConfigFile = "dbrmi.xml";
	private BrokerService broker;
	private MBeanServer mbeanServer;

	/**
	 * @param configFile the broker's configuration file
	 * @param log4jFile log4j properties used for the broker's logging when the file exists
	 * @param standalone true when the broker runs on its own, outside the engine
	 */
	public ES(String configFile, String log4jFile, boolean standalone) {
		this.configFile = configFile;
		if (standalone && log4jFile != null && new File(log4jFile).exists()) {
			PropertyConfigurator.configure(log4jFile);
		}
	}

	/** The database configuration of this broker's server (dbrmi.xml, LB_dbrmi.xml). */
	public void setDbrmiConfigFile(String dbrmiConfigFile) {
		this.dbrmiConfigFile = dbrmiConfigFile;
	}

	public synchronized void start() {
		if (broker != null) {
			return;
		}
		try {
			SAXBuilder builder = new SAXBuilder(false);
			Document doc = builder.build(new File(configFile));
			Element brokerEle = doc.getRootElement().getChild("broker");
			BrokerService service = new BrokerService();
			service.setBrokerName(brokerEle.getAttributeValue("name", "synchromq"));
			service.setPersistent(false);
			service.setUseJmx(false);
			service.setUseShutdownHook(false);
			service.setSchedulerSupport(false);
			List transports = brokerEle.getChildren("transport");
			for (int i = 0; i < transports.size(); i++) {
				service.addConnector(((Element) transports.get(i)).getTextTrim());
			}
			service.start();
			service.waitUntilStarted();
			broker = service;
			Log.info("message service started (" + configFile + ", " + dbrmiConfigFile + ")");
		} catch (Exception e) {
			Log.error("message service could not start from " + configFile, e);
			throw new IllegalStateException("message service could not start from " + configFile + ": " + e);
		}
	}

	public synchronized void halt() {
		if (broker == null) {
			return;
		}
		try {
			broker.stop();
			broker.waitUntilStopped();
		} catch (Exception e) {
			Log.error("message service could not stop", e);
		}
		broker = null;
	}

	public void setMBeanServer(MBeanServer mbeanServer) {
		this.mbeanServer = mbeanServer;
	}

	/** Messages waiting in the broker's queues; 0 when the broker is not running. */
	public int getMessageNumber() {
		int number = 0;
		if (broker == null) {
			return number;
		}
		try {
			Iterator destinations = broker.getRegionBroker().getDestinationMap().values().iterator();
			while (destinations.hasNext()) {
				Destination destination = (Destination) destinations.next();
				if (destination.getActiveMQDestination().isQueue()) {
					number += destination.getDestinationStatistics().getMessages().getCount();
				}
			}
		} catch (Exception e) {
			Log.error("message service queues could not be counted", e);
		}
		return number;
	}

	/**
	 * Names of the broker's queues and topics as "ServerMonitor:name=queueName", in the order the
	 * broker holds them. Empty when the broker is not running.
	 */
	public List getAllMBeanObjectName() {
		List names = new ArrayList();
		if (broker == null) {
			return names;
		}
		try {
			ActiveMQDestination[] destinations = broker.getRegionBroker().getDestinations();
			for (int i = 0; i < destinations.length; i++) {
				if (!destinations[i].isTemporary() && !destinations[i].getPhysicalName().startsWith("ActiveMQ.")) {
					names.add(MBEAN_DOMAIN + ":name=" + destinations[i].getPhysicalName());
				}
			}
		} catch (Exception e) {
			Log.error("message service destinations could not be listed", e);
		}
		return names;
	}
}
