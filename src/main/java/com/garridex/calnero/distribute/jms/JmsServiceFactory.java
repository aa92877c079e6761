/*
 * Picks one concrete JmsService from a configuration element and a producer/consumer selector,
 * initializes it with the same element, and then forwards send and receive calls to it. A
 * MessagingDomain child equal to "Pub/Sub", in any case, selects a topic publisher or subscriber;
 * a missing or other value selects a queue sender or receiver. init must succeed before
 * sendMessage or receiveMessage are called, as they use the chosen service.
 */
package com.garridex.calnero.distribute.jms;

import com.garridex.calnero.distribute.exception.ConfigurationException;
import com.garridex.calnero.distribute.exception.MessageException;

import javax.jms.JMSException;

import org.jdom.Element;

public final class JmsServiceFactory {

	/** The JmsService factory object. */
	private JmsService jmsService = null;

	/**
	 * 初始化发送者或接收者,将相关的属性赋值并注册到消息服务中. 目前使用了队列和发布/订阅这两种消息传输机制
	 * 
	 * @param element
	 *            属性集合
	 * @param messageSelector
	 *            是生产者还是消费者（发布者还是订阅者）
	 */
	public final boolean init(Element element, int messageSelector)
			throws ConfigurationException {
		boolean initialized = false;
		if (element == null)
			return false;
		String messagingDomain = element.getChildText("MessagingDomain");
		// For example "pub/sub" matches, while "Queue" or no MessagingDomain element falls through
		// to the queue branch.
		if (messagingDomain != null
				&& messagingDomain.equalsIgnoreCase("Pub/Sub")) {
			if (messageSelector == JmsServiceConstant.JMS_PRODUCER) {
				jmsService = createTopicPublisher();
			} else {
				jmsService = createTopicConsumer();
			}
			initialized = true;
		}
		//default to queue sender or queue receiver
		if (!initialized) {
			// JMS_PRODUCER gives a producer; any other selector gives a consumer.
			if (messageSelector == JmsServiceConstant.JMS_PRODUCER) {
				jmsService = createQueueSender();
			} else {
				jmsService = createQueueReceiver();
			}
		}
		//initial jms engine
		if (!jmsService.init(element)) {

			// A false result from the chosen service's init throws a ConfigurationException with
			// id DistributeException_0505 instead of returning false.
			ConfigurationException e = new ConfigurationException();

			e.setExceptionID("DistributeException_0505");

			throw e;
		}
		return true;

	}

	
	/**
	 * 发送消息
	 * 
	 * @param objectBytes
	 *            消息
	 * @param toUrl
	 *            目标的ＵＲＬ
	 * @throws MessageException
	 *             消息异常
	 */
	public final void sendMessage(byte[] objectBytes, String toUrl)
			throws MessageException {
		jmsService.sendMessage(objectBytes, toUrl);
	}

	/**
	 * 根据临时地址发布消息
	 */
	public final void sendMessage(byte[] b, String url, String[] destination)
			throws MessageException
	{
		jmsService.sendMessage(b,url,destination);
	}

	/**
	 * 接收消息
	 * @throws JMSException
	 */
	public final void receiveMessage() throws JMSException {
		jmsService.receiveMessage();
	}

	/**
	 * Each create method returns a new, unconfigured instance; init then configures it from the
	 * element.
	 */
	private final JmsService createQueueSender() {
		return new com.garridex.calnero.distribute.jms.MessageQueueSender();
	}

	private final JmsService createQueueReceiver() {
		return new com.garridex.calnero.distribute.jms.MessageQueueReceiver();
	}

	private final JmsService createTopicPublisher() {
		return new com.garridex.calnero.distribute.jms.MessageTopicPublisher();
	}

	private final JmsService createTopicConsumer() {
		return new com.garridex.calnero.distribute.jms.MessageTopicSubscriber();
	}
}
