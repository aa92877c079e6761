/*
 * Boots the server process: main reads two flags from startup.xml, can route standard output and
 * error through a file stream, loads log4j settings, then either sends a stop command or calls
 * start. start prints server details and, when the StartUp flag is on, creates one MBeanServer and
 * registers several groups of management beans into it in a fixed order. It then launches the
 * DbRMI server and polls it for up to 20 seconds, starting Server only if it came up. The mbserver
 * field is the state shared by every register method, so startJMXAgent must run before any of
 * them.
 */
package com.garridex.calnero.management;

import I18N.I18NTools;

import com.garridex.calnero.config.IntegerationDom;
import com.garridex.calnero.enactmentservice.server.Server;
import com.garridex.calnero.enactmentservice.server.ServerCommand;
import com.garridex.calnero.enactmentservice.util.PrintFormatter;
import com.garridex.calnero.enginemonitor.DbConnPoolMBean;
import com.garridex.calnero.enginemonitor.JvmMonitorMBean;
import com.garridex.calnero.enginemonitor.MessageQueueMBean;
import com.garridex.calnero.enginemonitor.ObjectPoolMBean;
import com.garridex.calnero.enginemonitor.ProcessInstanceMBean;
import com.garridex.calnero.enginemonitor.ThreadPoolMBean;
import com.garridex.calnero.event.msneven.Msn;
import com.garridex.calnero.hacluster.HACluster;
import com.garridex.calnero.hacluster.HAConstant;
import com.garridex.calnero.hacluster.HeartBeat;
import com.garridex.calnero.hacluster.Log;
import com.garridex.calnero.hacluster.ProcessMonitor;
import com.garridex.calnero.jmxagent.JMXAgent;
import com.garridex.calnero.management.asynmessageintegration.JMSConnectorMBean;
import com.garridex.calnero.management.asynmessageintegration.MailConnectorMBean;
import com.garridex.calnero.management.asynmessageintegration.MailServiceController;
import com.garridex.calnero.management.asynmessageintegration.WorkItemNotifMBean;
import com.garridex.calnero.management.asynmessageintegration.emailmessage.EmailInvokeThreadMBean;
import com.garridex.calnero.management.asynmessageintegration.emailmessage.EmailPersistenceManagerMBean;
import com.garridex.calnero.management.asynmessageintegration.emailmessage.EmailReceiverMBean;
import com.garridex.calnero.management.asynmessageintegration.emailmessage.EmailSenderMBean;
import com.garridex.calnero.management.asynmessageintegration.jmsmessage.JMSInvokeThreadMBean;
import com.garridex.calnero.management.asynmessageintegration.jmsmessage.JMSMessageReceiverMBean;
import com.garridex.calnero.management.asynmessageintegration.jmsmessage.JMSMessageSenderMBean;
import com.garridex.calnero.management.asynmessageintegration.jmsmessage.JMSPersistenceManagerMBean;
import com.garridex.calnero.management.asynmessageintegration.mailworkitem.WorkItemMailProcessMBean;
import com.garridex.calnero.management.asynmessageintegration.mailworkitem.WorkItemMailReceiveMBean;
import com.garridex.calnero.management.asynmessageintegration.mailworkitem.WorkItemMailSendMBean;
import com.garridex.calnero.management.log4j.Log4j;
import com.garridex.calnero.message.config.DomConfiguration;
import com.garridex.calnero.util.dbrmi.RmiServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import org.apache.log4j.Category;
import org.w3c.dom.Element;

public class Startup {

	/**
	 * Handed to HACluster as its config file in registerHaClusterMBeans before loadConfig;
	 * protected, so same-package or subclass code can set it.
	 */
	protected String configfile = null;

	/**
	 * Created by startJMXAgent; the register methods return early when it is null, except the
	 * engine monitor one, which throws.
	 */
	MBeanServer mbserver = null;
	/**
	 * Defaults to true and is overwritten from startup.xml in main; when false, start registers no
	 * MBeans and mbserver stays null.
	 */
	private static boolean isStartUp = true;
	/**
	 * Defaults to true and is overwritten from startup.xml; decides whether console output is
	 * wrapped together with a file stream.
	 */
	private static boolean isConsoleLog = true;
	/**
	 * Loaded in main from startup.xml and later handed to JMXAgent, so main must run before
	 * startJMXAgent for the agent to get a config.
	 */
	private static com.garridex.calnero.hacluster.MBeanConfig Mbc = null;
	private static Category Logger = Category
			.getInstance("com.garridex.calnero.management.Startup");

	/**
	 * Points the shared integration DOM at ./config/integration.xml, resolved against the working
	 * directory; registerDbRmiMBeans later sets the same file again.
	 */
	public Startup() throws Exception {

		SingletonVars.getInstance().getIntegerationDom()
				.setFile(new File("./config/integration.xml"));

	}

	/**
	 * Reads startup.xml first because its flags decide how logging is set up; the shutdown or
	 * start branch is taken only after output streams and log4j are in place.
	 */
	public static void main(String[] args) throws Exception {

		Mbc = new com.garridex.calnero.hacluster.MBeanConfig("startup.xml");
		// Java RMI embeds this host name in exported remote stubs, so remote references handed out
		// by this JVM point at the loopback address.
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		if (Mbc != null) {

			// Both flags come from the JMXAgentController bean of the jmxagent section; StartUp
			// gates MBean registration and ConsoleLog gates the file stream.
			isStartUp = Mbc
					.getAttributeAsBoolean(
							"jmxagent",
							"com.garridex.calnero.management.JMXAgentController",
							"StartUp");

			isConsoleLog = Mbc.getAttributeAsBoolean("jmxagent",
					"com.garridex.calnero.management.JMXAgentController",
					"ConsoleLog");
		}

		// Selects the Xerces JAXP implementations for every later DocumentBuilderFactory and
		// SAXParserFactory lookup in this JVM, so it has to happen before any XML parsing.
		System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
				"org.apache.xerces.jaxp.DocumentBuilderFactoryImpl");
		System.setProperty("javax.xml.parsers.SAXParserFactory",
				"org.apache.xerces.jaxp.SAXParserFactoryImpl");

		if (isConsoleLog) {
			PrintStream console = System.out;

			FileOutputStream fos = null;
			try {
				// Opened in append mode so earlier output in xsl/system.txt is kept; if the file
				// cannot be opened, for example because the xsl directory is missing, the warning
				// is logged and the console is left as is.
				fos = new FileOutputStream("xsl/system.txt", true);
			} catch (FileNotFoundException ex) {
				Logger.warn(ex.getClass() + "  " + ex.getMessage());
			}
			if (fos != null) {

				// The original console stream is captured before replacement and handed in
				// together with the file stream; the same OurPrintStream instance then serves both
				// System.out and System.err.
				OurPrintStream ps = new OurPrintStream(console, fos);
				System.setOut(ps);
				System.setErr(ps);
			}
		}
		// Log4j is configured before Startup is constructed, so anything logged from the
		// constructor or start uses these settings.
		new Log4j("./log4j.properties");
		Startup startup = new Startup();

		// Only the first argument is checked, case-insensitively; no arguments or any other word
		// starts the server.
		if (args != null && args.length > 0 && args[0].equalsIgnoreCase("shutdown")) {

			startup.shutdown();

		} else {

			startup.start();

		}

	}

	/**
	 * Delegates to ServerCommand with the single argument stop; no MBeans or RMI server are set up
	 * on this path.
	 */
	private void shutdown() throws Exception {
		String args[] = { "stop" };
		ServerCommand.main(args);

	}

	/**
	 * Creates a fresh MBeanServer and keeps it in mbserver, where every register method reads it;
	 * JMXAgent gets the same server along with the startup.xml config.
	 */
	private void startJMXAgent() {
		this.mbserver = MBeanServerFactory.createMBeanServer();
		new JMXAgent(this.mbserver, this.Mbc);
	}

	/**
	 * Prints server information, then optionally registers MBeans, then starts the DbRMI server,
	 * and starts Server only once the RMI server reports it has started.
	 */
	public void start() throws Exception {

		PrintFormatter.printServerInfo();

		Server s = Server.getServer();
		// The flag is set on the shared Server before startUp, which is reached only when the RMI
		// server has started.
		s.setflag(true);
		// Builds a localised block of lines: a heading, then the server code, expiration and
		// number, each prefixed by its own I18N label.
		String info = I18NTools.getString("com.garridex.calnero.management", "I18N.130")+" :\n";
		info += I18NTools.getString("com.garridex.calnero.management", "I18N.131")+" : "
				+ s.code + "\n";
		info += I18NTools.getString("com.garridex.calnero.management", "I18N.132")+" : "
				+ s.getExpiration() + "\n";
		info += I18NTools.getString("com.garridex.calnero.management", "I18N.133")+" : " + s.getNum()
				+ "\n";
		System.out.println(info + "\n");

		if (isStartUp) {

			// Must come first; with StartUp off none of these calls run, so mbserver stays null.
			startJMXAgent();

			// Runs before registerAsyncMessageMBeans because it points the integration DOM and
			// DomConfiguration at config/integration.xml, the file whose elements the async
			// message beans are built from.
			registerDbRmiMBeans();

			registerFlowServerMBeans();

			registerAsyncMessageMBeans();

			registerDistributeMBeans();

			// Throws if mbserver is null, which ends start before the RMI server is launched.
			registerEngineMonitorMBeans();

		}

		// RmiServer.started is polled every 500 ms; with a 20000 ms limit that is about 40 checks
		// before the loop gives up.
		RmiServer.main(null);
		int WAITTIME = 20000;
		long begin = System.currentTimeMillis();
		while (!RmiServer.started) {
			long thisTime = System.currentTimeMillis();
			long span = thisTime - begin;
			// Elapsed time is measured from before the loop, so time spent sleeping counts toward
			// the limit.
			if (span > WAITTIME) { // The server fails to open in waiting time,
				// force to exit
				break;
			}
			try {
				// An interrupted sleep is only logged and polling continues until the flag is set
				// or the time runs out.
				Thread.sleep(500);
			} catch (Exception k) {Logger.warn(k.getClass() + "  " + k.getMessage());
			}
		}
		// Rechecked after the loop so a server that came up on the last pass is still accepted; on
		// failure only a message is printed and start returns normally without starting Server.
		if (!RmiServer.started) {
			System.out.println("DbRMI Server error,CalneRo server cannot startup!");
			;
		} else {

			s.startUp();

		}

	}

	/**
	 * Builds the HA cluster from configfile and registers its hacluster, Log, ProcessMonitor and
	 * HeartBeat beans under the cluster domain, then starts the message listener and, if the
	 * loaded config asks for it, the cluster itself.
	 */
	private void registerHaClusterMBeans() throws Exception {

		if (this.mbserver == null) {
			return;
		}

		HACluster hac = new HACluster();
		// localIp is static, so this address is shared by every HACluster instance in the JVM.
		HACluster.localIp = InetAddress.getLocalHost().getHostAddress();
		hac.configfile = this.configfile;
		hac.loadConfig();

		ObjectName haclusterName = new ObjectName(HAConstant.CLUSTER_DOMAIN_NAME
				+ ":name=hacluster");
		mbserver.registerMBean(hac, haclusterName);

		ObjectName logName = new ObjectName(HAConstant.CLUSTER_DOMAIN_NAME + ":name=Log");
		Log log = new Log(hac);
		mbserver.registerMBean(log, logName);

		ObjectName processMonitorName = new ObjectName(HAConstant.CLUSTER_DOMAIN_NAME
				+ ":name=ProcessMonitor");
		// ProcessMonitor and HeartBeat are stored on hac as well as registered, so the cluster
		// object can reach them directly.
		hac.pm = new ProcessMonitor(hac);
		mbserver.registerMBean(hac.pm, processMonitorName);

		ObjectName heartBeatName = new ObjectName(HAConstant.CLUSTER_DOMAIN_NAME
				+ ":name=HeartBeat");
		String nextNode = "";
		int nextPort = 0;
		// The heartbeat always targets the peer node: a primary node sends to the secondary's
		// address and port, a secondary to the primary's.
		if (HACluster.isPrimaryNode()) {
			nextNode = HACluster.getSecondaryIp();
			nextPort = HACluster.getSecondaryPort();
		} else {
			nextNode = HACluster.getPrimaryIp();
			nextPort = HACluster.getPrimaryPort();
		}

		hac.hb = new HeartBeat(nextNode, nextPort, hac);
		mbserver.registerMBean(hac.hb, heartBeatName);

		// The server reference is handed to hac only after all four beans are registered and
		// before the listener and cluster start.
		hac.mbeanserver = mbserver;

		hac.startMessageListener();
		if (hac.startCluster) {
			hac.startCluster();
		}
	}

	/**
	 * Relative to the working directory; passed to most controllers and monitor beans as their
	 * install directory.
	 */
	String installDir = "./";

	private void registerDbRmiMBeans() throws Exception {
		if (this.mbserver == null) {
			return;
		}

		// Sets the integration file for both the SingletonVars DOM and DomConfiguration to the
		// same relative path before DbrmiController is built.
		SingletonVars.getInstance().getIntegerationDom()
				.setFile(new File("config/integration.xml"));
		DomConfiguration.instance().setFile("config/integration.xml");

		DbrmiController rmiController = new DbrmiController(installDir);
		ObjectName dbrmiController = new ObjectName(
				"Server:name=DbrmiController");
		mbserver.registerMBean(rmiController, dbrmiController);
	}

	/**
	 * Registers beans under three JMX domains: Server for server, logging, organization, config,
	 * IQ, FTP and event beans, Distribute for host lists and trust management, and exception for
	 * runtime and defined exceptions.
	 */
	private void registerFlowServerMBeans() throws Exception {

		if (this.mbserver == null) {
			return;
		}

		ServerController my = new ServerController(installDir);
		ObjectName myd = new ObjectName("Server:name=ServerController");
		// JMX rejects a second bean under an existing ObjectName with an exception, which would
		// abort start; every name in these methods must therefore stay unique.
		mbserver.registerMBean(my, myd);

		// A second Log4j instance over the same properties file that main already loaded; this
		// instance is the one exposed through JMX.
		Log4j log = new Log4j("./log4j.properties");
		ObjectName log4jName = new ObjectName("Server:name=Log4jName");
		mbserver.registerMBean(log, log4jName);

		OrganizationMBean omb = new OrganizationMBean(installDir);
		ObjectName ombon = new ObjectName("Server:name=Organization");
		mbserver.registerMBean(omb, ombon);

		ServerConfigMBean scmb = new ServerConfigMBean(installDir);
		ObjectName scon = new ObjectName("Server:name=ServerConfig");
		mbserver.registerMBean(scmb, scon);

		IQServerMBean iqserver = new IQServerMBean(installDir);
		FtpServerMBean ftpserver = new FtpServerMBean();
		ObjectName iQServerName = new ObjectName("Server:name=IQServer");
		ObjectName ftpServerName = new ObjectName("Server:name=FtpServer");
		mbserver.registerMBean(iqserver, iQServerName);
		mbserver.registerMBean(ftpserver, ftpServerName);

		// 分布式
		DistributedHostListMBean host = new DistributedHostListMBean();
		ObjectName allHost = new ObjectName("Distribute:name=AllHost");
		mbserver.registerMBean(host, allHost);

		TrustedHostListMBean trust = new TrustedHostListMBean();
		ObjectName trustHost = new ObjectName("Distribute:name=TrustHost");
		mbserver.registerMBean(trust, trustHost);

		CreateTrustedHostMBean create = new CreateTrustedHostMBean();
		ObjectName createTrust = new ObjectName("Distribute:name=CreateTrust");
		mbserver.registerMBean(create, createTrust);

		RemoveTrustedHostMBean delete = new RemoveTrustedHostMBean();
		ObjectName deleteTrust = new ObjectName("Distribute:name=DeleteTrust");
		mbserver.registerMBean(delete, deleteTrust);

		DistributeConfigMBean dis = new DistributeConfigMBean();
		ObjectName disCon = new ObjectName("Distribute:name=Dis");
		mbserver.registerMBean(dis, disCon);

		// Obtained from the Msn.getMsn factory with the install directory rather than constructed
		// here.
		Msn msn = Msn.getMsn(installDir);
		ObjectName msnEventName = new ObjectName("Server:name=MsnEventMBean");
		mbserver.registerMBean(msn, msnEventName);
		
		//异常
		RuntimeExceptionMBean run= new RuntimeExceptionMBean();
        ObjectName runException = new ObjectName("exception:name=RunException");
        mbserver.registerMBean(run, runException);
        
        DefinedExceptionMBean def= new DefinedExceptionMBean();
        ObjectName definedException = new ObjectName("exception:name=definedException");
        mbserver.registerMBean(def, definedException);	

	}

	/**
	 * Each bean is built from an element of the integration DOM: children of JMSConnector,
	 * MailConnecter and workItemMailProcess, plus the MailSeviceControl element and the two
	 * connector elements themselves. The lookups use these tag names exactly as spelled, so
	 * renaming an element in the XML means changing it here too.
	 */
	private void registerAsyncMessageMBeans() throws Exception {

		if (this.mbserver == null) {
			return;
		}

		// Most beans in this group are constructed before any is registered, so a failing
		// constructor among them leaves none of these beans in the server.
		MailServiceController mailService = new MailServiceController(
				IntegerationDom.getSubComponentElement(
						SingletonVars.integrationDom.getRoot(),
						"MailSeviceControl"));

		JMSConnectorMBean jmsConnector = new JMSConnectorMBean(
				IntegerationDom.getSubComponentElement(
						SingletonVars.integrationDom.getRoot(), "JMSConnector"));

		JMSPersistenceManagerMBean jmspm = new JMSPersistenceManagerMBean(
				IntegerationDom.getSubComponentElement(
						IntegerationDom.getSubComponentElement(
								SingletonVars.integrationDom.getRoot(),
								"JMSConnector"), "PersistenceManager"));

		JMSInvokeThreadMBean jmsit = new JMSInvokeThreadMBean(
				IntegerationDom.getSubComponentElement(
						IntegerationDom.getSubComponentElement(
								SingletonVars.integrationDom.getRoot(),
								"JMSConnector"), "InvokeThread"));

		JMSMessageSenderMBean jmsms = new JMSMessageSenderMBean(
				IntegerationDom.getSubComponentElement(
						IntegerationDom.getSubComponentElement(
								SingletonVars.integrationDom.getRoot(),
								"JMSConnector"), "MessageSender"));

		JMSMessageReceiverMBean jmsmr = new JMSMessageReceiverMBean(
				IntegerationDom.getSubComponentElement(
						IntegerationDom.getSubComponentElement(
								SingletonVars.integrationDom.getRoot(),
								"JMSConnector"), "MessageReceiver"));

		EmailPersistenceManagerMBean emailpm = new EmailPersistenceManagerMBean(
				IntegerationDom.getSubComponentElement(
						IntegerationDom.getSubComponentElement(
								SingletonVars.integrationDom.getRoot(),
								"MailConnecter"), "PersistenceManager"));

		EmailInvokeThreadMBean emailit = new EmailInvokeThreadMBean(
				IntegerationDom.getSubComponentElement(
						IntegerationDom.getSubComponentElement(
								SingletonVars.integrationDom.getRoot(),
								"MailConnecter"), "InvokeThread"));

		EmailSenderMBean emails = new EmailSenderMBean(
				IntegerationDom.getSubComponentElement(
						IntegerationDom.getSubComponentElement(
								SingletonVars.integrationDom.getRoot(),
								"MailConnecter"), "MailMessageSender"));

		// The MailConnecter element is looked up once here and reused; the other mail beans repeat
		// the same lookup inline.
		Element mailConnecter = IntegerationDom.getSubComponentElement(
				SingletonVars.integrationDom.getRoot(), "MailConnecter");
		EmailReceiverMBean emailr = new EmailReceiverMBean(
				IntegerationDom.getSubComponentElement(mailConnecter,
						"MailMessageReceiver"));

		// The work item notifier reads its settings from under JMSConnector, not from the mail
		// sections.
		WorkItemNotifMBean workitemn = new WorkItemNotifMBean(
				IntegerationDom.getSubComponentElement(
						IntegerationDom.getSubComponentElement(
								SingletonVars.integrationDom.getRoot(),
								"JMSConnector"), "WorkItemMessageNotif"));

		IntegrationServerMBean integrations = new IntegrationServerMBean();

		ObjectName jMSmrName = new ObjectName("Server:name=JMSMessageReceiver");
		ObjectName jMSmsName = new ObjectName("Server:name=JMSMessageSender");
		ObjectName jMSitName = new ObjectName("Server:name=JMSInvokeThread");
		ObjectName jMSpmName = new ObjectName(
				"Server:name=JMSPersistenceManager");

		ObjectName emailpmName = new ObjectName(
				"Server:name=EmailPersistenceManager");
		ObjectName emailitName = new ObjectName(
				"Server:name=EmailInvokeThread");
		ObjectName emailsName = new ObjectName(
				"Server:name=EmailMessageSender");
		ObjectName emailrName = new ObjectName(
				"Server:name=EmailMessageReceiver");

		ObjectName myMailConfigName = new ObjectName(
				"Server:name=EmailConnector");

		ObjectName mailServiceName = new ObjectName("Server:name=EmailService");
		ObjectName jMSConnectorName = new ObjectName(
				"Server:name=JMSConnector");

		ObjectName workItemnName = new ObjectName("Server:name=WorkItemNotif");

		ObjectName integrationsName = new ObjectName(
				"Server:name=IntegrationServer");

		// Email beans are registered before the JMS beans and their connector, and the mail
		// service and connector beans follow after those.
		mbserver.registerMBean(emails, emailsName);

		mbserver.registerMBean(emailr, emailrName);

		mbserver.registerMBean(emailpm, emailpmName);
		mbserver.registerMBean(emailit, emailitName);

		mbserver.registerMBean(jmsmr, jMSmrName);
		mbserver.registerMBean(jmsms, jMSmsName);
		mbserver.registerMBean(jmsit, jMSitName);
		mbserver.registerMBean(jmspm, jMSpmName);
		mbserver.registerMBean(jmsConnector, jMSConnectorName);

		mbserver.registerMBean(mailService, mailServiceName);

		// Built only after the earlier registrations, so a failure from here on leaves the earlier
		// beans of this group registered.
		MailConnectorMBean mcmb = new MailConnectorMBean(
				IntegerationDom.getSubComponentElement(
						SingletonVars.integrationDom.getRoot(),
						"MailConnecter"));
		mbserver.registerMBean(mcmb, myMailConfigName);

		WorkItemMailSendMBean workMailSendMB = new WorkItemMailSendMBean(
				IntegerationDom.getSubComponentElement(
						IntegerationDom.getSubComponentElement(
								SingletonVars.integrationDom.getRoot(),
								"workItemMailProcess"), "WorkItemMailSend"));
		ObjectName workMailSendName = new ObjectName(
				"Server:name=WorkItemMailSend");

		WorkItemMailReceiveMBean workMailReceiveMB = new WorkItemMailReceiveMBean(
				IntegerationDom.getSubComponentElement(
						IntegerationDom.getSubComponentElement(
								SingletonVars.integrationDom.getRoot(),
								"workItemMailProcess"), "WorkItemMailReceive"));
		ObjectName workMailReceiveName = new ObjectName(
				"Server:name=WorkItemMailReceive");

		WorkItemMailProcessMBean workMailProcessMB = new WorkItemMailProcessMBean(
				IntegerationDom.getSubComponentElement(
						SingletonVars.integrationDom.getRoot(),
						"workItemMailProcess"));
		ObjectName workMailProcessName = new ObjectName(
				"Server:name=WorkItemMailProcess");
		
		// The parent work item mail process bean is registered before its send and receive
		// children, and the IntegrationServer bean comes last.
		mbserver.registerMBean(workMailProcessMB, workMailProcessName);
		mbserver.registerMBean(workMailSendMB, workMailSendName);
		mbserver.registerMBean(workMailReceiveMB, workMailReceiveName);

		mbserver.registerMBean(workitemn, workItemnName);

		mbserver.registerMBean(integrations, integrationsName);

	}

	/**
	 * Reads its settings from config/distribute.xml relative to the working directory; start calls
	 * it only after startJMXAgent has set mbserver.
	 */
	private void registerDistributeMBeans() throws Exception {
		String path = "config/distribute.xml";
		DistributedMBean distribute = new DistributedMBean(
				path);
		ObjectName distributedName = new ObjectName(
				"Server:name=DistributedMBean");

		mbserver.registerMBean(distribute, distributedName);

	}

	/**
	 * Registers six monitor beans under the EngineMonitor domain; the single oName variable is
	 * reassigned for each registration.
	 */
	private void registerEngineMonitorMBeans() throws Exception {
		javax.management.ObjectName oName = null;
		if (this.mbserver == null) {
			throw new Exception("error:mbserver is null.");
		}

		oName = new ObjectName("EngineMonitor:name=ObjectPool");
		ObjectPoolMBean opmb = new ObjectPoolMBean(this.installDir);
		mbserver.registerMBean(opmb, oName);

		oName = new ObjectName("EngineMonitor:name=MessageQueue");
		MessageQueueMBean mqmb = new MessageQueueMBean(this.installDir);
		mbserver.registerMBean(mqmb, oName);

		oName = new ObjectName("EngineMonitor:name=DbConnPool");
		DbConnPoolMBean dcpmb = new DbConnPoolMBean();
		mbserver.registerMBean(dcpmb, oName);

		oName = new ObjectName("EngineMonitor:name=JvmMonitor");
		JvmMonitorMBean jmmb = new JvmMonitorMBean();
		mbserver.registerMBean(jmmb, oName);

		oName = new ObjectName("EngineMonitor:name=ThreadPool");
		ThreadPoolMBean tpmb = new ThreadPoolMBean(this.installDir);
		mbserver.registerMBean(tpmb, oName);

		oName = new ObjectName("EngineMonitor:name=ProcessInstance");
		ProcessInstanceMBean pimb = new ProcessInstanceMBean(this.installDir);
		mbserver.registerMBean(pimb, oName);
	}
}
