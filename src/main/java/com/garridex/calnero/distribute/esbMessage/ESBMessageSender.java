/*
 * Sends text messages to a JMS queue or topic. initialize chooses the mode by flag: 0 opens a
 * queue connection, session and sender on the named destination, and any other value opens a topic
 * connection, session and publisher. send and stop branch on the same flag, so they must follow
 * initialize on the same object. JMS errors in initialize and send are printed and not rethrown,
 * while stop lets close failures propagate.
 */
package com.garridex.calnero.distribute.esbMessage;

import com.synchromq.jms.ConnectionFactoryImpl;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

public class ESBMessageSender {
	private Queue queue;
	private QueueConnection queueConnection;
	private QueueSession queueSession;
	private QueueSender queueSender;
	private Topic topic;
	private TopicConnection topicConnection;
	private TopicSession topicSession;
	private TopicPublisher publisher;
	/**
	 * The default of 0 means queue mode until initialize sets the flag.
	 */
	int flag = 0;
	
	/**
	 * Handles only the queue connection; a topic connection is closed by stop.
	 */
	public void close() {
		if (queueConnection != null) {
			try {
				queueConnection.close();
			} catch (Exception e) {
				System.out.println("queueConection " + "close error");
			}
		}
	}

	public void initialize(int flag ,String esbDestination, String mqUrl, int mqPort) {
		this.flag = flag;
		if(flag==0)
		{
		try {
			QueueConnectionFactory queueConnectionFactory = new com.synchromq.jms.ConnectionFactoryImpl(
					"jmp", mqUrl, mqPort);
			queueConnection = queueConnectionFactory.createQueueConnection();
			queueSession = queueConnection.createQueueSession(false,
					Session.AUTO_ACKNOWLEDGE);
			queue = queueSession.createQueue(esbDestination);
			queueSender = queueSession.createSender(queue);
			// Starting a connection only affects delivery to consumers, so sending does not depend
			// on this order.
			queueConnection.start();
		} catch (JMSException e) {
			// On failure the fields set after the error stay null, and a later send then throws a
			// NullPointerException.
			e.printStackTrace();
		}
		}
		else{
			try {
				TopicConnectionFactory topicConnectionFactory = new ConnectionFactoryImpl(
						"jmp", mqUrl, mqPort);
				topicConnection = topicConnectionFactory.createTopicConnection();
				topicSession = topicConnection.createTopicSession(
					false, Session.AUTO_ACKNOWLEDGE);
				topic = topicSession.createTopic(esbDestination);
				publisher = topicSession.createPublisher(topic);
				topicConnection.start();
			} catch (JMSException e) {
				e.printStackTrace();
			}			
		}
	}

	/**
	 * Uses the session and sender of the mode chosen by initialize's flag; a JMS failure is
	 * printed and the message is not sent.
	 */
	public void send(String s) {
		if(flag==0){
		TextMessage message;
		try {
			message = queueSession.createTextMessage();
			message.setText(s);
			queueSender.send(message);
		} catch (JMSException e) {
			e.printStackTrace();
		}
		}
		else{
			TextMessage message;
			try {
				message = topicSession.createTextMessage();
				message.setText(s);
				publisher.publish(message);
			} catch (JMSException e) {
				e.printStackTrace();
			}			
		}
	}
	
	/**
	 * Closing a connection also closes its sessions and their senders or publishers.
	 */
	public void stop() throws JMSException {
		if(flag==0)
			queueConnection.close();
		else
			topicConnection.close();
	}
	

	
	/**
	 * Builds a sample flowIn document of process addresses, RMI URLs, creation arguments and
	 * serialized sub-process data, then passes it to send.
	 */
	public static void main(String[] args) throws InterruptedException, JMSException {
		ESBMessageSender rv = new ESBMessageSender();
		String mainIP = "192.168.1.111";
		String subIP = "192.168.1.43";
		String mainProcessInsId ="14";
		String mainWebPort = "8080";
		String subMonitorRmiUrl = "rmi://192.168.1.43:8020/monitorrmi";
		String subDBRmiUrl = "rmi://192.168.1.43:8020/rmi";
		String subProcessDefID = "1639918980";
		String subProcessFileName = "子过程模型";
		String subProcessInsDec = "子过程描述";
		String modifiedFlag = "-1";
		String operator = "system";
		String processName = "subprocess2010-08-25";
		String subProcessData = "%C2%AC%C3%AD%00%05ur%00%14%5B%5BLjava.lang.String%3B2M%09%C2%AD%C2%842%C3%A4W%02%00%00xp%00%00%00%02ur%00%13%5BLjava.lang.String%3B%C2%AD%C3%92V%C3%A7%C3%A9%1D%7BG%02%00%00xp%00%00%00%02t%00%04subAt%00%00uq%00%7E%00%02%00%00%00%02t%00%04subBt%00%00";
		
		// Values are inserted without escaping, so none of them may contain quotes, < or &.
		String s = new StringBuilder().append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n").append(
				" <flowIn>\n").append("<ProcessIP mainIP=\"").append(mainIP).append("\" subIP=\"").append(subIP).append("\"/>\n "
		).append("<MainPrcessInsID value=\"").append(mainProcessInsId).append("\"/>\n").append(
				"<MainWebPort value=\"").append(mainWebPort).append("\"/>\n").append("<SubMonitorRmiUrl value=\"").append(subMonitorRmiUrl).append(
		"\"/>\n").append("<SubDBRmiUrl value=\"").append(subDBRmiUrl).append("\"/>\n").append("<CreateProcessArgument subProcessDefID=\"").append(subProcessDefID).
		append("\" subProcessFileName=\"").append(subProcessFileName).append("\" subProcessInsDec=\"").append(subProcessInsDec)
		.append("\" modifiedFlag=\"").append(modifiedFlag).append("\" operator=\"").append(operator).append("\" processName=\"").
		append(processName).append("\"/>\n").append("<SetSubProcessData value=\"").append(subProcessData).append("\"/>\n").append("</flowIn>").toString();
		String s1 = "wwwwwwwwwww";
		rv.send(s);
	}

}
