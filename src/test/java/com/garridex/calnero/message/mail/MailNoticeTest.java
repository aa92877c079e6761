package com.garridex.calnero.message.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import javax.mail.internet.MimeMessage;

import org.apache.log4j.Logger;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.garridex.calnero.message.component.DefaultContext;
import com.garridex.calnero.message.config.DefaultConfigurationBuilder;
import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.testsupport.TestDb;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * A new work item of a user with a mail address is announced by mail (read back from the mail
 * server on this machine) and flagged as sent.
 */
public class MailNoticeTest {
	/**
	 * Fixed port, also handed to the control through mail.smtp.port below; if another process
	 * holds it, the server cannot start and the test fails.
	 */
	private static final int SMTP_PORT = 20825;
	private static GreenMail mail;

	@BeforeClass
	public static void startMailServer() {
		mail = new GreenMail(new ServerSetup(SMTP_PORT, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		mail.start();
		mail.setUser("calnero@127.0.0.1", "calnero", "calnero");
		// the mail kit takes the host from its settings and the port from the system properties
		System.setProperty("mail.smtp.port", String.valueOf(SMTP_PORT));
	}

	@AfterClass
	public static void stopMailServer() {
		// Removed so that later tests in the same JVM do not send mail to this server's port after
		// it has stopped.
		System.getProperties().remove("mail.smtp.port");
		if (mail != null)
			mail.stop();
	}

	@Test
	public void newWorkItemIsMailedAndFlagged() throws Exception {
		String url = TestDb.rmiUrl();
		// Rows of earlier runs are deleted first. t_mailservice is keyed with the string "8802",
		// while t_workitem is keyed with an Integer.
		WebData.exec("delete from t_mailservice where workitem_id=?", "8802");
		WebData.exec("delete from t_workitem where workitem_id=?", Integer.valueOf(8802));
		WebData.exec("insert into t_workitem(workitem_id,participant,process_ins_name,activity_ins_name) values(?,?,?,?)",
				Integer.valueOf(8802), Integer.valueOf(7), "order 2", "check stock");
		// The control mails from this row. Its email and activity name are what the assertions
		// below read back.
		WebData.exec("insert into t_mailservice(workitem_id,participant,email,process_ins_name,activity_ins_name)"
				+ " values(?,?,?,?,?)", "8802", "7", "clerk@127.0.0.1", "order 2", "check stock");

		MailSeviceControl control = new MailSeviceControl();
		control.logEnable(Logger.getLogger(MailNoticeTest.class));
		control.contextualize(new DefaultContext());
		// one pass, then the control sleeps for the interval (longer than the tests run)
		control.config(new DefaultConfigurationBuilder().build(new ByteArrayInputStream(("<MailSeviceControl enable=\"true\""
				+ " smtpServer=\"127.0.0.1\" systemUserName=\"calnero\" systemUserPassWord=\"calnero\" interval=\"600000\""
				+ " dbrmi=\"" + url + "\" mrmi=\"\" topic=\"New work item: \" context=\"Work item of \" varname=\"\"/>")
				.getBytes())));
		control.init();
		control.start();

		// Waits up to 20 s for exactly one incoming mail.
		assertTrue("a mail arrived", mail.waitForIncomingEmail(20000, 1));
		MimeMessage m = mail.getReceivedMessages()[0];
		assertEquals("clerk@127.0.0.1", m.getAllRecipients()[0].toString());
		assertEquals("New work item: check stock", m.getSubject());
		assertTrue(GreenMailUtil.getBody(m), GreenMailUtil.getBody(m).indexOf("order 2") >= 0);

		String flag = null;
		// The flag is written after the mail goes out, so it is polled up to 50 × 100 ms = 5 s.
		for (int i = 0; i < 50 && !"1".equals(flag); i++) {
			Thread.sleep(100);
			flag = WebData.value("select mailserviceflag from t_mailservice where workitem_id=?", "8802");
		}
		assertEquals("1", flag);
	}
}
