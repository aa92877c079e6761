/*
 * Writes installation settings taken from a SystemParam into the product's configuration files.
 * The constructor builds two RMI URLs once, and configRmi and configServer reuse them while
 * pushing key/value maps into named sections through ModifyConfigFile. copyConfigFile copies the
 * server config file unchanged to the web config directory, so it picks up configServer's edits
 * only if run after it. configFtp writes a complete FTP server properties file from a fixed
 * template plus a few SystemParam values.
 */
package com.garridex.calnero.config;

import com.garridex.calnero.util.encrypt.BASE64Encoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;

public class XmlConfig {
	private SystemParam systemParam = null;
	private String dbrmi = null;
	private String monitorRmi = null;

	public XmlConfig(SystemParam sysParam) {
		systemParam = sysParam;
		dbrmi = "rmi://" + systemParam.rmiServerIP + ":" + systemParam.rmiServerPort + "/rmi";
		// Monitor URL uses serverIP and serverRmiPort, not the RMI server fields, and ends in
		// "/monitorrmi".
		monitorRmi = "rmi://" + systemParam.serverIP + ":" + systemParam.serverRmiPort + "/monitorrmi";
	}

	/**
	 * Fills the "database" section (driver, url, user, encoded password, sybase flag "1" or "0")
	 * and then the "rmi" section (port and the dbrmi bind URL) of the RMI config file under
	 * installDir.
	 */
	public void configRmi(boolean ifSybase) {
		ModifyConfigFile modConFile = new ModifyConfigFile(systemParam.installDir + systemParam.rmiConfigFilePath);
		HashMap hm = new HashMap();

		System.out.println(modConFile._sourcePath);

		hm.put("driver", systemParam.dbDriver);
		hm.put("url", systemParam.dbUrl);
		hm.put("userName", systemParam.userName);
		String password = systemParam.userPassword;
		BASE64Encoder baseEncoder = new BASE64Encoder();
		// The password bytes come from the platform default charset; a null userPassword throws
		// here before anything is written.
		String eCode = baseEncoder.encodeBuffer(password.getBytes());
		hm.put("password", eCode);
		if (ifSybase) {
			hm.put("sybase", "1");
		} else {
			hm.put("sybase", "0");
		}
		modConFile.ModifyProperties("database", hm);

		// Emptied so the database keys are not passed again with the "rmi" section.
		hm.clear();

		hm.put("port", systemParam.rmiServerPort);
		hm.put("bind", dbrmi);
		modConFile.ModifyProperties("rmi", hm);

		hm.clear();
	}

	/**
	 * Edits the server config file in eight passes, each a fresh set of keys: the two-argument
	 * ModifyProperties names one section, the three-argument form a pair such as "Monitor" and
	 * "Applet". Directory values are built from webDeployPath, e.g. "/srv/web" on Unix gives
	 * modelfiledir "/srv/web/calnero/modelfile/formal/".
	 */
	public void configServer() {
		ModifyConfigFile modConFile = new ModifyConfigFile(systemParam.installDir + systemParam.serverConfigFilePath);
		HashMap hm = new HashMap();

		System.out.println(modConFile._sourcePath);

		// The key is "rmiServerIP" but it receives the full dbrmi URL, not a bare address.
		hm.put("rmiServerIP", dbrmi);
		hm.put("ifChineseTransform", systemParam.isChinese);
		modConFile.ModifyProperties("General", hm);

		hm.clear();

		hm.put("dbrmiconnect", dbrmi);
		hm.put("monitorrmiport", systemParam.serverRmiPort);
		hm.put("monitorrmiurl", monitorRmi);
		hm.put("serverip", systemParam.serverIP);
		hm.put("serverport", systemParam.serverPort);
		hm.put("formdir", "form" + _SEPARATOR);
		hm.put("WebIP", systemParam.appServerIP);
		hm.put("WebPort", systemParam.appServerPort);
		hm.put("modelfiledir", systemParam.webDeployPath + _SEPARATOR + "calnero" + _SEPARATOR + "modelfile"
				+ _SEPARATOR + "formal" + _SEPARATOR);
		modConFile.ModifyProperties("Enactmentservice", hm);

		hm.clear();

		hm.put("EnactmentAPI", monitorRmi);
		modConFile.ModifyProperties("Monitor", "Applet", hm);

		hm.clear();

		hm.put("applicationPath",
				systemParam.webDeployPath + _SEPARATOR + "calnero" + _SEPARATOR + "application" + _SEPARATOR);
		hm.put("formPath", systemParam.webDeployPath + _SEPARATOR + "calnero" + _SEPARATOR + "form" + _SEPARATOR);
		hm.put("attachmentPath", systemParam.webDeployPath + _SEPARATOR + "calnero" + _SEPARATOR
				+ "attachment" + _SEPARATOR);
		hm.put("dbrmiconnect", dbrmi);
		hm.put("iconPath", systemParam.webDeployPath + _SEPARATOR + "calnero" + _SEPARATOR + "icon"
				+ _SEPARATOR);
		hm.put("EnactmentAPI", monitorRmi);
		modConFile.ModifyProperties("Monitor", "Servlet", hm);

		hm.clear();

		hm.put("server_address", "http://" + systemParam.appServerIP + ":" + systemParam.appServerPort + "/");
		modConFile.ModifyProperties("Wfclient", "Applet", hm);

		hm.clear();

		hm.put("EnactmentAPI", monitorRmi);
		hm.put("publish_dir", systemParam.webDeployPath + _SEPARATOR + "calnero" + _SEPARATOR + "client"
				+ _SEPARATOR);
		hm.put("form_subdir", "form" + _SEPARATOR);
		hm.put("rmi_address", dbrmi);
		hm.put("enactmentservice_address", monitorRmi);
		modConFile.ModifyProperties("Wfclient", "Servlet", hm);

		hm.clear();

		hm.put("helpPage", "http://" + systemParam.appServerIP + ":" + systemParam.appServerPort + "/"
				+ "calnero/model/help.html");
		modConFile.ModifyProperties("Process", "Applet", hm);

		hm.clear();

		// Unlike the other directory values, these two have no trailing separator.
		hm.put("tempdirectory", systemParam.webDeployPath + _SEPARATOR + "calnero" + _SEPARATOR + "modelfile"
				+ _SEPARATOR + "temp");
		hm.put("formaldirectory", systemParam.webDeployPath + _SEPARATOR + "calnero" + _SEPARATOR
				+ "modelfile" + _SEPARATOR + "formal");

		modConFile.ModifyProperties("Process", "Servlet", hm);

		hm.clear();
	}

	/**
	 * The target name is fixed as workflowproperty.xml; a separator is inserted only when
	 * webConfigFilePath does not already end in one, so "/etc/web" and "/etc/web/" both give
	 * "/etc/web/workflowproperty.xml".
	 */
	public void copyConfigFile() {
		try {
			File targetFile = null;
			if (!systemParam.webConfigFilePath.endsWith(File.separator)) {
				targetFile = new File(systemParam.webConfigFilePath + File.separator + "workflowproperty.xml");
			} else {
				targetFile = new File(systemParam.webConfigFilePath.concat("workflowproperty.xml"));
			}

			File sourceFile = new File(systemParam.installDir + systemParam.serverConfigFilePath);

			System.out
					.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
			System.out.println(sourceFile.getAbsolutePath());

			System.out.println(targetFile.getAbsolutePath());
			System.out
					.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");

			targetFile.createNewFile();

			// The whole source is read into one buffer sized from its length, then written to the
			// target, overwriting any earlier content.
			byte[] buffer = new byte[(int) sourceFile.length()];
			FileInputStream is = new FileInputStream(sourceFile);
			is.read(buffer);
			is.close();
			FileOutputStream out = new FileOutputStream(targetFile);
			out.write(buffer);
			out.close();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * The timestamp line comes from Date.toString of the current time; every other setting except
	 * webhost, webport and root.dir is a fixed literal.
	 */
	public void configFtp() {
		Calendar now = Calendar.getInstance();
		String tempDir = systemParam.webDeployPath + _SEPARATOR + "calnero" + _SEPARATOR + "client"
				+ _SEPARATOR + "form" + _SEPARATOR;
		String dir = replace(tempDir, "\\", "//");

		String temp = "#Generated file - don't edit (please)\n" + "#" + now.getTime() + "\n"
				+ "FtpServer.server.config.log.level=0\n" + "FtpServer.server.config.log.size=1024\n"
				+ "FtpServer.server.config.idle.time=300\n" + "FtpServer.server.config.thread=10\n"
				+ "FtpServer.server.config.anonymous.login=5\n" + "FtpServer.server.config.poll.interval=60\n"
				+ "FtpServer.server.config.login=5\n" + "FtpServer.server.config.port=8021\n"
				+ "FtpServer.server.config.webhost=" + systemParam.appServerIP + "\n"
				+ "FtpServer.server.config.webport=" + systemParam.appServerPort + "\n"
				+ "FtpServer.server.config.adminport=9000\n" + "FtpServer.server.config.log.flush=false\n"
				+ "FtpServer.server.config.root.dir=" + dir + "\n" + "FtpServer.server.config.data=.\n"
				+ "FtpServer.server.config.anonymous=true\n" + "FtpServer.server.config.prop.encrypt=false\n"
				+ "FtpServer.server.config.user.manager=com.garridex.calnero.form.ftpserver.ftp.usermanager.FlowUserManager\n";
		try {
			// Unlike the other methods, installDir is joined to the path with an explicit
			// separator; an existing ftpd.conf is overwritten.
			File conFile = new File(systemParam.installDir + File.separator + "flowserver" + File.separator
					+ "ftpd.conf");
			FileOutputStream out = new FileOutputStream(conFile);
			out.write(temp.getBytes());
			out.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	// Collects the positions of all occurrences first, then replaces them from the last one backwards.
	public static String replace(String strBig, String strsrc, String strdst) {
		// No string has more occurrences than characters, so one slot per character is enough;
		// null or empty input gets a single slot that stays -1.
		int[] intIndex = (strBig == null || strBig.equals("")) ? new int[1] : new int[strBig.length()];
		for (int i = 0; i < intIndex.length; i++) {
			intIndex[i] = -1;
		}
		int index = 0;
		try {
			// Each later search starts one past the previous hit, filling slots in ascending order
			// until indexOf returns -1.
			if ((intIndex[index] = strBig.indexOf(strsrc)) != -1) {
				while ((intIndex[index + 1] = strBig.indexOf(strsrc, intIndex[index] + 1)) != -1) {
					index++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Working from the last position back keeps earlier positions valid, since an edit
			// only shifts text after it, e.g. "a\b\c" with hits at 1 and 3 becomes "a\b//c", then
			// "a//b//c". The finally block runs even if the search threw, using the positions
			// found so far.
			if (intIndex[0] != -1) {
				for (int j = index; j >= 0; j--) {
					String temp = strBig.substring(0, intIndex[j]);
					temp = temp.concat(strdst);
					temp = temp.concat(strBig.substring(intIndex[j] + strsrc.length(), strBig.length()));
					strBig = temp;
				}
			}
			// With no hit (intIndex[0] still -1) the input comes back unchanged, null included.
			return strBig;
		}
	}

	/**
	 * Returns "cmd.exe" for names beginning "Win" and "sh" for anything else; a null osName
	 * throws.
	 */
	private String getCommand(String osName) {
		String command = null;
		if (osName.startsWith("Win")) {
			command = "cmd.exe";
		} else {
			command = "sh";
		}
		return command;
	}
	/**
	 * Platform separator used for every path this class builds from webDeployPath.
	 */
	private static final String _SEPARATOR = File.separator;
}
