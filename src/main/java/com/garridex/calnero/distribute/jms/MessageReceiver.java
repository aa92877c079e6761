/*
 * Base receiver that loads its configuration through JmsService and then starts receiving. It also
 * offers a blocking reconnect loop that retries createObject until it succeeds. createObject and
 * receiveMessage here do nothing useful (false and empty), so subclasses supply the real
 * connection and receive logic.
 */
package com.garridex.calnero.distribute.jms;

import com.garridex.calnero.distribute.exception.ConfigurationException;
import com.garridex.calnero.log.LogFactory;
import com.garridex.calnero.log.LoggerIfc;

import org.jdom.Element;

public class MessageReceiver extends JmsService
{
	/**
	 * 初始化，加载配置文件，成功后开始接收消息。
	 *
	 * @throws ConfigurationException
	 */
	public boolean init(Element elm) throws ConfigurationException
	{
		if (super.init(elm))
		{
			receiveMessage();
		}
		
		// The method returns true whatever super.init returned; only the call to receiveMessage
		// depends on the configuration loading.
		return true;
	}
	/**
	 * 创建对象。
	 *
	 * @return 创建对象成功返回TRUE，创建失败返回FALSE。
	 */
	public boolean createObject()
	{
		return false;
	}
	/**
	 * 接收消息，负责从服务器端接收消息。
	 */
	public void receiveMessage(){}
	
	/**
	 * 重新连接。
	 */
	protected void retryConnect()
	{
		boolean connected = false;
		int reconnectInterval = super.getReconnectInterval();
		// Intervals under one second, including zero or negative values, become 5000 ms: 500 turns
		// into 5000, while 3000 is kept.
		if (reconnectInterval<1000)
		{
			reconnectInterval = 5000;
		}

		while (true)
		{
			// With the base createObject, which returns false, this loop never ends, so the method
			// returns only when a subclass's createObject succeeds.
			connected = createObject();
			if (connected)
			{
				log.info("Distribution JMS Message Service OK");
				return;
			}
			else
			{
				try
				{
					String errorText = "Cannot Connect to JMS server! " + reconnectInterval + " Milliseconds Later Will Connect Again Automatically.";
					
					log.info(errorText);
					// An interrupt during the sleep is caught and dropped, which clears the
					// thread's interrupt flag, and the loop tries again.
					Thread.sleep(reconnectInterval);
				}
				catch (InterruptedException e)
				{
				}
			}
		}
	}

	/**
	 * Log
	 */
	private static LoggerIfc log = LogFactory.getLogger(MessageReceiver.class);
}
