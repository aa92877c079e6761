/*
 * Base sender whose URL-taking sendMessage methods first pass the payload and URL to JmsService.
 * They then rebuild the JMS objects through createObject and hand the payload to the shorter
 * sendMessage overloads. Those overloads and createObject are empty or return false here, so
 * subclasses provide the real object creation and delivery.
 */
package com.garridex.calnero.distribute.jms;

import com.garridex.calnero.distribute.exception.ConfigurationException;
import com.garridex.calnero.distribute.exception.MessageException;

import org.jdom.Element;

public class MessageSender extends JmsService
{
	/**
	 * 初始化，加载配置文件。
	 *
	 * @throws ConfigurationException
	 */
	public boolean init(Element elm) throws ConfigurationException
	{
		return super.init(elm);
	}
	
	/**
	 * 发送消息，负责向服务器端发送消息。
	 *
	 * @param messages
	 *            消息数据。
	 * @param url
	 *            目标地址。
	 * @throw MessageException 操作异常。
	 */
	public void sendMessage(byte[] messages,String url) throws MessageException
	{
		// The JmsService handling of the URL runs before createObject, so the objects are built
		// after it has seen the target address.
		super.sendMessage(messages,url);
		
		// createObject is called on every send, so each message gets freshly built JMS objects. If
		// they cannot be built, a MessageException with id DistributeException_0506 is thrown
		// instead of sending.
		if (createObject())
		{
			sendMessage(messages);
		}
		else
		{
			MessageException messageException = new MessageException();
			messageException.setExceptionID("DistributeException_0506");
			throw messageException;
		}
	}
	/**
	 * 发送消息，负责向服务器端发送消息。
	 *
	 * @param prop 消息属性。
	 */
	public void sendMessage(byte[] messages,String url,String prop[]) throws MessageException
	{
		super.sendMessage(messages,url);
		
		if (createObject())
		{
			sendMessage(messages,prop);
		}
		else
		{
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_0506");
			throw me;
		}
	}

	/**
	 * 创建对象。
	 *
	 * @return 创建对象成功返回TRUE，创建失败返回FALSE。
	 */
	public boolean createObject()
	{
		// Returning false makes both URL-taking sendMessage methods throw DistributeException_0506
		// unless a subclass overrides this.
		return false;
	}
	/**
	 * 发送消息，负责向服务器端发送消息。
	 *
	 * @param messages
	 *            消息数据。
	 * @throw MessageException 操作异常。
	 */
	public void sendMessage(byte[] messages) throws MessageException
	{
	}
	/**
	 * 发送消息，负责向服务器端发送消息。
	 *
	 * @param prop 消息属性。
	 */
	public void sendMessage(byte[] messages,String[] prop) throws MessageException
	{
	}
}
