package com.garridex.calnero.distribute.jms;

import com.garridex.calnero.distribute.exception.ConfigurationException;
import com.garridex.calnero.distribute.exception.MessageException;

import java.util.Hashtable;

import javax.jms.JMSException;
import javax.naming.Context;

import org.jdom.Element;

/**
 * JMS Service Provider的基类.
 */
public class JmsService {
	/**
	 * Name of InitialContext.
	 */
	private String initialialContextFactoryName = null;

	/**
	 * URL to the sender/receiver.
	 */
	private String providerUrl = null;

	/**
	 * Name of the QueueConnectionFactory
	 */
	private String queueConnectionFactoryName = null;

	/**
	 * Name of the TopicConnectionFactory
	 */
	private String topicConnectionFactoryName = null;

	/**
	 * Name of destination of receiver.
	 */
	private String destinationName = null;

	/**
	 * Whether messages are persistent: 1 non-persistent, 2 persistent.
	 */
	private int deliveryMode = 2;

	/**
	 * Determine how often to reconnect. Unit: millisecond<br>
	 * Warning: The minimal time is 1 second. That means it will not reconnect
	 * immediately when connection closed. see {@link JmsService#init} for
	 * details.
	 */

	private int reconnectInterval = 20000;

	/**
	 * 初始化必要的参数. 该方法只在开始的时候初始化了destination的url,及发布/订阅消息的类型.
	 */
	public boolean init(Element element) throws ConfigurationException {
		// Returns false only on a null element; otherwise always true.
		boolean initSucceed = true;
		if (element == null)
			return false;


		// A config without a Jndi child throws a NullPointerException here.
		Element jndiEle = element.getChild(JmsServiceConstant.ELEMENT_JNDI);
		initialialContextFactoryName = jndiEle
				.getAttributeValue(JmsServiceConstant.ATTRIBUTE_JNDI_INITIALCONTEXTFACTORY);
		providerUrl = jndiEle.getAttributeValue(JmsServiceConstant.ATTRIBUTE_JNDI_PROVIDERURL);

		queueConnectionFactoryName = element
				.getChildText(JmsServiceConstant.ELEMENT_QUEUECONNECTIONFACTORYNAME);

		topicConnectionFactoryName = element
				.getChildText(JmsServiceConstant.ELEMENT_TOPICCONNECTIONFACTORYNAME);

		destinationName = element.getChildText(JmsServiceConstant.ELEMENT_DESTINATION);

		//设置重新连接时间
		String reconnectTime = element.getChildText(JmsServiceConstant.ELEMENT_RECONNECTINTERVAL);

		// An unparsable value falls back to 20000 ms.
		if (reconnectTime != null) {
			try {
				reconnectInterval = Integer.parseInt(reconnectTime);
			} catch (NumberFormatException e) {
				reconnectInterval = 20000;
			}
		}

		//保证间隔时间不小于1秒.
		if (reconnectTime == null || reconnectInterval <= 1000) {
			reconnectInterval = 20000;
		}

		//设置消息是否持久化
		String deliveryModeStr = element.getChildText(JmsServiceConstant.ELEMENT_DELIVERYMODE);

		// Only NON_PERSISTENT, in any case, selects 1; any other text, or none, selects persistent
		// (2).
		if (deliveryModeStr != null) {
			if (deliveryModeStr.equalsIgnoreCase("NON_PERSISTENT"))
				deliveryMode = 1;
			else
				deliveryMode = 2;
		} else
			deliveryMode = 2;

		return initSucceed;
	}

	/**
	 * Send message with default url.
	 * 
	 * @param objectBytes
	 *            message
	 * @param toUrl
	 *            destination's url
	 */
	public void sendMessage(byte[] objectBytes, String toUrl)
			throws MessageException {

		//发送消息时,从url中获得destination provider's url 和
		//destination name
		int index = -1;

		int startIndex = -1;

		String provider = null;

		String destName = null;
		//查找url 中最后一个"/"的位置,之前的部分是provider url,
		//之后的部分是destination name
		do {
			startIndex = index + 1;
			index = toUrl.indexOf("/", startIndex);

		} while (index != -1);

		provider = toUrl.substring(0, startIndex - 1);

		destName = toUrl.substring(startIndex);
		//设置provider url和destination name
		this.setProviderUrl(provider);
		// This base version only records the provider and destination; it sends nothing.
		this.setDestinationName(destName);

	}

	/**
	 * Send message with specific destionation.
	 * 
	 * @param objectBytes
	 *            message
	 * @param toUrl
	 *            destination's url
	 * @param destination
	 *            the specific destination name
	 */
	public void sendMessage(byte[] objectBytes, String toUrl,String[] destination)
			throws MessageException {

		// The destination array is not used here.
		this.sendMessage(objectBytes, toUrl);

	}

	/**
	 * Receive queue or topic message.
	 */
	public void receiveMessage() throws JMSException {

	}

	/**
	 * Get JndiProperties.
	 * 
	 * @return Properties for getting queue, queueConnection or topic.
	 */
	protected Hashtable getJndiProperties() {
		// Hashtable rejects null values, so both names must be set before this is called.
		Hashtable props = new Hashtable();
		props.put(Context.INITIAL_CONTEXT_FACTORY,
				this.initialialContextFactoryName);

		props.put(Context.PROVIDER_URL, this.providerUrl);

		return props;
	}

	public String getInitialialContextFactoryName() {
		return initialialContextFactoryName;
	}

	public void setInitialialContextFactoryName(
			String initialialContextFactoryName) {
		this.initialialContextFactoryName = initialialContextFactoryName;
	}

	public String getProviderUrl() {
		return providerUrl;
	}

	public void setProviderUrl(String providerUrl) {
		this.providerUrl = providerUrl;
	}

	/**
	 * @return Returns the queueConnectionFactoryName.
	 */
	public String getQueueConnectionFactoryName() {
		return queueConnectionFactoryName;
	}

	/**
	 * @param queueConnectionFactoryName
	 *            The queueConnectionFactoryName to set.
	 */
	public void setQueueConnectionFactoryName(
			String queueConnectionFactoryName) {
		this.queueConnectionFactoryName = queueConnectionFactoryName;
	}

	/**
	 * @return Returns the topicConnectionFactoryName.
	 */
	public String getTopicConnectionFactoryName() {
		return topicConnectionFactoryName;
	}

	/**
	 * @param topicConnectionFactoryName
	 *            The topicConnectionFactoryName to set.
	 */
	public void setTopicConnectionFactoryName(
			String topicConnectionFactoryName) {
		this.topicConnectionFactoryName = topicConnectionFactoryName;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	/**
	 * The property reconnectInterval indicate how often use tries to reconnect
	 * when jms connection closed. Unit: millisecond
	 * 
	 * @return Returns the reconnectInterval.
	 */
	public int getReconnectInterval() {
		return reconnectInterval;
	}

	/**
	 * 
	 * @param reconnectInterval
	 *            The reconnectInterval to set. Unit: millisecond
	 */
	public void setReconnectInterval(int reconnectInterval) {
		this.reconnectInterval = reconnectInterval;
	}

	/**
	 * @return Returns the deliveryMode.
	 */
	public int getDeliveryMode() {
		return deliveryMode;
	}

	/**
	 * @param deliveryMode
	 *            The deliveryMode to set.
	 */
	public void setDeliveryMode(int deliveryMode) {
		this.deliveryMode = deliveryMode;
	}

}
