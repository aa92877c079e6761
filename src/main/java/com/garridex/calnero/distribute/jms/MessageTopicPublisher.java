/*
 * Publishes byte messages to a JMS topic using the objects held by a MessageTopicService built for
 * this sender. createObject asks that service to build a publisher. sendMessage wraps the payload
 * in a BytesMessage carrying its length and optional routing properties, starts the connection,
 * publishes, and closes the connection. Because the connection is closed after every publish, each
 * send must be preceded by createObject, which the inherited URL-taking sendMessage methods do.
 */
package com.garridex.calnero.distribute.jms;

import com.garridex.calnero.distribute.exception.MessageException;
import com.garridex.calnero.distribute.util.Common;

import java.util.HashMap;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.TopicConnection;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

/**
 * 介绍：Message Service 订阅型消息发送者。
 */
public class MessageTopicPublisher extends MessageSender
{

	/**
	 * 创建对象。
	 *
	 * @return 创建对象成功返回TRUE，创建失败返回FALSE。
	 */
	public boolean createObject()
	{
		// Selector JMS_PRODUCER makes the topic service build a publisher.
		return messageTopicService.createObject(JmsServiceConstant.JMS_PRODUCER);
	}

	public void sendMessage(byte[] message) throws MessageException {
		// The empty property array means none of the three routing properties are set.
		sendMessage(message,new String[0]);
	}
	
	/**
	 * 发送消息，负责向服务器端发送消息。
	 *
	 * @param message 消息数据。
	 * @param prop 消息属性。
	 * @throw MessageException 操作异常。
	 */
	public void sendMessage(byte[] message,String[] prop) throws MessageException
	{
		int deliveryMode = super.getDeliveryMode();

		TopicConnection topicConnection = messageTopicService.getTopicConnection();
		TopicSession topicSession = messageTopicService.getTopicSession();
		TopicPublisher topicPublisher = messageTopicService.getTopicPublisher();

		// If any of connection, session or publisher is missing, for example after a failed
		// createObject, nothing is sent and DistributeException_0506 is thrown.
		if ((topicConnection != null) && (topicSession != null) && (topicPublisher != null))
		{
			BytesMessage bytesMessage = null;

			try
			{
				bytesMessage = topicSession.createBytesMessage();
				bytesMessage.writeBytes(message);
				// The payload length travels as an int property alongside the bytes.
				bytesMessage.setIntProperty(JmsServiceConstant.JMS_PROPERTY_MESSAGELENGTH, message.length);
				
				// The routing properties are set only when exactly three entries are given, in the
				// order type, first destination, second destination; any other count sets none.
				if(prop.length==3){
					bytesMessage.setStringProperty(Common.TYPE,prop[0]);
					bytesMessage.setStringProperty(Common.DEST1,prop[1]);
					bytesMessage.setStringProperty(Common.DEST2,prop[2]);
				}

				topicConnection.start();

				if (topicSession != null)
				{
					// Uses the configured delivery mode, priority 4 (the JMS default) and a
					// time-to-live of 0, which under JMS means the message never expires.
					topicPublisher.publish(bytesMessage, deliveryMode, 4, 0);
				}
			}
			catch (JMSException je)
			{
				HashMap m=new HashMap();
				m.put("1", je.getMessage());
				MessageException me=new MessageException();
				// A JMS failure while building or publishing becomes DistributeException_0507,
				// with the JMS message as parameter "1" and the original exception as root cause.
				me.setExceptionID("DistributeException_0507");
				me.setHsExceptionParam(m);
				me.setRootCause(je);
				throw me;
			}
			finally
			{
				try
				{
					// The connection is closed on both success and failure, so the held objects
					// cannot be reused and the next send needs createObject again.
					topicConnection.close();
				}
				catch (JMSException je)
				{
					// A failed close is ignored; a MessageException thrown above still reaches the
					// caller.
				}
			}
		}
		else
		{
			MessageException me=new MessageException();
			me.setExceptionID("DistributeException_0506");
			throw me;
		}
	}

	private MessageTopicService messageTopicService = new MessageTopicService(this);
}
