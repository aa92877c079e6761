/*
 * Sets up, once per process, the JMS sender this node uses to queue database operations. When the
 * cluster is enabled in the LB configuration, it connects to the configured MQ server and opens a
 * sender on this node's own queue. sendLBMessage wraps each operation in an ObjectMessage and
 * hands it to a Publisher. It finds the sender in the static senderMap under "queueSender_lb", so
 * it depends on the constructor having run with the cluster enabled.
 */
package com.garridex.calnero.lbcluster.service;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.messageservice.MessageServiceImpl;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.lbcluster.config.LBConfiguration;
import com.garridex.calnero.lbcluster.model.OpterationDbMessage;
import com.garridex.calnero.synchromq.jms.ConnectionFactoryImpl;

import java.util.HashMap;

import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;

import org.apache.log4j.Logger;

public class LBMessageSender {

	private static LBMessageSender lbmess = null;

	private ConnectionFactoryImpl lbconnectionFactory;
	private QueueConnection lbqueueConnection;
	private QueueSession lbqueueSession;
	private Queue lbqueue;
	private QueueSender lbqueueSender;

	public static HashMap senderMap = new HashMap();
	/**
	 * Logs under the MessageServiceImpl category, so these entries appear with that class's
	 * output.
	 */
	private static Logger Log = Logger.getLogger(MessageServiceImpl.class);

	public static LBMessageSender getInstance() throws OperateException,
			JMSException {
		if (lbmess == null) {
			lbmess = new LBMessageSender();
		}
		return lbmess;
	}

	public LBMessageSender() throws OperateException, JMSException {

		PropertyService ps = PropertyService.getPropertyService();

		String messageIp = ps.getProperty("serverip");
		String lbfile = LBConfiguration.getInstance().getIsStart();

		if (lbfile != null && lbfile.trim().equals("true")) {
			String Serverip = LBConfiguration.getInstance().getServerMQIP();
			// A port value that is not a plain integer throws NumberFormatException here.
			int Serverport = Integer.parseInt(LBConfiguration.getInstance()
					.getServerMQPort());

			lbconnectionFactory = new ConnectionFactoryImpl("jmp", Serverip,
					Serverport);
			lbqueueConnection = lbconnectionFactory.createQueueConnection();

			lbqueueSession = lbqueueConnection.createQueueSession(false,
					Session.CLIENT_ACKNOWLEDGE);
			// The queue is the one configured for the node whose IP equals the "serverip"
			// property, that is, this node; LBMessageService listens on every node's queue.
			lbqueue = lbqueueSession.createQueue(LBConfiguration.getInstance()
					.getIPNodeByIP(messageIp).getMqQueue());

			/* create queue sender */
			lbqueueSender = lbqueueSession.createSender(lbqueue);

			senderMap.put("queueSender_lb", lbqueueSender);

			lbqueueConnection.start();

		}

	}

	/**
	 * 发送异常消息
	 */
	public void sendLBMessage(OpterationDbMessage optdbmess) {
		ObjectMessage objectmessage = null;
		try {
			objectmessage = lbqueueSession.createObjectMessage(optdbmess);

			// A new Publisher per message, because it keeps the message in a field; it sends on a
			// pool thread when the engine's pool exists, otherwise in this thread.
			Publisher queueSenderNo = new Publisher(
					(QueueSender) senderMap.get("queueSender_lb"));
			queueSenderNo.publish(objectmessage);

			Log.debug("发送异常消息：" + optdbmess.toString());
		} catch (JMSException ex) {
			ex.printStackTrace();
		}

	}

}
