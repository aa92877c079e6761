package com.garridex.calnero.message.workitemmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.log4j.Logger;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import I18N.I18NTools;

import com.garridex.calnero.message.config.Configuration;
import com.garridex.calnero.message.config.DefaultConfigurationBuilder;
import com.garridex.calnero.message.mail.MailMessageReceiver;
import com.garridex.calnero.monitor.EngineDouble;
import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.testsupport.TestDb;
import com.garridex.calnero.testsupport.TestEngineConfig;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * A work item (rows as the engine writes them; EngineDouble as the engine: work items stop the
 * unlicensed engine) is mailed to its performer with the tags of its activity's mail template; the
 * performer's reply to the system mailbox, with the template's field filled in, completes the work
 * item with the template's globals. A reply with a serial no that was not sent completes nothing, nor
 * one whose data the template's table does not take.
 */
public class WorkItemMailReplyTest {
	/**
	 * SMTP and POP3 of one GreenMail instance on fixed ports. The mail kit finds them through the
	 * system properties set in setUp.
	 */
	private static final ServerSetup SMTP = new ServerSetup(20835, "127.0.0.1", ServerSetup.PROTOCOL_SMTP);
	private static final ServerSetup POP3 = new ServerSetup(20836, "127.0.0.1", ServerSetup.PROTOCOL_POP3);
	/** The activity mail templates of process definition 8811, read from the working directory. */
	private static final File TEMPLATES = new File("config/activitytemplate/8811");
	/**
	 * The text a notice puts in a field that has not been filled. Replies swap it for a value.
	 */
	private static final String BLANK = I18NTools.getString("com.garridex.calnero.message.workitemmail", "I18N.4");
	private static GreenMail mail;
	/**
	 * One sender and one receiver, configured once in setUp and shared by all tests.
	 */
	private static WorkItemMailSend sender = new WorkItemMailSend();
	private static WorkItemMailReceive receiver = new WorkItemMailReceive();
	/** The XML API's mail reader, polling its own mailbox of the shipped config. */
	private static MailMessageReceiver xmlReceiver = new MailMessageReceiver();

	@BeforeClass
	public static void setUp() throws Exception {
		TestEngineConfig.install();
		mail = new GreenMail(new ServerSetup[] { SMTP, POP3 });
		mail.start();
		// The system mailbox that notices come from and replies go to.
		mail.setUser("calnero@127.0.0.1", "calnero", "calnero");
		// The XML API reader's own mailbox. It has to exist because that reader is polled on every
		// reply.
		mail.setUser("calneroxml@127.0.0.1", "calneroxml", "calneroxml");
		// the mail kit takes the hosts from its settings and the ports from the system properties
		System.setProperty("mail.smtp.port", String.valueOf(SMTP.getPort()));
		System.setProperty("mail.pop3.port", String.valueOf(POP3.getPort()));

		final File config = new File("config"), activityTemplate = TEMPLATES.getParentFile();
		// Records whether config existed, so that the shutdown hook deletes it only if this test
		// created it.
		final boolean newConfig = !config.exists();
		TEMPLATES.mkdirs();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				// listFiles returns null when the directory is missing.
				for (File f : TEMPLATES.listFiles() == null ? new File[0] : TEMPLATES.listFiles())
					f.delete();
				TEMPLATES.delete();
				// File.delete does not remove a directory that is not empty, so other templates
				// survive.
				activityTemplate.delete(); // only when empty
				if (newConfig)
					config.delete();
			}
		});
		// The mail field Opinion must be filled. Its value becomes the global "opinion", and
		// "approver" is read from the database as participantname.
		String xml = "<activity enable=\"true\"><logger><log4j config=\""
				+ new File(TestDb.HOME, "config/log4j.xml").getAbsolutePath() + "\"/></logger>"
				+ "<SPInfo><Field type=\"text\" tagName=\"Opinion\" prompt=\"Opinion\" mustFill=\"true\"/></SPInfo>"
				+ "<GlobalVar><Field UserFieldName=\"opinion\" type=\"xml\" MailName=\"Opinion\"/>"
				+ "<Field UserFieldName=\"approver\" type=\"database\" MailName=\"participantname\"/></GlobalVar></activity>";
		// The file name is the activity definition id: 5.xml is the template for activity_def_id
		// 5.
		Files.write(new File(TEMPLATES, "5.xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
		// activity 6 also writes the opinion to a table (operate: VARCHAR(255))
		Files.write(new File(TEMPLATES, "6.xml").toPath(), xml.replace("</activity>", "<InsertItem><DataForm tableName=\"t_def_log\">"
				+ "<Field UserFieldName=\"operate\" fieldType=\"s\" type=\"xml\" MailName=\"Opinion\"/></DataForm></InsertItem></activity>")
				.getBytes(StandardCharsets.UTF_8));

		// the components as integration.xml starts them, each polled once by the test
		Configuration components = new DefaultConfigurationBuilder().buildFromFile(new File(TestDb.HOME,
				"config/integration.xml").getPath()).getChild("components");
		// Configurations are taken from the shipped integration.xml, so the tests use its
		// mailboxes and settings.
		Configuration shipped = components.getChild("workItemMailProcess").getChild("components");
		xmlReceiver.logEnable(Logger.getLogger(WorkItemMailReplyTest.class));
		xmlReceiver.config(components.getChild("MailConnecter").getChild("components").getChild("MailMessageReceiver"));
		sender.logEnable(Logger.getLogger(WorkItemMailReplyTest.class));
		sender.config(shipped.getChild("WorkItemMailSend"));
		receiver.logEnable(Logger.getLogger(WorkItemMailReplyTest.class));
		receiver.config(shipped.getChild("WorkItemMailReceive"));

		WebData.exec("delete from t_usertable where userid=?", 8811);
		// The performer. uname "Clerk Lee" is the value expected for the approver global.
		WebData.exec("insert into t_usertable(userid,username,uname,email) values(?,?,?,?)", 8811, "clerk8811", "Clerk Lee",
				"clerk@127.0.0.1");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		System.getProperties().remove("mail.smtp.port");
		System.getProperties().remove("mail.pop3.port");
		if (mail != null)
			mail.stop();
	}

	@Before
	public void engine() throws Exception {
		// Every test asserts on EngineDouble.calls as if it held only that test's calls.
		EngineDouble.bind();
	}

	@Test
	public void replyCompletesTheWorkItem() throws Exception {
		String notice = notice(8811);
		assertTrue(notice, notice.contains("[Opinion]" + BLANK + "[/Opinion]"));
		reply(notice.replace("[Opinion]" + BLANK + "[/Opinion]", "[Opinion]approved[/Opinion]"));
		// The reply completes the work item with both globals: opinion from the mail, approver
		// from the database.
		assertEquals(Arrays.asList("completeWorkItem[8811, [[opinion, approved], [approver, Clerk Lee]]]"), EngineDouble.calls);
		// The row in t_mailsendworkitem is gone once the work item is completed.
		assertEquals(0, count(8811));
	}

	@Test
	public void replyWithAWrongSerialNoCompletesNothing() throws Exception {
		String notice = notice(8812);
		// 10 is the length of "[SerialNo]", so this takes the number between the tags.
		String serialNo = notice.substring(notice.indexOf("[SerialNo]") + 10, notice.indexOf("[/SerialNo]"));
		reply(notice.replace("[Opinion]" + BLANK + "[/Opinion]", "[Opinion]approved[/Opinion]")
				.replace("[SerialNo]" + serialNo, "[SerialNo]" + (Long.parseLong(serialNo) + 1)));
		assertEquals(0, EngineDouble.calls.size());
		assertEquals(1, count(8812));
	}

	@Test
	public void replyWhoseDataIsNotStoredLeavesTheWorkItemOpen() throws Exception {
		String notice = notice(8813, 6);
		StringBuilder opinion = new StringBuilder();
		// Appends the 42-character sentence until the text is longer than 255. The result is 7 ×
		// 42 = 294 characters, which is too long for operate VARCHAR(255).
		while (opinion.length() <= 255)
			opinion.append("approved, ship the whole order by Monday. ");
		reply(notice.replace("[Opinion]" + BLANK + "[/Opinion]", "[Opinion]" + opinion + "[/Opinion]"));
		assertEquals(0, EngineDouble.calls.size());
		assertEquals(1, count(8813));
	}

	private static String notice(int workItemId) throws Exception {
		return notice(workItemId, 5);
	}

	/** Rows of a new work item of the activity of process 8811 for user 8811; returns the body of its notice. */
	private static String notice(int workItemId, int activityDefId) throws Exception {
		WebData.exec("delete from t_workitem where workitem_id=?", workItemId);
		// The activity instance id is the work item id × 10; for 8813 that is 88130.
		WebData.exec("delete from t_activity_ins where activity_ins_id=?", workItemId * 10);
		WebData.exec("insert into t_activity_ins(process_ins_id,activity_ins_id,activity_def_id,process_def_id,state)"
				+ " values(?,?,?,?,?)", workItemId, workItemId * 10, activityDefId, 8811, 1);
		WebData.exec("insert into t_workitem(workitem_id,process_def_id,process_def_name,process_ins_id,process_ins_name,"
				+ "activity_ins_id,activity_ins_name,participant,state) values(?,?,?,?,?,?,?,?,?)", workItemId, 8811,
				"purchase", workItemId, "order " + workItemId, workItemId * 10, "approve order", 8811, 1);
		// GreenMail keeps every earlier message, so the wait is for one more than there are now.
		int before = mail.getReceivedMessages().length;
		sender.sendMail();
		assertTrue("a notice arrived", mail.waitForIncomingEmail(10000, before + 1));
		// Earlier notices are still stored, so the notice is picked out by its WorkItemId tag.
		for (MimeMessage m : mail.getReceivedMessages()) {
			String body = m.getContent().toString();
			if (body.contains("[WorkItemId]" + workItemId + "[/WorkItemId]")) {
				assertEquals("clerk@127.0.0.1", m.getAllRecipients()[0].toString());
				assertEquals("calnero@127.0.0.1", m.getFrom()[0].toString());
				return body;
			}
		}
		throw new AssertionError("no notice of work item " + workItemId);
	}

	/** The performer's reply to the system mailbox, then one poll of the XML API's reader and of the receiver. */
	private static void reply(String body) throws Exception {
		Properties smtp = new Properties();
		smtp.put("mail.smtp.host", SMTP.getBindAddress());
		smtp.put("mail.smtp.port", String.valueOf(SMTP.getPort()));
		MimeMessage m = new MimeMessage(Session.getInstance(smtp));
		m.setFrom(new InternetAddress("clerk@127.0.0.1"));
		m.setRecipient(Message.RecipientType.TO, new InternetAddress("calnero@127.0.0.1"));
		m.setSubject("Re: approve order");
		m.setText(body);
		Transport.send(m);
		// Each step that uses javax.mail is separated by clearing the default session; see
		// forgetDefaultSession.
		forgetDefaultSession();
		// Polled so that the XML API reader cannot pick up the reply. It only touches calneroxml's
		// mailbox.
		xmlReceiver.receiveMailMessage(); // reads (and would delete) only its own mailbox
		forgetDefaultSession();
		receiver.receiveMail();
		forgetDefaultSession();
		// Afterwards only mails to the clerk may remain, meaning the reply to calnero@ has been
		// taken from the mailbox.
		for (MimeMessage r : mail.getReceivedMessages())
			assertTrue("the reply was read and taken from the mailbox", r.getAllRecipients()[0].toString().startsWith("clerk@"));
	}

	/**
	 * GreenMail parses each mail it takes in through javax.mail's default session, made without an
	 * authenticator; HTMLMailReceiver asks for the default session with one, which javax.mail then
	 * refuses ("Access to default session denied"). A mail server of its own process shares no
	 * session: here the default session is forgotten around each poll of the receiver.
	 */
	private static void forgetDefaultSession() throws Exception {
		// The private static field of javax.mail.Session is set to null through reflection.
		Field f = Session.class.getDeclaredField("defaultSession");
		f.setAccessible(true);
		f.set(null, null);
	}

	private static int count(int workItemId) throws Exception {
		// Rows still waiting for a reply. workitemid is compared as a string.
		return Integer.parseInt(WebData.value("select count(*) from t_mailsendworkitem where workitemid=?",
				String.valueOf(workItemId)));
	}
}
