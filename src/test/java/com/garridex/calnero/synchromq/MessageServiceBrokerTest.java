package com.garridex.calnero.synchromq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.jms.DeliveryMode;
import javax.jms.Message;
import javax.jms.QueueConnection;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;

import org.junit.Test;

import com.garridex.calnero.synchromq.jms.ConnectionFactoryImpl;
import com.garridex.calnero.testsupport.TestDb;

/**
 * The engine's message service as Server.startUp creates it (new ES(config, log4j, false), start)
 * and as MessageServiceImpl uses it: a persistent message sent to the queue syn_1_queue through
 * ConnectionFactoryImpl("jmp", host, port) is received on a client-acknowledged session, and the
 * queue is listed for the JMX console (xsl/tree/MQMBeanInfo.xml) as ServerMonitor:name=syn_1_queue.
 */
public class MessageServiceBrokerTest {

	@Test
	public void deliversEngineQueueMessage() throws Exception {
		File config = File.createTempFile("synchromq_config", ".xml");
		config.deleteOnExit();
		String xml = new String(Files.readAllBytes(new File(TestDb.HOME, "synchromq_config.xml").toPath()), StandardCharsets.UTF_8)
				.replace("127.0.0.1:1111", "127.0.0.1:29031");
		Files.write(config.toPath(), xml.getBytes(StandardCharsets.UTF_8));

		ES es = new ES(config.getPath(), "log4j.properties", false);
		es.start();
		QueueConnection connection = null;
		try {
			connection = new ConnectionFactoryImpl("jmp", "127.0.0.1", 29031).createQueueConnection();
			// Client acknowledgement, so the message is acknowledged explicitly once received.
			QueueSession receiveSession = connection.createQueueSession(false, QueueSession.CLIENT_ACKNOWLEDGE);
			QueueSession sendSession = connection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
			QueueReceiver receiver = receiveSession.createReceiver(receiveSession.createQueue("syn_1_queue"));
			QueueSender sender = sendSession.createSender(sendSession.createQueue("syn_1_queue"));
			sender.setDeliveryMode(DeliveryMode.PERSISTENT);
			connection.start();

			sender.send(sendSession.createTextMessage("<message type=\"completeWorkItem\"/>"));
			// Waits at most 10 seconds. On timeout this gives null, and the acknowledge below
			// throws.
			Message received = receiver.receive(10000);
			received.acknowledge();
			assertEquals("<message type=\"completeWorkItem\"/>", ((TextMessage) received).getText());
			assertTrue(es.getAllMBeanObjectName().contains("ServerMonitor:name=syn_1_queue"));
		} finally {
			if (connection != null) {
				connection.close();
			}
			// Halted even when an assertion fails. After the halt no MBean names may remain.
			es.halt();
		}
		assertTrue(es.getAllMBeanObjectName().isEmpty());
	}
}
