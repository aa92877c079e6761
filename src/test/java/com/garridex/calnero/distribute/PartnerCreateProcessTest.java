package com.garridex.calnero.distribute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.BytesMessage;

import org.junit.BeforeClass;
import org.junit.Test;

import com.garridex.calnero.distribute.message.CreateProcessMsg;
import com.garridex.calnero.distribute.message.MessageParser;
import com.garridex.calnero.distribute.message.ProcessTerminatedMsg;
import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.ProcessScheduler;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitorImpl;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitorServiceTest;
import com.garridex.calnero.enactmentservice.server.BroadcastStart;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.testsupport.TestDb;
import com.garridex.calnero.testsupport.TestEngineConfig;
import com.synchromq.jms.ConnectionFactoryImpl;

/**
 * The partner side of a distributed sub process, behind the licence check: DistributeController
 * started from config/distribute.xml (the shipped one, pointed at the test broker, an HTTP receiver
 * on TestDb.PORT + 5 and a keystore made with keytool that trusts the main engine's certificate
 * under the alias "main"), the main engine's CreateProcess request (built by CreateProcessMsg from
 * template/, signed with the main engine's key, framed as SendController frames it) posted to the
 * partner's HTTP receiver. The partner verifies the signature, creates the process instance of the
 * registered definition through the real engine, records the sub session (alias main) and
 * publishes its answer (CreateProcessRMsg) on the distribution topic to the main engine, which
 * marks the session sent (state 22).
 */
public class PartnerCreateProcessTest {
	private static final int HTTP = TestDb.PORT + 5;
	private static File work;
	private static Connection db;

	private static void keytool(String... args) throws Exception {
		String[] cmd = new String[args.length + 1];
		cmd[0] = System.getProperty("java.home") + "/bin/keytool";
		System.arraycopy(args, 0, cmd, 1, args.length);
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		p.getInputStream().readAllBytes();
		assertEquals(0, p.waitFor());
	}

	private static void genkey(File store, String cn) throws Exception {
		keytool("-genkeypair", "-alias", "mykey", "-keyalg", "RSA", "-keysize", "2048", "-storetype", "JKS", "-keystore",
				store.getPath(), "-storepass", "calnero", "-keypass", "calnero", "-dname", "CN=" + cn, "-validity", "2");
	}

	/** Files the controller and the messages read from the working directory, removed at exit. */
	private static void workingFiles() throws Exception {
		final File config = new File("config"), template = new File("template"), cer = new File("127.0.0.1.cer");
		if (config.exists() || template.exists() || cer.exists()) {
			throw new IllegalStateException("run from the repository root (config/, template/ or 127.0.0.1.cer is there)");
		}
		config.mkdir();
		template.mkdir();
		for (File t : new File(TestDb.HOME, "template").listFiles()) {
			Files.copy(t.toPath(), new File(template, t.getName()).toPath());
		}
		String xml = new String(Files.readAllBytes(new File(TestDb.HOME, "config/distribute.xml").toPath()), StandardCharsets.UTF_8)
				.replace("config/calnero.keystore", new File(work, "partner.keystore").getPath())
				.replace("127.0.0.1:1111", "127.0.0.1:" + (TestDb.PORT - 9)).replace("<Port>8091<", "<Port>" + HTTP + "<");
		Files.write(new File(config, "distribute.xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				for (File dir : new File[] { config, template }) {
					for (File f : dir.listFiles()) {
						f.delete();
					}
					dir.delete();
				}
				cer.delete();
			}
		});
	}

	@BeforeClass
	public static void partner() throws Exception {
		TestEngineConfig.startServices();
		work = Files.createTempDirectory("distribute").toFile();
		File partner = new File(work, "partner.keystore"), main = new File(work, "main.keystore"), cer = new File(work, "main.cer");
		genkey(partner, "127.0.0.2");
		genkey(main, "127.0.0.1");
		keytool("-exportcert", "-alias", "mykey", "-keystore", main.getPath(), "-storepass", "calnero", "-file", cer.getPath());
		keytool("-importcert", "-noprompt", "-alias", "main", "-file", cer.getPath(), "-keystore", partner.getPath(), "-storepass", "calnero");
		// the engine's own certificate under its serverip, for the test that has it run its own sub process as partner
		File own = new File(work, "partner.cer");
		keytool("-exportcert", "-alias", "mykey", "-keystore", partner.getPath(), "-storepass", "calnero", "-file", own.getPath());
		keytool("-importcert", "-noprompt", "-alias", "127.0.0.1", "-file", own.getPath(), "-keystore", partner.getPath(), "-storepass", "calnero");
		workingFiles();

		db = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/" + TestDb.DB, "root", "");
		definition(7101, "leave", ProcessMonitorServiceTest.MODEL.replace("<WorkflowProcess><Id>1<", "<WorkflowProcess><Id>7101<"));
		WebData.exec("insert into t_truestedserver(servername,alias,url,sender,serviceflag,protocol) values(?,?,?,?,?,?)", "main engine",
				"main", "jmp://127.0.0.1:" + (TestDb.PORT - 9) + "/calneroDistribute", "jmsHostSender", 1, "jms");
		WebData.exec("insert into t_truestedserver(servername,alias,url,sender,serviceflag,protocol) values(?,?,?,?,?,?)", "this engine",
				"127.0.0.1", "jmp://127.0.0.1:" + (TestDb.PORT - 9) + "/calneroDistribute", "jmsHostSender", 1, "jms");
		DistributeController.instance().start();
	}

	/** A definition as the process-definition server keeps it: its file under modelfiledir (removed at exit) and its path. */
	private static void definition(int processId, String name, String model) throws Exception {
		final File file = new File(PropertyService.getPropertyService().getProperty("modelfiledir"), name + ".xml");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), model.getBytes(StandardCharsets.UTF_8));
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				// the file, then the directories made for it while they are empty
				for (File f = file; f != null && f.delete(); f = f.getParentFile()) {
				}
			}
		});
		WebData.exec("insert into t_process_def_manage(process_id,process_name,process_file_path) values(?,?,?)", processId, name,
				"/" + name + ".xml");
	}

	private static String[] subSession(String parentProcess) throws Exception {
		try (PreparedStatement s = db.prepareStatement(
				"select state, alias, processinstanceid from t_subsideinperoperation where parentprocessinstanceid=?")) {
			s.setString(1, parentProcess);
			ResultSet r = s.executeQuery();
			return r.next() ? new String[] { r.getString(1), r.getString(2), r.getString(3) } : null;
		}
	}

	/** The main engine's request to create an instance of definition 7101 for its process/activity. */
	private static byte[] request(String parentProcess) throws Exception {
		CreateProcessMsg msg = new CreateProcessMsg();
		msg.setMessageId("m-" + parentProcess);
		msg.setUrl("http://127.0.0.1:" + HTTP + "/distribute");
		msg.setReturnUrl("http://127.0.0.1:" + (HTTP + 1) + "/distribute");
		msg.setParentProcessId(parentProcess);
		msg.setParentActivityId("2");
		msg.setProcessDefinitionId("7101");
		msg.setParentIp("127.0.0.1");
		msg.setParentWebPort("8080");
		return msg.getXmlRep().getBytes();
	}

	private static byte[] frame(byte[] data, byte[] signature) {
		byte[] all = new byte[4 + data.length + signature.length];
		System.arraycopy(DistributeController.intToByteArray(data.length), 0, all, 0, 4);
		System.arraycopy(data, 0, all, 4, data.length);
		System.arraycopy(signature, 0, all, 4 + data.length, signature.length);
		return all;
	}

	private static byte[] signed(byte[] data) throws Exception {
		KeyStore ks = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(new File(work, "main.keystore"))) {
			ks.load(in, "calnero".toCharArray());
		}
		Signature s = Signature.getInstance("MD5WithRSA");
		s.initSign((PrivateKey) ks.getKey("mykey", "calnero".toCharArray()));
		s.update(data);
		return frame(data, s.sign());
	}

	/** Posts the frame as HttpSender does and waits for the receiver's answer (sent once handled). */
	private static void post(byte[] body) throws Exception {
		try (Socket socket = new Socket("127.0.0.1", HTTP)) {
			OutputStream out = socket.getOutputStream();
			out.write(("POST /distribute HTTP/1.0\r\nContent-Type: application/octet-stream\r\nContent-Length: " + body.length
					+ "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
			out.write(body);
			out.flush();
			assertTrue(new String(socket.getInputStream().readAllBytes(), StandardCharsets.US_ASCII).startsWith("HTTP/1.0 200"));
		}
	}

	@Test
	public void signedCreateRequestCreatesTheSubProcessAndAnswers() throws Exception {
		javax.jms.Connection jms = new ConnectionFactoryImpl("jmp", "127.0.0.1", TestDb.PORT - 9).createConnection();
		Session js = jms.createSession(false, Session.AUTO_ACKNOWLEDGE);
		MessageConsumer answers = js.createConsumer(js.createTopic("calneroDistribute"));
		jms.start();
		post(signed(request("9001")));
		String[] session = subSession("9001");
		BytesMessage answer = (BytesMessage) answers.receive(20000);
		byte[] bytes = new byte[(int) answer.getBodyLength()];
		answer.readBytes(bytes);
		jms.close();
		String text = new String(bytes, StandardCharsets.ISO_8859_1);
		assertTrue(text.contains("CreateProcess.Response"));
		assertTrue(text.contains("<Value>" + session[2] + "</Value>"));
		assertEquals("22", session[0]);
		assertEquals("main", session[1]);
		String name = WebData.value("select process_ins_name from t_process_ins where process_ins_id=?", session[2]);
		assertTrue(name, name != null && name.startsWith("subprocess"));
	}

	/**
	 * The main engine's side, with this engine as its own partner (alias 127.0.0.1, its serverip), started as Server
	 * starts it (the broadcast flag set): a remote sub-process activity without in- or out-arguments has the partner
	 * create and start its instance (a timer waiting a few seconds), and completes once that instance has completed.
	 */
	@Test
	public void remoteSubProcessWithoutArgumentsStartsAndCompletes() throws Exception {
		ProcessMonitor pm = ProcessMonitorImpl.getInstance(new ProcessScheduler());
		int app = ProcessMonitorServiceTest.registerTimerApp(pm);
		definition(7103, "remote",
				ProcessMonitorServiceTest.timedModel(7102, "remote", ProcessMonitorServiceTest.data(3, "until",
						ProcessMonitorServiceTest.inSeconds(10)), "", app));
		BroadcastStart.getInstance().startUp();
		BroadcastStart.getInstance().setFlag(true);
		String main = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Model><ModelHeader><Id>7104</Id><Name>main</Name>"
				+ ProcessMonitorServiceTest.data(1, "amount", "250") + "</ModelHeader><WorkflowProcess><Id>7105</Id><Name>main</Name><Priority>0</Priority>"
				+ ProcessMonitorServiceTest.activity(1, "start", ProcessConstant.STARTACTIVITY, "")
				+ ProcessMonitorServiceTest.activity(2, "remote", ProcessConstant.REMOTESUBPROCESSACTIVITY, "<SubProcessRemoteServer>127.0.0.1"
						+ "</SubProcessRemoteServer><subprocessId>7103</subprocessId><subprocessStartType>" + ProcessConstant.SYNCHRONIZATION
						+ "</subprocessStartType>")
				+ ProcessMonitorServiceTest.boxedEnd();
		int id = Integer.parseInt(pm.createProcess(7105, main, "main", "", 0, "admin")[0]);
		pm.startProcess(id, "admin");
		String state = "select state from t_process_ins where process_ins_id=?";
		for (int i = 0; i < 200 && !String.valueOf(ProcessConstant.COMPLETED).equals(WebData.value(state, id)); i++) {
			Thread.sleep(200);
		}
		assertEquals("partner's instance " + WebData.value("select max(state) from t_process_ins where process_def_id=7103"),
				String.valueOf(ProcessConstant.COMPLETED), WebData.value(state, id));
	}

	/** A client that sends further headers after Content-Length has its request read as well. */
	@Test
	public void headersAfterContentLengthAreNotTakenAsBody() throws Exception {
		byte[] body = signed(request("9003"));
		try (Socket socket = new Socket("127.0.0.1", HTTP)) {
			OutputStream out = socket.getOutputStream();
			out.write(("POST /distribute HTTP/1.0\r\nContent-Length: " + body.length
					+ "\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
			out.write(body);
			out.flush();
			socket.getInputStream().readAllBytes();
		}
		String[] session = subSession("9003");
		assertTrue(session != null && "main".equals(session[1]));
	}

	/** A sub side's notice with a Chinese cause, written as the message declares it (gb2312) and read back. */
	@Test
	public void chineseCauseSurvivesTheTerminatedNotice() throws Exception {
		ProcessTerminatedMsg msg = new ProcessTerminatedMsg();
		msg.setMessageId("m-9003");
		msg.setUrl("http://127.0.0.1:" + HTTP + "/distribute");
		msg.setParentProcessId("9003");
		msg.setParentActivityId("2");
		msg.setCause("审批人已终止流程");
		assertEquals("审批人已终止流程",
				((ProcessTerminatedMsg) MessageParser.getInstance().parserXml(msg.getXmlRep())).getCause());
	}

	@Test
	public void unsignedForgedOrMalformedMessagesAreRefused() throws Exception {
		byte[] data = request("9002");
		byte[] forged = signed(data);
		forged[forged.length - 1] ^= 1;
		post(frame(data, new byte[0]));
		post(forged);
		post(signed("<WfMessage><WfMessageBody><CreateProcess/></WfMessageBody></WfMessage>".getBytes()));
		post(new byte[] { 0x7f, 0, 0, 0, 1 });
		assertEquals(null, subSession("9002"));
	}
}
