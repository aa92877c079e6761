/*
 * Sends a byte array as one BytesMessage to a JMS queue, using the connection, session and sender
 * held by a MessageQueueService built for this sender. The body's length is stored in the
 * JMS_PROPERTY_MESSAGELENGTH property, which the queue receiver checks before it reads the body.
 */
package com.garridex.calnero.distribute.jms;

import com.garridex.calnero.distribute.exception.MessageException;

import java.util.HashMap;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.QueueConnection;
import javax.jms.QueueSender;
import javax.jms.QueueSession;

/**
 * class MessageQueueSender.
 * 
 */
public class MessageQueueSender extends MessageSender {
	
	private MessageQueueService messageQueueService = new MessageQueueService(this);


	public boolean createObject() {
		// Selector JMS_PRODUCER asks the service for producer objects.
		return messageQueueService.createObject(JmsServiceConstant.JMS_PRODUCER);
	}
	/**
	 * Send queue message to some destination.
	 * 
	 * @param objectBytes queue message 
	 * @throws MessageException exception occured while sending.
	 */
	public void sendMessage(byte[]  objectBytes)
	  throws MessageException{
		
	  // Delivery mode comes from the inherited configuration: 1 is non-persistent and 2 is
	  // persistent, as set by JmsService.init.
	  int deliveryMode = super.getDeliveryMode();
	  
	  
	  QueueConnection queueConnection;
	  QueueSession queueSession;
	  QueueSender queueSender;
	  queueConnection = messageQueueService.getQueueConnection();
	  queueSession = messageQueueService.getQueueSession();
	  queueSender = messageQueueService.getQueueSender();
	  // Any missing JMS object raises DistributeException_0506 before anything is sent.
	  if(queueConnection == null || queueSession == null || queueSender == null)
	  {
	  	MessageException e = new MessageException();
	  	e.setExceptionID("DistributeException_0506");
	  	throw e;
	  }
	  
	  //The BytesMessage class is used to send a stream of uninterpreted bytes.
	  BytesMessage bytesMessage = null;
	  try {
		 
		  // create messsage and set length of message to JMS_PROPERTY_MESSAGELENGTH.
		  bytesMessage = queueSession.createBytesMessage();
		  bytesMessage.writeBytes(objectBytes);
		  bytesMessage.setIntProperty(JmsServiceConstant.JMS_PROPERTY_MESSAGELENGTH, objectBytes.length);
	  
	  	  
		  queueConnection.start();
	  
		  if (queueSession != null) {
		  	// Sent at default priority with a time to live of 0, which in JMS means the message
		  	// never expires.
		  	queueSender.send(bytesMessage, deliveryMode, Message.DEFAULT_PRIORITY,
		  						0L);
		  }
	  } catch (JMSException e) {
	  	HashMap m = new HashMap();
	  	// The exception parameter under key "1" carries the provider's error text, with the
	  	// JMSException kept as root cause.
	  	m.put("1",e.getMessage());
              MessageException me=new MessageException();
              me.setExceptionID("DistributeException_0507");
              me.setHsExceptionParam(m);
              me.setRootCause(e);
              throw me;
            
	  }
	  finally
	  {
	  	try{
	  		// The connection is closed after every send attempt; a close failure throws
	  		// DistributeException_0508, which replaces any 0507 exception already being thrown.
	  		queueConnection.close();
	  	}
	  	catch(JMSException e)
	  	{
	  		 HashMap m = new HashMap();
  	        m.put("1",e.getMessage());
            MessageException me=new MessageException();
            me.setExceptionID("DistributeException_0508");
            me.setHsExceptionParam(m);
            me.setRootCause(e);
            throw me;
  	      
	  	}
	  }
  }
}
