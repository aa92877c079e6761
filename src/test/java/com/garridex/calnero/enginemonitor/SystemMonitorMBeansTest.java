package com.garridex.calnero.enginemonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import org.junit.Test;

/**
 * The CPU and memory monitors answer through an MBean server, as the JMX console reads them.
 */
public class SystemMonitorMBeansTest {

	@Test
	public void cpuAndMemoryMonitorsAnswerThroughAnMBeanServer() throws Exception {
		// A fresh MBean server that is not the platform one, so these names cannot clash with
		// registrations made elsewhere in the JVM.
		MBeanServer server = MBeanServerFactory.newMBeanServer();
		ObjectName cpu = new ObjectName("EngineMonitor:name=CpuMonitor");
		ObjectName mem = new ObjectName("EngineMonitor:name=MemoryMonitor");
		server.registerMBean(new CpuMonitorMBean(), cpu);
		server.registerMBean(new MemoryMonitorMBean(), mem);

		assertEquals(Runtime.getRuntime().availableProcessors(), ((Integer) server.getAttribute(cpu, "CPUNumber")).intValue());
		double usage = ((Double) server.getAttribute(cpu, "CPUUseage")).doubleValue();
		// Only a lower bound is checked, because usage depends on the machine's load at that
		// moment.
		assertTrue(usage >= 0);

		double max = ((Double) server.getAttribute(mem, "MaxMemory")).doubleValue();
		double free = ((Double) server.getAttribute(mem, "FreeMemory")).doubleValue();
		// Free memory can never exceed the maximum, which bounds it whatever the heap holds.
		assertTrue(max > 0 && free <= max);
		assertTrue(((Double) server.getAttribute(mem, "ResidentMemory")).doubleValue() > 0);
	}
}
