package com.garridex.calnero.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.nio.file.Files;

import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.xml.sax.InputSource;

import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitorServiceTest;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.message.framework.IntegerationServer;
import com.garridex.calnero.message.xmlmsg.ErrorMessage;
import com.garridex.calnero.message.xmlmsg.ReplyMessage;
import com.garridex.calnero.message.xmlmsg.SynchroXmlMessage;
import com.garridex.calnero.message.xmlmsg.XmlMessage;
import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.synchromq.ES;
import com.garridex.calnero.testsupport.TestDb;
import com.garridex.calnero.testsupport.TestEngineConfig;
import com.synchromq.jms.ConnectionFactoryImpl;

/**
 * XML API calls sent to the integration server's JMS queue are invoked (createProcess on the real
 * engine's ProcessMonitor) and answered on the queue the request names; a request without an api class is answered with an error; new work items are
 * announced on the notice queue.
 */
public class IntegrationServerJmsTest {
	private static final int PORT = 20811;
	private static ES broker;
	private static IntegerationServer server;
	private static Connection connection;
	private static Session session;

	@BeforeClass
	public static void startServer() throws Exception {
		// a new work item waiting to be announced
		String dbrmi = TestDb.rmiUrl();
		TestEngineConfig.startEngine();
		// The old rows are removed first so a rerun does not add a second notice. t_workitemnotif
		// is given strings where t_workitem takes numbers.
		WebData.exec("delete from t_workitemnotif where workitem_id=?", "8803");
		WebData.exec("delete from t_workitem where workitem_id=?", Integer.valueOf(8803));
		WebData.exec("insert into t_workitem(workitem_id,participant,process_ins_id,process_ins_name,activity_ins_name)"
				+ " values(?,?,?,?,?)", 8803, 7, 501, "order 3", "ship order");
		// This row is what WorkItemMessageNotif (every 500 ms) announces on calneroWorkItemNotif,
		// with owner 7.
		WebData.exec("insert into t_workitemnotif(workitem_id,participant,process_ins_id,process_ins_name,activity_ins_name)"
				+ " values(?,?,?,?,?)", "8803", "7", "501", "order 3", "ship order");

		File dir = Files.createTempDirectory("integration").toFile();
		File brokerConfig = new File(dir, "synchromq_config.xml");
		write(brokerConfig, "<synchromq><broker name=\"integrationtest\"><transport>tcp://127.0.0.1:" + PORT
				+ "</transport></broker></synchromq>");
		// The broker on PORT serves both the connector (through its JNDI url) and the test's own
		// connection.
		broker = new ES(brokerConfig.getPath(), null, false);
		broker.start();

		File config = new File(dir, "integration.xml");
		write(config, "<IntegrationServer enable=\"true\"><components>"
				+ "<Invoker role=\"Invoker\" class=\"com.garridex.calnero.message.invoke.XMLInvoker\" dbrmiUrl=\"" + dbrmi
				+ "\" enactmentUrl=\"" + PropertyService.getPropertyService().getProperty("monitorrmiurl") + "\"/>"
				+ "<JMSConnector role=\"JMSConnector\" class=\"com.garridex.calnero.message.jms.JMSConnector\" enable=\"true\">"
				+ "<QueueConnectionFactoryName>ConnectionFactory</QueueConnectionFactoryName>"
				+ "<TopicConnectionFactoryName>ConnectionFactory</TopicConnectionFactoryName>"
				+ "<ReceiveQueue>calneroRequest</ReceiveQueue>"
				+ "<Jndi java.naming.factory.initial=\"com.synchromq.naming.ILINKContextFactoryImpl\""
				+ " java.naming.provider.url=\"jmp://127.0.0.1:" + PORT + "\"/>"
				+ "<components>"
				+ "<PersistenceManager role=\"PersistenceManager\" class=\"com.garridex.calnero.message.connector.DefaultPersistenceManager\">"
				+ "<MessageDir>" + new File(dir, "message").getPath() + "</MessageDir></PersistenceManager>"
				+ "<MessageReceiver role=\"MessageReceiver\" class=\"com.garridex.calnero.message.jms.JMSMessageReceiver\">"
				+ "<ReconnectInterval>500</ReconnectInterval><RetrievalInterval>200</RetrievalInterval>"
				+ "<RetrievalCountOfAutoAcknowledge>5</RetrievalCountOfAutoAcknowledge></MessageReceiver>"
				+ "<InvokeThread role=\"InvokeThread\" class=\"com.garridex.calnero.message.connector.DefaultInvokeThread\">"
				+ "<ReconnectInterval>500</ReconnectInterval><WaitDuration>200</WaitDuration></InvokeThread>"
				+ "<MessageSender role=\"MessageSender\" class=\"com.garridex.calnero.message.jms.JMSMessageSender\">"
				+ "<ReconnectInterval>500</ReconnectInterval><SendTnterval>200</SendTnterval></MessageSender>"
				+ "<WorkItemMessageNotif role=\"WorkItemMessageNotif\" class=\"com.garridex.calnero.message.workitemnotif.WorkItemMessageNotif\""
				+ " enable=\"true\" interval=\"500\" dbrmi=\"" + dbrmi + "\" queuename=\"calneroWorkItemNotif\"/>"
				+ "</components></JMSConnector></components></IntegrationServer>");
		// fileName is static. stopServer puts back config/integration.xml so later tests in this
		// JVM read the usual file.
		IntegerationServer.fileName = config.getPath();
		server = new IntegerationServer();
		server.startup();
		assertTrue("integration server started", IntegerationServer.started);

		connection = new ConnectionFactoryImpl("jmp", "127.0.0.1", PORT).createConnection();
		connection.start();
		session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (connection != null)
			connection.close();
		if (server != null)
			server.stopIntegerationServer();
		if (broker != null)
			broker.halt();
		IntegerationServer.fileName = "config/integration.xml";
	}

	private static void write(File f, String text) throws Exception {
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}

	private String call(String request, String replyQueue) throws Exception {
		// Each test names its own reply queue, so one test cannot take another's reply.
		MessageConsumer consumer = session.createConsumer(session.createQueue(replyQueue));
		MessageProducer producer = session.createProducer(session.createQueue("calneroRequest"));
		producer.send(session.createTextMessage(request));
		// Waits up to 20 s; on timeout reply is null and call returns null.
		TextMessage reply = (TextMessage) consumer.receive(20000);
		consumer.close();
		producer.close();
		return reply == null ? null : reply.getText();
	}

	@Test
	public void createProcessCallStartsAnInstance() throws Exception {
		String request = new SynchroXmlMessage().createRequestMessage(XmlMessage.JMSQUEUE, "replyOk",
				"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor", "createProcess",
				"int|string|string|string|int|string", "7011|" + ProcessMonitorServiceTest.MODEL + "|leave-jms||0|admin");
		String reply = call(request, "replyOk");
		assertNotNull("a reply arrived", reply);
		ReplyMessage r = new ReplyMessage(reply);
		assertEquals(reply, XmlMessage.REPLY, r.getMessageType());
		// The first return value is the new process instance's id.
		assertEquals("leave-jms", WebData.value("select process_ins_name from t_process_ins where process_ins_id=?",
				r.getStringArrayReturnValue()[0]));
	}

	@Test
	public void newWorkItemIsAnnouncedOnTheNoticeQueue() throws Exception {
		MessageConsumer consumer = session.createConsumer(session.createQueue("calneroWorkItemNotif"));
		TextMessage notice = (TextMessage) consumer.receive(20000);
		consumer.close();
		assertNotNull("a work-item notice arrived", notice);
		assertEquals("7", notice.getStringProperty("owner"));
		assertTrue(notice.getText(), notice.getText().indexOf("<workitemid>8803</workitemid>") >= 0);
		assertTrue(notice.getText(), notice.getText().indexOf("<activity_ins_name>ship order</activity_ins_name>") >= 0);
	}

	@Test
	public void noticeOfANameWithAnAmpersandIsReadable() throws Exception {
		WebData.exec("delete from t_workitemnotif where workitem_id=?", "8804");
		WebData.exec("delete from t_workitem where workitem_id=?", Integer.valueOf(8804));
		WebData.exec("insert into t_workitem(workitem_id,participant,process_ins_id,process_ins_name,activity_ins_name)"
				+ " values(?,?,?,?,?)", 8804, 8, 502, "R&D order", "ship order");
		WebData.exec("insert into t_workitemnotif(workitem_id,participant,process_ins_id,process_ins_name,activity_ins_name)"
				+ " values(?,?,?,?,?)", "8804", "8", "502", "R&D order", "ship order");
		// The selector owner='8' takes only this item's notice, not 8803's if it is still queued.
		MessageConsumer consumer = session.createConsumer(session.createQueue("calneroWorkItemNotif"), "owner='8'");
		TextMessage notice = (TextMessage) consumer.receive(20000);
		consumer.close();
		assertNotNull("a work-item notice arrived", notice);
		// Parsing with an XML parser checks that the & was escaped; an unescaped & would make the
		// parse throw.
		assertEquals("R&D order", DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(notice.getText()))).getElementsByTagName("process_ins_name").item(0)
				.getTextContent());
	}

	@Test
	public void requestWithoutApiClassIsRefused() throws Exception {
		// Hand-written request with an api but no apiclass element.
		String request = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><calnero_message><header>"
				+ "<transport type=\"JMSQueue\">replyError</transport></header>"
				+ "<content type=\"Request\"><api>concat</api></content></calnero_message>";
		String reply = call(request, "replyError");
		assertNotNull("an error reply arrived", reply);
		ErrorMessage e = new ErrorMessage(reply);
		assertEquals(XmlMessage.ERROR, e.getMessageType());
		assertTrue(e.getErrorInf().startsWith("apiclass is null"));
	}

	@Test
	public void unknownApiIsRefused() throws Exception {
		String request = new SynchroXmlMessage().createRequestMessage(XmlMessage.JMSQUEUE, "replyNoApi",
				"com.garridex.calnero.message.XmlMessageBean", "noSuchApi", "string", "x");
		ErrorMessage e = new ErrorMessage(call(request, "replyNoApi"));
		assertEquals(XmlMessage.ERROR, e.getMessageType());
		assertTrue(e.getErrorInf().startsWith("no such api"));
	}
}
