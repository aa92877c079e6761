/*
 * Wraps a JmsServiceFactory in producer mode: init configures it from an XML element and records
 * success, then reads the JNDI provider URL and destination name from the same element for the
 * getters. Both sendMessage overloads check the recorded success before delegating, so init must
 * be called first and must have succeeded.
 */
package com.garridex.calnero.distribute.jms;

import com.garridex.calnero.distribute.Sender;
import com.garridex.calnero.distribute.exception.ConfigurationException;
import com.garridex.calnero.distribute.exception.MessageException;
import com.garridex.calnero.log.LogFactory;
import com.garridex.calnero.log.LoggerIfc;

import org.jdom.Element;

/**
 * Producer that also keeps the provider URL and receive destination read from its config.
 */
public class JmsHostSender extends Sender {

	/**
	 * Stays false until init succeeds, and it gates both send overloads.
	 */
	private boolean initSuccess = false;

	private JmsServiceFactory serviceFactory = null;

	public JmsHostSender() {

	}

	final public void init(Element element) throws ConfigurationException {
		serviceFactory = new JmsServiceFactory();
		//设置消息类型为生产者
		initSuccess = serviceFactory.init(element, JmsServiceConstant.JMS_PRODUCER);
		//如果初始化失败
		if (!initSuccess) {
			ConfigurationException e = new ConfigurationException();
			//设置配置错误的id,以便获得异常文本信息
			e.setExceptionID("DistributeException_0502");

			Log.fatal(this, e);
			throw e;
		}
		//配置信息的具体属性
		Element jndiEle = element.getChild(JmsServiceConstant.ELEMENT_JNDI);
		this.providerUrl = jndiEle.getAttributeValue(JmsServiceConstant.ATTRIBUTE_JNDI_PROVIDERURL);
		// getChildText returns null when no destination child exists, so getDestinationName can
		// then return null instead of the empty default.
		this.destinationName = element.getChildText(JmsServiceConstant.ELEMENT_DESTINATION);
	}

	/**
	 * Fails with DistributeException_0502 if init did not succeed; send errors are logged and
	 * rethrown.
	 */
	final public void sendMessage(byte[] objectBytes, String toUrl)
		throws MessageException {
		if (initSuccess) {
			try {
				serviceFactory.sendMessage(objectBytes, toUrl);
			} catch (MessageException e) {
				Log.error(this, e);
				throw e;
			}
		} else {
			MessageException e = new MessageException();
			//设置Exception Id
			e.setExceptionID("DistributeException_0502");

			Log.error(this, e);
			throw e;
		}
	}
	/**
	 * 发送消息，并指定临时地址
	 */
	final public void sendMessage(byte[] b, String url, String[] destination) throws MessageException
	{
		if (initSuccess) {
			try {
				// Errors here are logged as warnings and rethrown as MessageException.
				serviceFactory.sendMessage(b, url, destination);
			} catch (Exception e) {
				Log.warn(e.getClass() + " " + e.getMessage());
				// A MessageException is rethrown as is; any other exception is wrapped in a new
				// MessageException with the original as its cause.
				if (e instanceof MessageException) {
					throw (MessageException) e;
				}
				MessageException me = new MessageException();
				me.initCause(e);
				throw me;
			}


		} else {
			MessageException e = new MessageException();
			//设置Exception Id
			e.setExceptionID("DistributeException_0502");

			Log.error(this, e);
			throw e;
		}
	}
	
	/**
	 * Both stay empty strings until init reaches its last two lines.
	 */
	private String destinationName = "";

	private String providerUrl = "";

	public String getProviderUrl() {
		return this.providerUrl;
	}

	public String getDestinationName() {
		return this.destinationName;
	}

	public void shutdown() {
	}

	/**
	 * Logs under the JmsSender category.
	 */
	private static LoggerIfc Log =
		LogFactory.getLogger(JmsSender.class);
}
