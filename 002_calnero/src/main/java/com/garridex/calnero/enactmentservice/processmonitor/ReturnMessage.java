/*
 * Waits for a reply text on the JMS queue rMessageTopic, filtered by a selector on the type
 * property, and returns it as a String. It returns an empty string when jmsConfig[3] is false,
 * when nothing arrives within overTime, or when a JMSException occurs, so callers cannot tell
 * these cases apart. receive opens and closes its own connection on each call, while receiveByWO
 * reuses a connection cached in the RMIManager singleton.
 */
package com.garridex.calnero.enactmentservice.processmonitor;

import com.garridex.calnero.api.util.RMIManager;
import com.garridex.calnero.synchromq.jms.ConnectionFactoryImpl;

import java.io.Serializable;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

public class ReturnMessage implements Serializable
{

	private QueueReceiver receiver=null;
	private String[] jmsConfig;
	/**
	 * Receive timeout in milliseconds, passed to QueueReceiver.receive; the default 100000 waits
	 * up to 100 seconds.
	 */
	private long overTime=100000;
	

	public ReturnMessage(QueueReceiver receiver)
	{
		this.receiver=receiver;
	}
	
	public ReturnMessage()
	{
		
	}
	
	public ReturnMessage(String[] jmsConfig)
	{
		this.jmsConfig=jmsConfig;
	}
	
	public void setOverTime(long overTime)
	{
		this.overTime=overTime;
	}
	
	public String receive()
	{   
		// jmsConfig must be set first, because the no-argument and QueueReceiver constructors
		// leave it null and an array shorter than four entries throws here. The value false in any
		// letter case skips JMS entirely.
		if(jmsConfig[3].equalsIgnoreCase("false"))
			return "";
		try{		
			// A non-numeric jmsConfig[1] throws NumberFormatException, which the JMSException
			// handler does not catch.
			ConnectionFactoryImpl factory = new ConnectionFactoryImpl("jmp", jmsConfig[0], Integer.parseInt(jmsConfig[1]));
			QueueConnection connection = factory.createQueueConnection();
			QueueSession session = connection.createQueueSession(false,Session.AUTO_ACKNOWLEDGE);
			Queue queue = session.createQueue("rMessageTopic");   
			// Only messages whose type property equals jmsConfig[2] match; for a value abc the
			// selector reads type = 'abc'.
			QueueReceiver receiver = session.createReceiver(queue," type = '"+jmsConfig[2]+"'");
			connection.start();
			TextMessage message = (TextMessage) receiver.receive(overTime);
			connection.close();
			if(message==null)
				return "";
			
			return message.getText();    
		} catch (JMSException e) {
			e.printStackTrace();
		}
		
		return "";
	}
	
	
	
	public String receiveByWO()
	{  
		if(jmsConfig[3].equalsIgnoreCase("false"))
			return "";
		try{	
			RMIManager rmi = RMIManager.getInstance();			
			QueueConnection connection = rmi.getQueueConnection();
			// When no connection is cached yet, one is built and stored in RMIManager so later
			// calls reuse it. Only the session is closed afterwards, which leaves the shared
			// connection open.
			if(connection == null){
				ConnectionFactoryImpl factory = new ConnectionFactoryImpl("jmp", jmsConfig[0], Integer.parseInt(jmsConfig[1]));
				connection = factory.createQueueConnection();
				rmi.setQueueConnection(connection);
			}		
			QueueSession session = connection.createQueueSession(false,Session.AUTO_ACKNOWLEDGE);
			try{
				Queue queue = session.createQueue("rMessageTopic");   
				QueueReceiver receiver = session.createReceiver(queue," type = '"+jmsConfig[2]+"'");
				connection.start();
				TextMessage message = (TextMessage) receiver.receive(overTime);
				if(message==null)
					return "";
				
				return message.getText();    
			} finally {
				session.close();
			}
		} catch (JMSException e) {
			e.printStackTrace();
		}
		
		return "";
	}
	
	/**
	 * @return Returns the jmsConfig.
	 */
	public String[] getJmsConfig()
	{
		return jmsConfig;
	}
	/**
	 * @param jmsConfig The jmsConfig to set.
	 */
	public void setJmsConfig( String[] jmsConfig )
	{
		this.jmsConfig = jmsConfig;
	}
}
