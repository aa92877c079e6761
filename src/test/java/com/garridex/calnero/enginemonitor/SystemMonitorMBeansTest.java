package com.garridex.calnero.enginemonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.jms.QueueConnection;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import org.junit.Test;

import com.garridex.calnero.enactmentservice.server.Server;
import com.garridex.calnero.synchromq.ES;
import com.garridex.calnero.synchromq.jms.ConnectionFactoryImpl;

/**
 * The CPU and memory monitors answer through an MBean server, as the JMX console reads them.
 */
public class SystemMonitorMBeansTest {

	@Test
	public void cpuAndMemoryMonitorsAnswerThroughAnMBeanServer() throws Exception {
		MBeanServer server = MBeanServerFactory.newMBeanServer();
		ObjectName cpu = new ObjectName("EngineMonitor:name=CpuMonitor");
		ObjectName mem = new ObjectName("EngineMonitor:name=MemoryMonitor");
		server.registerMBean(new CpuMonitorMBean(), cpu);
		server.registerMBean(new MemoryMonitorMBean(), mem);

		assertEquals(Runtime.getRuntime().availableProcessors(), ((Integer) server.getAttribute(cpu, "CPUNumber")).intValue());
		double usage = ((Double) server.getAttribute(cpu, "CPUUseage")).doubleValue();
		assertTrue(usage >= 0);

		double max = ((Double) server.getAttribute(mem, "MaxMemory")).doubleValue();
		double free = ((Double) server.getAttribute(mem, "FreeMemory")).doubleValue();
		assertTrue(max > 0 && free <= max);
		assertTrue(((Double) server.getAttribute(mem, "ResidentMemory")).doubleValue() > 0);
	}

	/** The message queue MBean counts the messages waiting in the engine's broker. */
	@Test
	public void messageQueueMonitorCountsWaitingMessages() throws Exception {
		File config = File.createTempFile("synchromq_config", ".xml");
		config.deleteOnExit();
		Files.write(config.toPath(), "<synchromq><broker name=\"mqtest\"><transport>tcp://127.0.0.1:20871</transport></broker></synchromq>"
				.getBytes(StandardCharsets.UTF_8));
		Server.EsIns = new ES(config.getPath(), null, false);
		Server.EsIns.start();
		try {
			QueueConnection connection = new ConnectionFactoryImpl("jmp", "127.0.0.1", 20871).createQueueConnection();
			QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			QueueSender sender = session.createSender(session.createQueue("syn_1_queue"));
			sender.send(session.createTextMessage("one"));
			sender.send(session.createTextMessage("two"));
			connection.close();
			MBeanServer server = MBeanServerFactory.newMBeanServer();
			ObjectName mq = new ObjectName("EngineMonitor:name=MessageQueue");
			server.registerMBean(new MessageQueueMBean(""), mq);
			assertEquals(2, ((Integer) server.getAttribute(mq, "MessageNumber")).intValue());
		} finally {
			Server.EsIns.halt();
		}
	}
}
