/*
 * Final producer that configures a JmsServiceFactory from XML in init and forwards byte payloads
 * through it; unlike JmsHostSender it reads no provider URL or destination and has a single send
 * overload.
 */
package com.garridex.calnero.distribute.jms;

import com.garridex.calnero.distribute.Sender;
import com.garridex.calnero.distribute.exception.ConfigurationException;
import com.garridex.calnero.distribute.exception.MessageException;
import com.garridex.calnero.log.LogFactory;
import com.garridex.calnero.log.LoggerIfc;

import org.jdom.Element;

/**
 * Producer configured from XML; sends are refused with DistributeException_0504 until init
 * succeeds.
 */
public final class JmsSender extends Sender {

	/**
	 * Set from the factory's init result; a failed or missing init leaves it false, so every send
	 * throws.
	 */
	private boolean initSuccess = false;

	private JmsServiceFactory serviceFactory = null;

	final public void init(Element element) throws ConfigurationException {
		// Replaced on each init call, so a second init with bad config disables sending that
		// worked before.
		serviceFactory = new JmsServiceFactory();
		//设置消息类型为生产者
		initSuccess = serviceFactory.init(element, JmsServiceConstant.JMS_PRODUCER);
		//如果初始化失败
		if (!initSuccess) {
			ConfigurationException e = new ConfigurationException();
			//设置配置错误的id,以便获得异常文本信息
			e.setExceptionID("DistributeException_0504");

			Log.fatal(this, e);
			throw e;
		}
	}

	/**
	 * Throws DistributeException_0504 if init failed; otherwise delegates and rethrows send errors
	 * after logging.
	 */
	final public void sendMessage(byte[] objectBytes, String toUrl)
		throws MessageException {
		if (initSuccess) {
			try {
				// Only MessageException is caught; other runtime exceptions from the factory pass
				// through unlogged.
				serviceFactory.sendMessage(objectBytes, toUrl);
			} catch (MessageException e) {
				Log.error(this, e);
				throw e;
			}
		} else {
			MessageException e = new MessageException();
			//设置Exception Id
			e.setExceptionID("DistributeException_0504");

			Log.error(this, e);
			throw e;
		}
	}

	private static LoggerIfc Log =
		LogFactory.getLogger(JmsSender.class);

	public void shutdown() {
	}

}
