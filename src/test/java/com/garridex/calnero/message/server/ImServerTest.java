package com.garridex.calnero.message.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.garridex.calnero.enactmentservice.server.IQServerStart;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.message.util.PubClass;
import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.testsupport.TestEngineConfig;
import com.garridex.calnero.util.encrypt.BASE64Encoder;

/**
 * The IM server as the engine server starts it (iqenable, IQServerStart): two clients log on over
 * its socket with the login message (type 5), both are answered with success and marked online in
 * t_online, and a new work item of one of them is pushed (type 13) to that client only. A wrong
 * password is refused and leaves the user offline.
 */
public class ImServerTest {
	private static final int PORT = 20853;

	@BeforeClass
	public static void startServer() throws Exception {
		TestEngineConfig.install();
		// the test copy of workflowproperty.xml: IM on, on the test port, work items scanned each 0.5 s
		File f = new File("workflowproperty.xml");
		String xml = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)
				.replace("<iqenable>false<", "<iqenable>true<").replace("<iqserverport>5222<", "<iqserverport>" + PORT + "<");
		if (!xml.contains("<WorkItemScanInterval>"))
			xml = xml.replace("<iqusermaxnum>", "<WorkItemScanInterval>500</WorkItemScanInterval>\n    <iqusermaxnum>");
		Files.write(f.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		for (String table : new String[] { "t_usertable", "t_online" })
			WebData.exec("delete from " + table + " where userid between ? and ?", 9601, 9604);
		WebData.exec("delete from t_workitem where workitem_id=?", 9701);
		addUser(9601, "im_alice", "pw-a");
		addUser(9602, "im_bob", "pw-b");
		addUser(9603, "im_carol", "pw-c");
		addUser(9604, "im_dave", "pw-d");
		// as Server.startService does
		if ("true".equalsIgnoreCase(PropertyService.getPropertyService().getProperty("iqenable")) && !IQServerStart.started)
			IQServerStart.getInstance().startUp();
		// the organization scanner gives each user a row in t_online (status 0 once the socket is open)
		for (int id = 9601; id <= 9604; id++)
			assertEquals("0", onlineStatus(id, "0", 10));
	}

	@AfterClass
	public static void stopServer() throws Exception {
		IQServerStart.getInstance().shutdown();
	}

	@Test
	public void twoClientsLogOnAndThePerformerGetsTheWorkItemNotice() throws Exception {
		Client alice = new Client("im_alice", "pw-a");
		Client bob = new Client("im_bob", "pw-b");
		assertTrue(String.valueOf(alice.await("7", 10)).contains("<result>1</result>"));
		assertTrue(String.valueOf(bob.await("7", 10)).contains("<result>1</result>"));
		// marked online after the answer has gone out
		assertEquals("1", onlineStatus(9601, "1", 5));
		assertEquals("1", onlineStatus(9602, "1", 5));

		// a new work item of alice, as the engine writes it
		WebData.exec("insert into t_workitem(workitem_id,m_id,process_def_id,process_def_name,"
				+ "process_ins_id,process_ins_name,activity_ins_id,activity_ins_name,type,created_time,participant,time_unit,"
				+ "time_limit,form_id,app_id,description,state,from_user_id) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				9701, 0, 77, "order", 501, "order 7", 601, "check stock", 0, "2024-05-02 10:00:00", 9601, "d", 2, 0, 0,
				"please check", 1, 0);

		String notice = alice.await("13", 15);
		assertNotNull("alice got no work-item notice", notice);
		assertTrue(notice, notice.contains("<receiver>im_alice</receiver>") && notice.contains("<id>9701</id>")
				&& notice.contains("<processInsName>order 7</processInsName>"));
		assertNull("bob got alice's notice", bob.await("13", 2));
		alice.socket.close();
		bob.socket.close();
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		Client carol = new Client("im_carol", "not-her-password");
		assertTrue(String.valueOf(carol.await("7", 10)).contains("<result>0</result>"));
		assertEquals("0", onlineStatus(9603, "1", 2));
		carol.socket.close();
	}

	@Test
	public void logOnMessageThatArrivesInTwoPartsIsAnswered() throws Exception {
		Client dave = new Client("im_dave", "pw-d", "", 40);
		assertTrue(String.valueOf(dave.await("7", 10)).contains("<result>1</result>"));
		dave.socket.close();
	}

	@Test
	public void logOnWithAnIndentedHeadIsAnswered() throws Exception {
		Client dave = new Client("im_dave", "pw-d", "\n    ", 0);
		assertTrue(String.valueOf(dave.await("7", 10)).contains("<result>1</result>"));
		dave.socket.close();
	}

	/** A client of another version than 1.0 is told the server's version in a text message (type 8). */
	@Test
	public void aClientOfAnotherVersionIsToldTheServersVersion() throws Exception {
		Client dave = new Client("im_dave", "pw-d");
		assertTrue(String.valueOf(dave.await("7", 10)).contains("<result>1</result>"));
		dave.send(5, "<password>pw-d</password><version>0.9</version>");
		String notice = dave.await("8", 10);
		assertTrue(String.valueOf(notice), notice != null && notice.contains("1.0"));
		dave.socket.close();
	}

	/** The file messages name files under the server's working directory only. */
	@Test
	public void fileMessagesStayInTheWorkingDirectory() throws Exception {
		File outside = File.createTempFile("im_file", ".txt");
		Client dave = new Client("im_dave", "pw-d");
		assertTrue(String.valueOf(dave.await("7", 10)).contains("<result>1</result>"));
		dave.send(19, "<name>" + outside.getAbsolutePath() + "</name>");
		assertTrue(String.valueOf(dave.await("7", 10)).contains("<result>0</result>"));
		assertTrue(outside.exists());
		dave.send(15, "<name>" + outside.getName() + "</name><type>new</type><path>" + outside.getParent() + "/</path>");
		assertTrue(String.valueOf(dave.await("7", 10)).contains("<result>0</result>"));
		assertTrue(!new File(outside.getPath() + ".new").exists());
		dave.send(15, "<name>im_note</name><type>txt</type><path>./</path>");
		assertTrue(String.valueOf(dave.await("7", 10)).contains("<result>1</result>"));
		dave.send(19, "<name>./im_note.txt</name>");
		assertTrue(String.valueOf(dave.await("7", 10)).contains("<result>1</result>"));
		assertTrue(!new File("im_note.txt").exists());
		outside.delete();
		dave.socket.close();
	}

	/** A client of the IM protocol: XML messages, each ended by PubClass.MARK. */
	static class Client {
		final Socket socket = new Socket("127.0.0.1", PORT);
		final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
		String user;

		Client(String user, String password) throws Exception {
			this(user, password, "", 0);
		}

		/** Logs on with sep between the elements of the login message's head, sending the first split bytes, a pause, then the rest. */
		Client(String user, String password, String sep, int split) throws Exception {
			this.user = user;
			new Thread() {
				public void run() {
					StringBuilder buf = new StringBuilder();
					char[] c = new char[1024];
					try {
						InputStreamReader in = new InputStreamReader(socket.getInputStream());
						for (int n; (n = in.read(c)) > 0;) {
							buf.append(c, 0, n);
							for (int end; (end = buf.indexOf(PubClass.MARK)) >= 0; buf.delete(0, end + PubClass.MARK.length()))
								received.add(buf.substring(0, end).trim());
						}
					} catch (Exception e) {
						// closed
					}
				}
			}.start();
			OutputStream out = socket.getOutputStream();
			byte[] login = ("<message><head>" + sep + "<type>5</type>" + sep + "<sender>" + user + "</sender>" + sep + "<receiver>"
					+ PubClass.server + "</receiver>" + sep + "<time>2024-05-02 10:00:00</time>" + sep + "<serial>1</serial>" + sep
					+ "</head><body><password>" + password
					+ "</password><version>1.0</version></body></message>" + PubClass.MARK).getBytes(StandardCharsets.US_ASCII);
			out.write(login, 0, split);
			out.flush();
			Thread.sleep(split > 0 ? 500 : 0);
			out.write(login, split, login.length - split);
			out.flush();
		}

		void send(int type, String body) throws Exception {
			socket.getOutputStream().write(("<message><head><type>" + type + "</type><sender>" + user + "</sender><receiver>" + PubClass.server
					+ "</receiver><time>2024-05-02 10:00:00</time><serial>2</serial></head><body>" + body + "</body></message>"
					+ PubClass.MARK).getBytes(StandardCharsets.UTF_8));
		}

		/** The next message of the given type within the time, or null. */
		String await(String type, int seconds) throws Exception {
			long end = System.currentTimeMillis() + seconds * 1000L;
			for (String m; (m = received.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null;)
				if (m.contains("<type>" + type + "</type>"))
					return m;
			return null;
		}
	}

	private static void addUser(int id, String name, String password) throws Exception {
		WebData.exec("insert into t_usertable(userid,uname,username,userpassword) values(?,?,?,?)", id, name, name,
				new BASE64Encoder().encodeBuffer(password.getBytes()));
	}

	/** The user's status in t_online (null: no row) once it is the expected one, or after the time. */
	private static String onlineStatus(int userId, String expected, int seconds) throws Exception {
		String s = null;
		for (int i = 0; i <= seconds * 10 && (i == 0 || !String.valueOf(expected).equals(s)); i++) {
			Thread.sleep(i == 0 ? 0 : 100);
			s = WebData.value("select user_status from t_online where userid=?", userId);
		}
		return s;
	}
}
