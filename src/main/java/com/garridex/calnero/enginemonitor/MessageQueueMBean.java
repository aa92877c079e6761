package com.garridex.calnero.enginemonitor;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.server.Server;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.management.MBeanConfig;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

/**
 * Read-only JMX view of the message queue settings and the number of waiting messages; of the four
 * attributes only Interval is writable.
 */
public class MessageQueueMBean extends AbstractDynamicMBean {
	public MessageQueueMBean(String installDir) {
		// The config field is static, so every new instance replaces the file shared by all
		// instances of this class.
		config = new MBeanConfig(installDir
				+ Util.DEFAULT_SERVER_CONFIG_FILE);
	}

	private static MBeanConfig config;
	

	/**
	 * Get the mbean description
	 * 
	 * @return
	 */
	protected String getMBeanDescription() {
		return I18NTools.getString("com.garridex.calnero.enginemonitor",
				"mbean.messagequeue.desc", System.getProperty("cLang"));
	}

	/**
	 * Specify the attributes of the mbean
	 * 
	 * @return
	 */
	protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
		// Each attribute name must match a getter or setter below, e.g. "MessageQueueMax" maps to
		// getMessageQueueMax.
		return new MBeanAttributeInfo[] {

				new MBeanAttributeInfo(
						"MessageQueueMax",
						"int",
						I18NTools.getString(
								"com.garridex.calnero.enginemonitor",
								"mbean.messagequeue.MessageQueueMax.desc",
								System.getProperty("cLang")), true, false,
						false),

				new MBeanAttributeInfo(
						"MessageNumber",
						"int",
						I18NTools.getString(
								"com.garridex.calnero.enginemonitor",
								"mbean.messagequeue.MessageNumber.desc",
								System.getProperty("cLang")), true, false,
						false),
				new MBeanAttributeInfo(
						"MessageConsumerNumber",
						"int",
						I18NTools.getString(
								"com.garridex.calnero.enginemonitor",
								"mbean.messagequeue.MessageCousumerNumber.desc",
								System.getProperty("cLang")), true, false,
						false),
				new MBeanAttributeInfo(
						"Interval",
						"int",
						I18NTools.getString(
								"com.garridex.calnero.enginemonitor",
								"mbean.messagequeue.Interval.desc",
								System.getProperty("cLang")), true, true, false)

		};
	}

	/**
	 * Get the maximum message queue size
	 * 
	 * @return
	 */
	public int getMessageQueueMax() throws Exception {
		PropertyService ps = PropertyService.getPropertyService();
		// Reads the property on every call; a missing or non-numeric value makes parseInt throw
		// instead of returning a default.
		return Integer.parseInt(ps.getProperty("jmsqueuemaxlength"));
	}

	/**
	 * Get the number of messages waiting in the engine's message queues
	 * 
	 * @return
	 */
	public int getMessageNumber() {
		return Server.EsIns == null ? 0 : Server.EsIns.getMessageNumber();
	}

	/**
	 * get message Consumer Number
	 * 
	 * @return
	 */
	public int getMessageConsumerNumber() throws Exception {
		PropertyService ps = PropertyService.getPropertyService();
		// Same parsing rule as the queue maximum: the attribute fails when jmsconsumerthreads is
		// absent or not an integer.
		return Integer.parseInt(ps.getProperty("jmsconsumerthreads"));

	}

	/** notice **/
	private int interval = Util.DEFAULT_INTERVAL;

	/**
	 * Get the notice interval.
	 * 
	 * @return
	 */
	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		// No range check, so zero or negative intervals are stored as given.
		this.interval = interval;
	}
}
