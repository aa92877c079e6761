/*
 * Same consumer setup as JmsHostReceiver but final and with its own exception ID; init replaces
 * the factory on each call and throws ConfigurationException when the factory's init returns
 * false.
 */
package com.garridex.calnero.distribute.jms;

import com.garridex.calnero.distribute.Receiver;
import com.garridex.calnero.distribute.exception.ConfigurationException;
import com.garridex.calnero.log.LogFactory;
import com.garridex.calnero.log.LoggerIfc;

import org.jdom.Element;

/**
 * Consumer configured from XML; init fails with DistributeException_0503.
 */
public final class JmsReceiver extends Receiver {
	private JmsServiceFactory serviceFactory = null;

	public final void init(Element element) throws ConfigurationException {
		boolean initSucceed = false;
		serviceFactory = new JmsServiceFactory();
		
		//设置消息类型为消费者
		initSucceed = serviceFactory.init(element, JmsServiceConstant.JMS_CONSUMER);
		//如果初始化失败
		if (!initSucceed) {
			ConfigurationException e = new ConfigurationException();
			//设置配置异常的ID,以便获得异常文本信息
			e.setExceptionID("DistributeException_0503");
			log.fatal(this, e);
			throw e;

		}
	}

	public void shutdown() {
	}

	/**
	 * Declared after the methods but static, so it is set when the class loads, before any init
	 * can log a failure.
	 */
	private static LoggerIfc log =
		LogFactory.getLogger(JmsReceiver.class);
}
