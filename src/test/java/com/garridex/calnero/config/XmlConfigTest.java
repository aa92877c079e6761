package com.garridex.calnero.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The configuration tool's writing of the server's files (what its OK button does after the
 * form is checked), on a copy of flowserver/.
 */
public class XmlConfigTest {

	private File install;

	@Before
	public void copyInstall() throws Exception {
		// Each test writes into its own temporary copy, so the files under the shipped flowserver/
		// are never overwritten.
		install = Files.createTempDirectory("calnero-config").toFile();
		File fs = new File(install, "flowserver");
		// Files.copy does not create parent directories, so config/ must exist before
		// integration.xml is copied into it.
		new File(fs, "config").mkdirs();
		// This is a relative path, so the test must run from the directory that holds flowserver/.
		File shipped = new File("flowserver");
		for (String f : new String[] { "dbrmi.xml", "workflowproperty.xml", "config/integration.xml" }) {
			Files.copy(new File(shipped, f).toPath(), new File(fs, f).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	private SystemParam param() {
		SystemParam p = new SystemParam();
		p.installDir = install.getPath();
		p.webDeployPath = new File(install, "web").getPath();
		p.webConfigFilePath = new File(install, "web").getPath();
		p.dbDriver = "org.mariadb.jdbc.Driver";
		p.dbUrl = "jdbc:mariadb://127.0.0.1:3306/calnero";
		p.userName = "root";
		p.userPassword = "";
		p.rmiServerIP = "127.0.0.1";
		p.rmiServerPort = "20701";
		p.serverIP = "127.0.0.1";
		p.serverPort = "8010";
		p.serverRmiIP = "127.0.0.1";
		p.serverRmiPort = "8030";
		p.appServerIP = "127.0.0.1";
		p.appServerPort = "8081";
		return p;
	}

	private static String text(Document d, String tag) {
		// Reads the first element with the tag, trimmed. If the tag is missing, item(0) is null
		// and this throws NullPointerException.
		return d.getElementsByTagName(tag).item(0).getTextContent().trim();
	}

	private static Document parse(File f) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
	}

	@Test
	public void changesTheDatabasePortAndFtpSettingInTheServersFiles() throws Exception {
		XmlConfig xc = new XmlConfig(param());
		xc.configRmi(false);
		xc.configServer();
		xc.configFtp();

		File fs = new File(install, "flowserver");
		// the files are written with a declared encoding the server's parser accepts
		Document dbrmi = parse(new File(fs, "dbrmi.xml"));
		assertEquals("20701", text(dbrmi, "port"));
		assertEquals("rmi://127.0.0.1:20701/rmi", text(dbrmi, "bind"));
		Document wp = parse(new File(fs, "workflowproperty.xml"));
		assertEquals("rmi://127.0.0.1:20701/rmi", text(wp, "dbrmiconnect"));
		assertEquals("8081", text(wp, "WebPort"));

		Properties ftp = new Properties();
		try (FileInputStream in = new FileInputStream(new File(fs, "ftpd.conf"))) {
			ftp.load(in);
		}
		assertEquals("8081", ftp.getProperty("FtpServer.server.config.webport"));
		// The root directory is compared with forward slashes as written in ftpd.conf.
		assertTrue(ftp.getProperty("FtpServer.server.config.root.dir").endsWith("/calnero/client/form/"));
	}

	@Test
	public void keepsADatabaseUrlWithParametersReadable() throws Exception {
		SystemParam p = param();
		// The ampersand must be escaped when written, or parsing dbrmi.xml fails. The parsed text
		// must equal the URL character for character.
		p.dbUrl = "jdbc:mariadb://127.0.0.1:3306/calnero?useUnicode=true&characterEncoding=utf8";
		new XmlConfig(p).configRmi(false);

		assertEquals(p.dbUrl, text(parse(new File(install, "flowserver/dbrmi.xml")), "url"));
	}

	@Test
	public void writesTheJmsQueueIntoTheConnectorOfIntegrationXml() throws Exception {
		IntegerationDom dom = new IntegerationDom();
		File f = new File(install, "flowserver/config/integration.xml");
		dom.setFile(f);
		JMSConnectorConfig jms = new JMSConnectorConfig(IntegerationDom.getSubComponentElement(dom.getRoot(),
				"JMSConnector"));
		jms.setReceiveQueue("deskQueue");
		jms.setWorkItemNotifDbrmi("rmi://127.0.0.1:20701/rmi");
		// save writes the changed DOM back to the same file f that is parsed below.
		dom.save();

		Document d = parse(f);
		assertEquals("deskQueue", text(d, "ReceiveQueue"));
		assertEquals("rmi://127.0.0.1:20701/rmi",
				((Element) d.getElementsByTagName("WorkItemMessageNotif").item(0)).getAttribute("dbrmi"));
	}
}
