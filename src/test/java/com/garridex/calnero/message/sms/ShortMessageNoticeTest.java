package com.garridex.calnero.message.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.garridex.calnero.message.component.DefaultContext;
import com.garridex.calnero.message.config.DefaultConfigurationBuilder;
import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.testsupport.TestDb;

import smsc.LocalSmsc;

/**
 * A new work item with a mobile number goes out as a short message to the SMSC (the stand-in on
 * this machine) and is then flagged as sent.
 */
public class ShortMessageNoticeTest {
	private static final int SMSC_PORT = 20831;
	private static LocalSmsc smsc;

	@BeforeClass
	public static void startSmsc() throws Exception {
		smsc = new LocalSmsc(SMSC_PORT);
	}

	@AfterClass
	public static void stopSmsc() throws Exception {
		if (smsc != null)
			smsc.close();
	}

	@Test
	public void newWorkItemIsSentAsShortMessageAndFlagged() throws Exception {
		String url = TestDb.rmiUrl();
		// t_shortmessagservice is keyed with the string "8801", while t_workitem is keyed with an
		// Integer.
		WebData.exec("delete from t_shortmessagservice where workitem_id=?", "8801");
		WebData.exec("delete from t_workitem where workitem_id=?", Integer.valueOf(8801));
		WebData.exec("insert into t_workitem(workitem_id,participant,process_ins_name,activity_ins_name) values(?,?,?,?)",
				Integer.valueOf(8801), Integer.valueOf(7), "order 1", "approve order");
		WebData.exec("insert into t_shortmessagservice(workitem_id,participant,mobilephone,process_ins_name,activity_ins_name)"
				+ " values(?,?,?,?,?)", "8801", "7", "13900000001", "order 1", "approve order");

		// The control is never stopped. After its one pass it sleeps for 600000 ms, so it sends
		// nothing more while the tests run.
		startControl(SMSC_PORT, url, Logger.getLogger(ShortMessageNoticeTest.class));

		// Waits up to 20 s for one message.
		List received = smsc.waitFor(1, 20000);
		assertEquals(1, received.size());
		LocalSmsc.Received sms = (LocalSmsc.Received) received.get(0);
		assertEquals("13900000001", sms.to);
		// The sender is the shortMessageCenterPhone given in startControl's configuration.
		assertEquals("10086", sms.from);
		assertTrue(sms.text, sms.text.indexOf("approve order") >= 0);

		String flag = null;
		// smsflag is written after sending, so it is polled up to 50 × 100 ms = 5 s.
		for (int i = 0; i < 50 && !"1".equals(flag); i++) {
			Thread.sleep(100);
			flag = WebData.value("select smsflag from t_shortmessagservice where workitem_id=?", "8801");
		}
		assertEquals("1", flag);
	}

	/** A new work item of any performer with a mobile number is queued by the pass itself and sent. */
	@Test
	public void newWorkItemOfAnyPerformerIsQueuedAndSent() throws Exception {
		WebData.exec("delete from t_shortmessagservice where workitem_id=?", "8802");
		WebData.exec("delete from t_workitem where workitem_id=?", Integer.valueOf(8802));
		// No t_shortmessagservice row is inserted. The pass has to queue one itself from the work
		// item's participant and that user's mtel.
		WebData.exec("delete from t_usertable where userid=?", Integer.valueOf(8812));
		WebData.exec("insert into t_usertable(userid,uname,username,mtel) values(?,?,?,?)",
				Integer.valueOf(8812), "sms_dan", "sms_dan", "13900000002");
		WebData.exec("insert into t_workitem(workitem_id,participant,process_ins_name,activity_ins_name) values(?,?,?,?)",
				Integer.valueOf(8802), Integer.valueOf(8812), "order 2", "pack order");
		LocalSmsc own = new LocalSmsc(SMSC_PORT + 1);
		try {
			startControl(SMSC_PORT + 1, TestDb.rmiUrl(), Logger.getLogger(ShortMessageNoticeTest.class));
			List received = own.waitFor(1, 20000);
			assertEquals(1, received.size());
			assertEquals("13900000002", ((LocalSmsc.Received) received.get(0)).to);
		} finally {
			// Closed in finally so that the port is freed even when an assertion fails.
			own.close();
		}
	}

	/** No SMSC listens: one pass fails (logged by the bind answer, connect and run), then waits its interval. */
	@Test
	public void passThatCannotConnectWaitsItsInterval() throws Exception {
		// Counts only ERROR events that reach this logger.
		final AtomicInteger errors = new AtomicInteger();
		Logger log = Logger.getLogger("no SMSC");
		log.addAppender(new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				if (event.getLevel() == Level.ERROR)
					errors.incrementAndGet();
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		});
		// Binding to port 0 and closing again yields a port that nothing listens on, at least for
		// a moment.
		ServerSocket free = new ServerSocket(0);
		free.close();
		startControl(free.getLocalPort(), TestDb.rmiUrl(), log);
		// Exactly three errors are expected after 3 s: bind answer, connect and run. A second pass
		// would add more, but the interval is 600 s.
		Thread.sleep(3000);
		assertEquals(3, errors.get());
	}

	private static void startControl(int smscPort, String dbrmi, Logger log) throws Exception {
		ShortMessageControl control = new ShortMessageControl();
		control.logEnable(log);
		control.contextualize(new DefaultContext());
		// one pass, then the control sleeps for the interval (longer than the tests run)
		control.config(new DefaultConfigurationBuilder().build(new ByteArrayInputStream(("<ShortMessageControl"
				+ " sysId=\"calnero\" sysType=\"\" password=\"calnero\" smscIp=\"127.0.0.1\" smscPort=\"" + smscPort
				+ "\" interval=\"600000\" shortMessageCenterPhone=\"10086\" dbrmi=\"" + dbrmi + "\"/>").getBytes())));
		control.init();
		control.start();
	}
}
