package com.garridex.calnero.hacluster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Comparator;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.garridex.calnero.testsupport.TestDb;

/**
 * Two HACluster nodes as child JVMs on this machine, node 1 (primary) on 127.0.0.1 and node 2 on
 * 127.0.0.2, each in a working directory of its own holding the shipped hacluster.xml with its
 * ports (the JMX console's on 20885), a 4 s heartbeat timeout and one monitored service (Process0: service.sh,
 * which writes service.started and stays up). A node takes its listening port from the host's own
 * address (InetAddress.getLocalHost in HACluster.thisPort); each child is given that address by a
 * hosts file of its own (-Djdk.net.hosts.file mapping this host's name to the node's address), and
 * the JMX console's ClientHost is this host's name, so each node serves it on its own address.
 * The secondary takes the version and hacluster.xml from the primary by UDP multicast (224.0.1.101,
 * ports 12345/12346 fixed in the code). After the primary is killed, the secondary's heartbeat
 * listener times out and it switches over: it becomes primary node 2 (JMX console and its
 * hacluster.xml), starts the service, and is aliving. The nodes run beside an engine: the port of
 * the engine's JMX console (startup.xml) is held on 127.0.0.1 throughout.
 */
public class HAFailoverTest {
	private static final int JMX_PORT = 20885;
	private static File work;
	private static ServerSocket engineConsole;
	private static Process primary, secondary;

	@BeforeClass
	public static void nodes() throws Exception {
		Runtime.getRuntime().addShutdownHook(new Thread(HAFailoverTest::stop));
		work = Files.createTempDirectory("hafailover").toFile();
		String host = InetAddress.getLocalHost().getHostName();
		assertNotEquals("the host's name must not be localhost (it resolves to 127.0.0.1 in any hosts file)", "localhost", host);
		String xml = new String(Files.readAllBytes(new File(TestDb.HOME, "hacluster.xml").toPath()), StandardCharsets.UTF_8);
		Matcher console = Pattern.compile("name=\"Port\" classname=\"int\" value=\"(\\d+)\"")
				.matcher(new String(Files.readAllBytes(new File(TestDb.HOME, "startup.xml").toPath()), StandardCharsets.UTF_8));
		assertTrue(console.find());
		engineConsole = new ServerSocket(Integer.parseInt(console.group(1)), 50, InetAddress.getByName("127.0.0.1"));
		xml = set(xml, "Port", JMX_PORT);
		xml = set(xml, "HeartBeatTimeout", 4000);
		xml = set(xml, "Interval", 1000);
		xml = set(xml, "ClientHost", host);
		StringBuilder service = new StringBuilder();
		String[][] process = { { "Order", "int", "1" }, { "Name", "String", "service" }, { "StartupCommandDos", "String", "service.bat" },
				{ "StartupCommandNotDos", "String", "service.sh" }, { "Env", "String", "" }, { "WorkDirDos", "String", "" },
				{ "WorkDirNotDos", "String", "" }, { "ShutdownCommandDos", "String", "" }, { "ShutdownCommandNotDos", "String", "" },
				{ "StartupTime", "int", "500" }, { "StartupFlag", "String", "up" }, { "OutToFile", "boolean", "false" },
				{ "OutFilePathDos", "String", "" }, { "OutFilePathNotDos", "String", "" }, { "OutToConsole", "boolean", "true" },
				{ "copydataDos", "String", "" }, { "copydataNotDos", "String", "" } };
		for (String[] a : process) {
			service.append("      <Attribute name=\"Process0_" + a[0] + "\" classname=\"" + (a[1].equals("String") ? "java.lang.String" : a[1])
					+ "\" value=\"" + a[2] + "\" isnull=\"false\"/>\n");
		}
		xml = xml.replace("      <Attribute name=\"exceptionStandard\"", service + "      <Attribute name=\"exceptionStandard\"");
		for (int n = 1; n <= 2; n++) {
			File dir = node(n);
			new File(dir, "modelfile").mkdirs();
			write(new File(dir, "hacluster.xml"), xml);
			write(new File(dir, "hosts"), "127.0.0." + n + " " + host + "\n");
			// stays up while the node runs (cat ends with the node's pipe), so the node does not restart or switch it
			File sh = new File(dir, "service.sh");
			write(sh, "#!/bin/sh\ndate > service.started\necho up\nexec cat\n");
			sh.setExecutable(true);
		}
		primary = start(1, true);
		waitFor("the primary is aliving and has started the service", 1, 30, () -> "aliving".equals(jmx(1, "ClusterState"))
				&& new File(node(1), "service.started").exists());
		secondary = start(2, false);
		waitFor("the secondary joined (multicast version and hacluster.xml) and hears the primary", 2, 90,
				() -> "aliving".equals(jmx(2, "ClusterState")) && "aliving".equals(jmx(2, "Node1State")));
	}

	private static String set(String xml, String name, Object value) {
		Matcher m = Pattern.compile("(name=\"" + name + "\" classname=\"[^\"]*\" value=\")[^\"]*\"").matcher(xml);
		assertTrue(name, m.find());
		return m.replaceFirst("$1" + Matcher.quoteReplacement(String.valueOf(value)) + "\"");
	}

	private static void write(File f, String text) throws Exception {
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static File node(int n) {
		return new File(work, "node" + n);
	}

	private static Process start(int n, boolean primary) throws Exception {
		String ip = "127.0.0." + n;
		return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"-Djava.rmi.server.ignoreStubClasses=true", "-Djava.rmi.server.hostname=" + ip, "-Duser.language=en",
				"-Duser.country=US", "-Djava.awt.headless=true", "-Djdk.net.hosts.file=" + new File(node(n), "hosts").getAbsolutePath(),
				HACluster.class.getName(), ip, "calnero_ha_test", String.valueOf(primary)).directory(node(n)).redirectErrorStream(true)
				.redirectOutput(new File(node(n), "out.txt")).start();
	}

	/** An attribute of the node's cluster MBean as its JMX (mx4j HTTP) console shows it; null when it does not answer. */
	private static String jmx(int n, String attribute) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0." + n + ":" + JMX_PORT
					+ "/getattribute?objectname=hacluster:name=hacluster&template=identity&attribute=" + attribute).openConnection();
			c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("system:8888".getBytes(StandardCharsets.UTF_8)));
			c.setConnectTimeout(2000);
			c.setReadTimeout(5000);
			try (InputStream in = c.getInputStream()) {
				Matcher m = Pattern.compile("name=\"" + attribute + "\" value=\"([^\"]*)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				return m.find() ? m.group(1) : null;
			}
		} catch (Exception e) {
			return null;
		}
	}

	private static void waitFor(String what, int n, int seconds, Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end; Thread.sleep(500)) {
			if (condition.call()) {
				return;
			}
		}
		String out = new String(Files.readAllBytes(new File(node(n), "out.txt").toPath()), StandardCharsets.UTF_8);
		fail(what + " (not within " + seconds + " s); node " + n + " wrote:\n" + out.substring(Math.max(0, out.length() - 4000)));
	}

	@Test
	public void secondaryTakesOverWhenThePrimaryStops() throws Exception {
		assertEquals("1", jmx(2, "PrimaryNode"));
		assertFalse("the standby runs no service", new File(node(2), "service.started").exists());
		// the secondary's own start marks node 1 aliving; its heartbeat timer is armed only by a
		// heartbeat heard once it is aliving (the primary sends one a second)
		Thread.sleep(3000);

		primary.destroyForcibly().waitFor();

		waitFor("the secondary switched over to primary node 2", 2, 45, () -> "2".equals(jmx(2, "PrimaryNode"))
				&& "aliving".equals(jmx(2, "ClusterState")));
		assertEquals("dead", jmx(2, "Node1State"));
		assertEquals("aliving", jmx(2, "Node2State"));
		waitFor("the new primary started the service", 2, 10, () -> new File(node(2), "service.started").exists());
		String config = new String(Files.readAllBytes(new File(node(2), "hacluster.xml").toPath()), StandardCharsets.UTF_8);
		assertTrue(config, config.contains("name=\"PrimaryNode\" value=\"2\""));
	}

	@Test
	public void commandFromOutsideTheClusterIsIgnored() throws Exception {
		Matcher port = Pattern.compile("name=\"Node2Port\" classname=\"int\" value=\"(\\d+)\"")
				.matcher(new String(Files.readAllBytes(new File(node(2), "hacluster.xml").toPath()), StandardCharsets.UTF_8));
		assertTrue(port.find());
		try (Socket s = new Socket(InetAddress.getByName("127.0.0.2"), Integer.parseInt(port.group(1)), InetAddress.getByName("127.0.0.3"), 0)) {
			s.getOutputStream().write("stopcluster\n".getBytes(StandardCharsets.US_ASCII));
		}
		Thread.sleep(3000);
		assertEquals("aliving", jmx(2, "ClusterState"));
	}

	@AfterClass
	public static void stop() {
		try {
			if (engineConsole != null) {
				engineConsole.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (Process p : new Process[] { primary, secondary }) {
			if (p != null) {
				p.descendants().forEach(ProcessHandle::destroyForcibly);
				p.destroyForcibly();
				try {
					p.waitFor();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
		if (work != null) {
			try {
				Files.walk(work.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
