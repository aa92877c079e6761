/*
 * Exposes the FTP server's settings and start/stop control as a JMX dynamic MBean built on MX4J's
 * AbstractDynamicMBean. The attributes and operations are described in createMBeanAttributeInfo
 * and createMBeanOperationInfo, with localized texts from I18NTools chosen by the cLang system
 * property. Each setter stores the value in a static field, pushes it into the FtpConfig built
 * over ftpd.conf in the working directory (through a typed setter, a prefixed property, or both),
 * and then calls refreshConfigFile to rewrite the file. Most getters read back from FtpConfig;
 * getdata and getusermanage can instead return a value set earlier. start and stop act on the
 * static FtpServer.started flag.
 */
package com.garridex.calnero.management;

import I18N.I18NTools;

import com.garridex.calnero.form.ftpserver.ftp.FtpConfig;
import com.garridex.calnero.form.ftpserver.ftp.FtpServer;
import com.garridex.calnero.form.ftpserver.io.IoUtils;
import mx4j.AbstractDynamicMBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;

public class FtpServerMBean extends AbstractDynamicMBean {

	/**
	 * Every property key is this prefix plus a suffix. For example, the log level is stored under
	 * "FtpServer.server.config.log.level".
	 */
	public static final String PREFIX = "FtpServer.server.config.";

	private static final String CONF_PROP = "ftpd.conf";

	/**
	 * 日志级别，用于控制显示那些日志信息
	 */
	private static int loglevel;

	/**
	 * 日志文件大小(默认1024k)
	 */
	private static int logsize;

	/**
	 * 客户机闲置时间，超时未操作断开连接
	 */
	private static int idletime;

	/**
	 * 服务器线程数量
	 */
	private static int thread;

	/**
	 * 最大匿名登录数
	 */
	private static int anonymouslogin;

	/**
	 * 最大登录数
	 */
	private static int login;

	/**
	 * 扫描空闲进程间隔
	 */
	private static int pollinterval;

	/**
	 * 绑定端口
	 */
	private static int port;

	private static int webport;

	private static int adminport;

	/**
	 * 域名称
	 */
	private static String webhost;

	/**
	 * 根目录
	 */
	private static String rootdir;

	/**
	 * 数据目录
	 */
	private static String data;

	/**
	 * 登陆用户管理
	 */
	private static String usermanage;

	/**
	 * 日志信息立即写入文件
	 */
	private static boolean logflush;

	/**
	 * 允许匿名登录
	 */
	private static boolean anonymous;

	/**
	 * 是否加密
	 */
	private static boolean encrypt;

	// 为1时从配置对象读取用户管理，否则返回已设定的值
	private int i = 1;
	/**
	 * ftp配置文件对象
	 */
	private FtpConfig ftpconfig;

	/**
	 * FtpServer对象
	 */
	private FtpServer ftpserver = null;

	/**
	 * ftpd.conf配置文件所在路径
	 */
	private static String installDir;

	private static String serverConfigFilePath = "./" + CONF_PROP;

	/**
	 * Builds the configuration over ./ftpd.conf, which is the same file that refreshConfigFile
	 * creates or rewrites.
	 */
	public FtpServerMBean() throws Exception {
		super();
		// 初始化配置文件对象
		ftpconfig = new FtpConfig(new File(".", CONF_PROP));
	}

	public int getloglevel() throws Exception {
		// Returns 1 when the property is absent, because that is the fallback passed in.
		return ftpconfig.getInteger(PREFIX + "log.level", 1);
	}

	public void setloglevel(int value) throws Exception {
		loglevel = value;
		ftpconfig.setProperty(PREFIX + "log.level", value);
		refreshConfigFile();
	}

	public int getlogsize() throws Exception {
		// The fallback of 1024 matches the documented default log size of 1024k.
		return ftpconfig.getInteger(PREFIX + "log.size", 1024);
	}

	public void setlogsize(int value) throws Exception {
		logsize = value;
		ftpconfig.setProperty(PREFIX + "log.size", value);
		refreshConfigFile();
	}

	public int getidletime() throws Exception {
		return ftpconfig.getDefaultIdleTime();
	}

	public void setidletime(int value) throws Exception {
		idletime = value;
		// The typed setter updates the live configuration, and setProperty records the same value
		// under its prefixed key before the file is rewritten.
		ftpconfig.setDefaultIdleTime(value);
		ftpconfig.setProperty(PREFIX + "idle.time", value);
		refreshConfigFile();
	}

	public int getthread() throws Exception {
		return ftpconfig.getThreadCount();
	}

	public void setthread(int value) throws Exception {
		thread = value;
		ftpconfig.setThreadCount(value);
		ftpconfig.setProperty(PREFIX + "thread", value);
		refreshConfigFile();
	}

	public int getlogin() throws Exception {
		return ftpconfig.getMaxConnections();
	}

	public void setlogin(int value) throws Exception {
		login = value;
		ftpconfig.setMaxConnections(value);
		ftpconfig.setProperty(PREFIX + "login", value);
		refreshConfigFile();
	}

	public int getanonymouslogin() throws Exception {
		return ftpconfig.getMaxAnonymousLogins();
	}

	public void setanonymouslogin(int value) throws Exception {
		anonymouslogin = value;
		ftpconfig.setMaxAnonymousLogins(value);
		ftpconfig.setProperty(PREFIX + "anonymous.login", value);
		refreshConfigFile();
	}

	public int getpollinterval() throws Exception {
		return ftpconfig.getSchedulerInterval();
	}

	public void setpollinterval(int value) throws Exception {
		pollinterval = value;
		ftpconfig.setSchedulerInterval(value);
		ftpconfig.setProperty(PREFIX + "poll.interval", value);
		refreshConfigFile();
	}

	public int getport() throws Exception {
		return ftpconfig.getServerPort();
	}

	public void setport(int value) throws Exception {
		port = value;
		ftpconfig.setServerPort(value);
		ftpconfig.setProperty(PREFIX + "port", value);
		refreshConfigFile();
	}

	public int getwebport() throws Exception {
		return ftpconfig.getWebServerPort();
	}

	public void setwebport(int value) throws Exception {
		webport = value;
		ftpconfig.setWebServerPort(value);
		ftpconfig.setProperty(PREFIX + "webport", value);
		refreshConfigFile();
	}

	public int getadminport() throws Exception {
		return ftpconfig.getAdminPort();
	}

	public void setadminport(int value) throws Exception {
		adminport = value;
		ftpconfig.setAdminPort(value);
		ftpconfig.setProperty(PREFIX + "adminport", value);
		refreshConfigFile();
	}

	public String getrootdir() {
		return ftpconfig.getDefaultRoot().toString();
	}

	/**
	 * The property is saved and the file rewritten before setDefaultRoot runs, so if
	 * refreshConfigFile throws, the live default root stays unchanged.
	 */
	public void setrootdir(String rootdir) throws Exception {
		FtpServerMBean.rootdir = rootdir;
		ftpconfig.setProperty(PREFIX + "root.dir", rootdir);
		refreshConfigFile();
		ftpconfig.setDefaultRoot(rootdir);
	}

	public String getdata() {
		// data is static, so once any instance's setdata has stored a non-null value, every
		// instance returns it instead of asking FtpConfig.
		if (data != null) {
			return data;
		} else {
			return ftpconfig.getDataDir().toString();
		}
	}

	public void setdata(String data) throws Exception {
		FtpServerMBean.data = data;
		ftpconfig.setDataDir(data);
		ftpconfig.setProperty(PREFIX + "data", data);
		refreshConfigFile();
	}

	public String getusermanage() {
		if (i == 1) {
			// Cuts the user manager's toString at its last '@'. For the usual Object form
			// "pkg.SomeManager@1b6d3586", this leaves "pkg.SomeManager".
			return ftpconfig.getUserManager().toString().substring(0,
					ftpconfig.getUserManager().toString().lastIndexOf("@"));
		} else {
			return usermanage;
		}

	}

	public void setusermanage(String usermanage) throws Exception {
		FtpServerMBean.usermanage = usermanage;
		// Setting i to 0 makes getusermanage return the stored string from then on for this
		// instance. Only the property is changed here; no typed setter on ftpconfig is called.
		i = 0;

		ftpconfig.setProperty(PREFIX + "user.manager", usermanage);
		refreshConfigFile();
	}

	public boolean getencrypt() throws Exception {
		return ftpconfig.getBoolean(PREFIX + "encrypt", false);
	}

	public void setencrypt(boolean value) throws Exception {
		encrypt = value;
		ftpconfig.setProperty(PREFIX + "encrypt", value);
		refreshConfigFile();
	}

	/**
	 * An instance field, unlike most of the other settings, and it is overwritten on every
	 * getenable read.
	 */
	boolean enable = true;

	public boolean getenable() throws Exception {

		enable = ftpconfig.getBoolean(PREFIX + "enable", true);
		return enable;
	}

	public void setenable(boolean value) throws Exception {
		enable = value;
		ftpconfig.setProperty(PREFIX + "enable", value);
		refreshConfigFile();
	}

	public boolean getanonymous() throws Exception {
		return ftpconfig.isAnonymousLoginAllowed();
	}

	public void setanonymous(boolean value) throws Exception {
		anonymous = value;
		ftpconfig.setAnonymousLoginAllowed(value);
		ftpconfig.setProperty(PREFIX + "anonymous", value);
		refreshConfigFile();
	}

	public boolean getlogflush() throws Exception {
		return ftpconfig.getBoolean(PREFIX + "log.flush", false);
	}

	public void setlogflush(boolean value) throws Exception {
		logflush = value;
		ftpconfig.setProperty(PREFIX + "log.flush", value);
		refreshConfigFile();
	}

	// 返回运行状态
	public String getServiceStatus() {
		// Reports one of two localized texts, chosen only by the static FtpServer.started flag.
		if (FtpServer.started)
			return I18NTools.getString("com.garridex.calnero.management", "I18N.53",
					System.getProperty("cLang"));
		else
			return I18NTools.getString("com.garridex.calnero.management", "I18N.1",
					System.getProperty("cLang"));
	}

	public void start() throws Exception {
		// Starts the server through its main entry point only when it is not already running.
		// Otherwise it throws an exception whose message is made of localized texts.
		if (!FtpServer.started) {

			FtpServer.main(null);
		} else
			throw new Exception(I18NTools.getString("com.garridex.calnero.management", "I18N.54",
					System.getProperty("cLang"))
					+ "! FtpServer "
					+ I18NTools.getString("com.garridex.calnero.management", "I18N.0",
							System.getProperty("cLang")) + "!");
	}

	public void stop() throws Exception {
		// Shuts down only a running server; calling stop on a stopped server throws instead.
		if (FtpServer.started) {
			FtpServer.shutdown();
		} else
			throw new Exception(I18NTools.getString("com.garridex.calnero.management", "I18N.55",
					System.getProperty("cLang"))
					+ "! FtpServer"
					+ I18NTools.getString("com.garridex.calnero.management", "I18N.1",
							System.getProperty("cLang")) + "!");

	}

	@Override
	protected MBeanOperationInfo[] createMBeanOperationInfo() {
		// Declares the two operations, both taking no parameters, returning void, and marked as
		// ACTION.
		return new MBeanOperationInfo[] {
				new MBeanOperationInfo("start",
						I18NTools.getString("com.garridex.calnero.management", "I18N.56",
								System.getProperty("cLang"))
								+ "FtpServer", new MBeanParameterInfo[] {}, "void", MBeanOperationInfo.ACTION),
				new MBeanOperationInfo("stop",
						I18NTools.getString("com.garridex.calnero.management", "I18N.36",
								System.getProperty("cLang"))
								+ "FtpServer", new MBeanParameterInfo[] {}, "void", MBeanOperationInfo.ACTION),

		};
	}

	@Override
	protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
		// Each attribute name matches the lowercase suffix of its get/set pair, so "loglevel" goes
		// with getloglevel and setloglevel. The three flags mark every entry readable and writable
		// and not an "is" getter, except ServiceStatus, which is read-only.
		return new MBeanAttributeInfo[] {
				new MBeanAttributeInfo("loglevel", "int", I18NTools.getString(
						"com.garridex.calnero.management", "I18N.57", System.getProperty("cLang")), true, true,
						false),
				new MBeanAttributeInfo("logsize", "int", I18NTools.getString(
						"com.garridex.calnero.management", "I18N.58", System.getProperty("cLang"))
						+ "(k)", true, true, false),
				new MBeanAttributeInfo("idletime", "int",
						I18NTools.getString("com.garridex.calnero.management",
								"I18N.59", System.getProperty("cLang"))
								+ "("
								+ I18NTools.getString("com.garridex.calnero.management",
										"I18N.39", System.getProperty("cLang")) + ")", true, true, false),
				new MBeanAttributeInfo("thread", "int", I18NTools.getString(
						"com.garridex.calnero.management", "I18N.60", System.getProperty("cLang")), true, true,
						false),
				new MBeanAttributeInfo("anonymouslogin", "int", I18NTools.getString(
						"com.garridex.calnero.management", "I18N.61", System.getProperty("cLang")), true, true,
						false),
				new MBeanAttributeInfo("pollinterval", "int", I18NTools.getString(
						"com.garridex.calnero.management", "I18N.62", System.getProperty("cLang"))
						+ "("
						+ I18NTools.getString("com.garridex.calnero.management", "I18N.39",
								System.getProperty("cLang")) + ")", true, true, false),
				new MBeanAttributeInfo("login", "int", I18NTools.getString(
						"com.garridex.calnero.management", "I18N.63", System.getProperty("cLang")), true, true,
						false),
				new MBeanAttributeInfo("port", "int", I18NTools.getString(
						"com.garridex.calnero.management", "I18N.64", System.getProperty("cLang")), true, true,
						false),
				new MBeanAttributeInfo("adminport", "int", I18NTools.getString(
						"com.garridex.calnero.management", "I18N.65", System.getProperty("cLang")), true, true,
						false),
				new MBeanAttributeInfo("logflush", "boolean", I18NTools.getString(
						"com.garridex.calnero.management", "I18N.66", System.getProperty("cLang")), true, true,
						false),
				new MBeanAttributeInfo("rootdir", "java.lang.String", I18NTools.getString(
						"com.garridex.calnero.management", "I18N.67", System.getProperty("cLang")), true, true,
						false),
				new MBeanAttributeInfo("data", "java.lang.String", I18NTools.getString(
						"com.garridex.calnero.management", "I18N.68", System.getProperty("cLang")), true, true,
						false),
				new MBeanAttributeInfo("anonymous", "boolean", I18NTools.getString(
						"com.garridex.calnero.management", "I18N.69", System.getProperty("cLang")), true, true,
						false),
				new MBeanAttributeInfo("encrypt", "boolean", I18NTools.getString(
						"com.garridex.calnero.management", "I18N.70", System.getProperty("cLang")), true, true,
						false),
				new MBeanAttributeInfo("usermanage", "java.lang.String", I18NTools.getString(
						"com.garridex.calnero.management", "I18N.71", System.getProperty("cLang")), true, true,
						false),
				new MBeanAttributeInfo("enable", "boolean", "FlowServer"
						+ I18NTools.getString("com.garridex.calnero.management", "I18N.72",
								System.getProperty("cLang")), true, true, false),

				new MBeanAttributeInfo("ServiceStatus", "java.lang.String", I18NTools.getString(
						"com.garridex.calnero.management", "I18N.33", System.getProperty("cLang")), true, false,
						false),

		};

	}

	@Override
	protected String getMBeanDescription() {
		return "FTP"
				+ I18NTools.getString("com.garridex.calnero.management", "I18N.73",
						System.getProperty("cLang"));
	}

	public void refreshConfigFile() throws IOException {

		File f = new File(".", CONF_PROP);
		// Creates the file first if it is absent, so the later open always targets an existing
		// path.
		if (!f.exists()) {
			f.createNewFile();
		}
		FileOutputStream fos = null;
		try {
			// Opening the stream truncates the file, and store then writes the whole configuration
			// under a header comment. The stream is closed in the finally block even when store
			// throws.
			fos = new FileOutputStream(f);
			ftpconfig.store(fos, "Generated file - don't edit (please)");
			long newTime = f.lastModified();
		} finally {
			IoUtils.close(fos);
		}
	}
}
