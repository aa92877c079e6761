package com.garridex.calnero.enactmentservice.processmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.rmi.Naming;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.ProcessScheduler;
import com.garridex.calnero.enactmentservice.exception.InputErrorException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.server.ProcessMonitorStart;
import com.garridex.calnero.testsupport.TestDb;
import com.garridex.calnero.testsupport.TestEngineConfig;

/**
 * The ProcessMonitor RMI service as Server.startService joins it, behind the licence check:
 * the object pool and the message service ES (TestEngineConfig.startServices), then ProcessMonitorStart,
 * which binds ProcessMonitorImpl over a ProcessScheduler at monitorrmiurl (here in the registry of
 * the test database server); a client reaches it by that name.
 */
public class ProcessMonitorServiceTest {
	private static ProcessMonitorStart start;
	private static ProcessMonitor client;

	@BeforeClass
	public static void bind() throws Exception {
		TestEngineConfig.startServices();
		start = ProcessMonitorStart.getInstance(new ProcessScheduler());
		start.run();
		client = (ProcessMonitor) Naming.lookup("rmi://127.0.0.1:" + TestDb.PORT + "/monitorrmi");
	}

	@AfterClass
	public static void unbind() throws Exception {
		start.shutdown();
	}

	@Test
	public void clientListsProcessInstancesAndWorkItems() throws Exception {
		assertNotNull(client.getProcessInsList("", "1,2,3", ""));
		assertNotNull(client.getWorkItemList("", "", ""));
	}

	@Test
	public void refusesToCreateWithoutDefinition() throws Exception {
		try {
			client.createProcess(0, "none.xml", "p", "", 0, "admin");
			fail("a process definition id must be given");
		} catch (InputErrorException expected) {
			assertEquals("InputErrorException_0001", expected.getExceptionID());
		}
		try {
			client.createProcess(424242, "none.xml", "p", "", 0, "admin");
			fail("a definition that is not in the model directory must not start");
		} catch (OperateException expected) {
		}
	}
}
