/*
 * Manages a log4j configuration over JMX by keeping a Properties copy of a log4j properties file.
 * The path constructor loads that file, copies selected keys into fields for the getters, and
 * applies the whole set through PropertyConfigurator. Each writing setter and the
 * addLevel/delLevel operations then change one or more keys and call refreshFile, which rewrites
 * the entire file from the Properties. Log4j itself is configured only in the constructors, so
 * later edits are written to the file but are not applied to the running loggers by this class.
 * The no-argument constructor instead sets up console-only logging without reading any file.
 */
package com.garridex.calnero.management.log4j;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.hacluster.StringManager;
import mx4j.AbstractDynamicMBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;

import org.apache.log4j.PropertyConfigurator;

/**
 * 提供log4j的管理功能
 */

// TODO 国际化
public class Log4j extends AbstractDynamicMBean
{
	public static final String DOMAIN_NAME = "jmxagent";

	/**
	 * This is the single source both for file writes and for the values applied at load; every key
	 * change goes through it before refreshFile.
	 */
	private Properties Log4jProperties = new Properties();
	private StringManager strm = null;
	private String logRootCategory = "debug,stdout,R";
	private String synchroLogCat = "info,console,synchrologfile";
	private String enactLogCat = "info,console,enactlogfile";
	private String logLevel = "debug";
	private String synchroLogLevel = "info";
	private String enactLogLevel = "info";
	private String logDestionation = "stdout,R";
	private String synchroLogDest = "console,synchrologfile";
	/**
	 * This value is appended to the enact level when that level is saved. loadConfig does not
	 * replace it, so after loading it keeps this default.
	 */
	private String enactLogDest = "console,enactlogfile";
	
	private String logOutputFile = "wrong.log";
	/**
	 * loadConfig overwrites this and the following defaults with values from the file, and the
	 * result is null wherever a key is absent.
	 */
	private String synchroOutputFile = "synchrologfile.txt";
	private String enactOutputFile = "enactlogfile.txt";
	private String logFileSize = "100KB"; // log file max size
	private String logMaxBackFileNum= "6";
	
	private String logFileFormat = "%d %r [%t] %p %c %x - %m%n";
	private String logConsoleFormat = "[%d] %p (%c %L) %x - %m%n";
	
	private String filePathName = "./log4j.properties";
	private File log4j;
	
	public Log4j(String filePathName) throws Exception
	{
		System.out.println("Log4j(String filePathName)");
		// The path is stored before loadConfig, which opens the file at filePathName.
		this.filePathName = filePathName;
		Locale locale = Locale.getDefault();
		strm = StringManager.getManager("com.garridex.calnero.hacluster", locale);
		loadConfig();
	}
	
	/**
	 * Log4j的构造函数，初始化包的日志级别。
	 */
	public Log4j()
	{
		// 初始化设置包的日志级别
	    Log4jProperties.clear();
	    // Replaces any existing keys with a root logger at debug level writing to a console
	    // appender. Each line shows the date, the level padded to four characters, the simple
	    // class name and the message.
	    Log4jProperties.put("log4j.rootLogger", "debug,stdout");
	    Log4jProperties.put("log4j.appender.stdout", "org.apache.log4j.ConsoleAppender");
        Log4jProperties.put("log4j.appender.stdout.layout", "org.apache.log4j.PatternLayout");
        Log4jProperties.put("log4j.appender.stdout.layout.ConversionPattern", "[%d]%-4p [%C{1}] %m%n");
	    // The setup is applied at once; no file path is set here, so nothing is loaded on
	    // construction.
	    PropertyConfigurator.configure(Log4jProperties);
	}
	
	public String getSynchroLogLevel() {
		return synchroLogLevel;
	}
	public void setSynchroLogLevel(String synchroLogLevel) throws Exception {
		// The value is not checked and is stored alone under the com.garridex logger key.
		logLevelSave(1,synchroLogLevel);
	}
	public String getEnactLogLevel() {
		return enactLogLevel;
	}
	public void setEnactLogLevel(String enectLogLevel) throws Exception {
		// Accepted values are six level names in all lower case or all upper case. Mixed case such
		// as "Info", or other names such as "TRACE", fall back to "debug".
		List keyList = new ArrayList(5);
		keyList.add("OFF");
		keyList.add("off");
		keyList.add("DEBUG");
		keyList.add("debug");
		keyList.add("INFO");
		keyList.add("info");
		keyList.add("ERROR");
		keyList.add("error");
		keyList.add("FATAL");
		keyList.add("fatal");
		keyList.add("WARN");
		keyList.add("warn");
		if(keyList.contains(enectLogLevel)){
			logLevelSave(2,enectLogLevel);
		}else{
			logLevelSave(2,"debug");
		}
	}
	//save log level setting
	public void logLevelSave(int type,String level) throws Exception{
		// Type 1 targets com.garridex and type 2 the enactmentservice package. Any other type
		// skips both branches but still rewrites the file.
		if(type == 1){
			synchroLogLevel = level;
			Log4jProperties.put("log4j.logger.com.garridex", synchroLogLevel);
		}else if(type == 2){
			enactLogLevel = level;
			// The destinations are appended so that the stored value is a full logger definition.
			// For example, "warn" with the default destinations becomes
			// "warn,console,enactlogfile", and getEnactLogLevel then returns that whole string.
			enactLogLevel = enactLogLevel + "," + enactLogDest;
			Log4jProperties.put("log4j.logger.com.garridex.calnero.enactmentservice", enactLogLevel);
		}
		refreshFile();
	}
	public String getSynchroLogDest() {
		return synchroLogDest;
	}
	public void setSynchroLogDest(String synchroLogDest) throws Exception {
		// Only the field changes; no key or file is written. The attribute is declared read-only
		// below, so JMX does not offer this setter.
		this.synchroLogDest = synchroLogDest;
	}
	public String getEnactLogDest() {
		return enactLogDest;
	}
	public void setEnactLogDest(String enactLogDest) throws Exception {
		// The new destinations take effect only when setEnactLogLevel next builds the enact logger
		// value.
		this.enactLogDest = enactLogDest;
	}
	
	public String getLog_ConsoleFormat() {
		return logConsoleFormat;
	}
	public void setLog_ConsoleFormat(String consoleFormat) throws Exception {
		this.logConsoleFormat = consoleFormat;
		// This sets the pattern of the console appender.
		Log4jProperties.put("log4j.appender.console.layout.ConversionPattern", logConsoleFormat);
		refreshFile();
	}

	public String getSynchroOutputFile() {
		return synchroOutputFile;
	}
	public void setSynchroOutputFile(String synchroOutputFile) throws Exception {
		this.synchroOutputFile = synchroOutputFile;
		Log4jProperties.put("log4j.appender.synchrologfile.File", this.synchroOutputFile);
		refreshFile();
	}
	public String getEnactOutputFile() {
		return enactOutputFile;
	}
	public void setEnactOutputFile(String enactOutputFile) throws Exception {
		this.enactOutputFile = enactOutputFile;
		Log4jProperties.put("log4j.appender.enactlogfile.File", this.enactOutputFile);
		refreshFile();
	}
	public String getLog_FileFormat() {
		return logFileFormat;
	}
	public void setLog_FileFormat(String fileFormat) throws Exception {
		this.logFileFormat = fileFormat;
		// The same pattern goes to both file appenders, but loadConfig reads back only the
		// synchrologfile one.
		Log4jProperties.put("log4j.appender.synchrologfile.layout.ConversionPattern", this.logFileFormat);
		Log4jProperties.put("log4j.appender.enactlogfile.layout.ConversionPattern", this.logFileFormat);		
		refreshFile();
	}
	public String getLog_FileSize() {
		return logFileSize;
	}
	public void setLog_FileSize(String fileSize) throws Exception {
		this.logFileSize = fileSize;
		// Both appenders get the same size limit, and loadConfig reads back the enactlogfile
		// value.
		Log4jProperties.put("log4j.appender.enactlogfile.MaxFileSize", this.logFileSize);
		Log4jProperties.put("log4j.appender.synchrologfile.MaxFileSize", this.logFileSize);
		refreshFile();
	}
	public String getLog_MaxBakFileNum() {
		return logMaxBackFileNum;
	}
	public void setLog_MaxBakFileNum(String logMaxBakFileNum) throws Exception {
		this.logMaxBackFileNum = logMaxBakFileNum;
		// Both appenders get the same backup count, and loadConfig reads back the enactlogfile
		// value.
		Log4jProperties.put("log4j.appender.enactlogfile.MaxBackupIndex", this.logMaxBackFileNum);
		Log4jProperties.put("log4j.appender.synchrologfile.MaxBackupIndex", this.logMaxBackFileNum);
		refreshFile();
	}
	
	private void loadConfig() throws ReadConfigException{
		// The File is kept so that refreshFile writes back to the same path.
		this.log4j = new File(this.filePathName);
		try {
			FileInputStream fis = new FileInputStream(this.log4j);
			this.Log4jProperties.load(fis);
		} catch (Exception ex) {
			HashMap m = new HashMap();
			m.put("1", ex.getMessage());
			
			ReadConfigException rce = new ReadConfigException();
			rce.setExceptionID("ReadConfigException_0001");
			rce.setRootCause(ex);
			rce.setHsExceptionParam(m);
			throw rce;
		}
		// getProperty returns null for an absent key, so the matching getter then returns null
		// instead of the field default.
		synchroLogLevel = Log4jProperties.getProperty("log4j.logger.com.garridex");
		enactLogLevel = Log4jProperties.getProperty("log4j.logger.com.garridex.calnero.enactmentservice");
		logConsoleFormat = Log4jProperties.getProperty("log4j.appender.console.layout.ConversionPattern");
		synchroOutputFile = Log4jProperties.getProperty("log4j.appender.synchrologfile.File");
		enactOutputFile = Log4jProperties.getProperty("log4j.appender.enactlogfile.File");
		logFileFormat = Log4jProperties.getProperty("log4j.appender.synchrologfile.layout.ConversionPattern");
		logFileSize = Log4jProperties.getProperty("log4j.appender.enactlogfile.MaxFileSize");
		logMaxBackFileNum = Log4jProperties.getProperty("log4j.appender.enactlogfile.MaxBackupIndex");
		
		// This applies every loaded key, not only the ones copied into fields.
		PropertyConfigurator.configure(Log4jProperties);
	}
	
	protected MBeanOperationInfo[] createMBeanOperationInfo()
	{
		// The operation names and parameter counts line up with the public addLevel(String,String)
		// and delLevel(String); ACTION marks them as changing state.
		MBeanOperationInfo addLevel = new MBeanOperationInfo(
				"addLevel",
				"" + I18NTools.getString("com.garridex.calnero.management.log4j","I18N.0") + "",
				new MBeanParameterInfo[] {
							new MBeanParameterInfo("packageName",
									"java.lang.String",
									"" + I18NTools.getString("com.garridex.calnero.management.log4j","I18N.1") + ""),
							new MBeanParameterInfo("Levelvalue",
									"java.lang.String",
									"" + I18NTools.getString("com.garridex.calnero.management.log4j","I18N.10") + "") },
							"void",
							MBeanOperationInfo.ACTION);
		MBeanOperationInfo delLevel = new MBeanOperationInfo(
				"delLevel",
				"" + I18NTools.getString("com.garridex.calnero.management.log4j","I18N.100") + "",
				new MBeanParameterInfo[] {
						new MBeanParameterInfo("packageName",
								"java.lang.String",
								"" + I18NTools.getString("com.garridex.calnero.management.log4j","I18N.101") + "") },
								"void",
								MBeanOperationInfo.ACTION);
		
		MBeanOperationInfo[] opers = new MBeanOperationInfo[] { addLevel,delLevel };
		return opers;
	}
	
	protected MBeanAttributeInfo[] createMBeanAttributeInfo()
	{
		// EnactLogDest and SynchroLogDest are readable only; the other eight attributes are
		// read-write.
		MBeanAttributeInfo[] attrs = new MBeanAttributeInfo[] {
				new MBeanAttributeInfo("EnactLogDest",
						"java.lang.String",
						"" + I18NTools.getString("com.garridex.calnero.management.log4j","I18N.102") + "",
						true, false, false),
				new MBeanAttributeInfo("EnactLogLevel",
						"java.lang.String",
						"" + I18NTools.getString("com.garridex.calnero.management.log4j","I18N.103") + "",
						true, true, false),
				new MBeanAttributeInfo("EnactOutputFile",
						"java.lang.String",
						"" + I18NTools.getString("com.garridex.calnero.management.log4j","I18N.104") + "",
						true, true, false),
				new MBeanAttributeInfo("Log_ConsoleFormat",
						"java.lang.String",
						"" + I18NTools.getString("com.garridex.calnero.management.log4j","I18N.105") + "",
						true, true, false),
				new MBeanAttributeInfo("Log_FileFormat",
						"java.lang.String",
						"" + I18NTools.getString("com.garridex.calnero.management.log4j","I18N.106") + "",
						true, true, false),
				new MBeanAttributeInfo("Log_FileSize",
						"java.lang.String",
						"" + I18NTools.getString("com.garridex.calnero.management.log4j","I18N.107") + "",
						true, true, false),
				new MBeanAttributeInfo("Log_MaxBakFileNum",
						"java.lang.String",
						"" + I18NTools.getString("com.garridex.calnero.management.log4j","I18N.108") + "",
						true, true, false),
				new MBeanAttributeInfo("SynchroLogDest",
						"java.lang.String",
						"" + I18NTools.getString("com.garridex.calnero.management.log4j","I18N.109") + "",
						true, false, false),
				new MBeanAttributeInfo("SynchroLogLevel",
						"java.lang.String",
						"" + I18NTools.getString("com.garridex.calnero.management.log4j","I18N.11") + "",
						true, true, false),
				new MBeanAttributeInfo("SynchroOutputFile",
						"java.lang.String",
						"" + I18NTools.getString("com.garridex.calnero.management.log4j","I18N.110") + "",
						true, true, false),		
		};
		return attrs;
	}
	
	protected void addCustomLevel(String packagename,String level) throws Exception
	{
		// Keys are built the same way as in addLevel: "com.x" becomes "log4j.logger.com.x".
		packagename = "log4j.logger." + packagename;
		Log4jProperties.put(packagename, level);
		refreshFile();
	}
	
	//write the properties back to the config file
	protected void refreshFile()
	{
		try {
			// Opening the stream truncates the file, and then every key is written in hashtable
			// order. Comments and key order from the original file are not kept, because
			// Properties.load discards comments.
			FileOutputStream fos = new FileOutputStream(this.log4j);
			try {
				// Even with an empty comment, save writes a "#" header line followed by a
				// timestamp line.
				Log4jProperties.save(fos,"");
			} finally {
				// The finally block closes the stream even if save throws.
				fos.close();
			}
		}catch (FileNotFoundException ex) {
			// File errors are printed and are not passed on to the caller.
			ex.printStackTrace();
		}catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 删除关于某个特定包的日志信息。
	 * @param packagename 该包的名称
	 * @throws Exception
	 */
	public void delLevel(String packagename) throws Exception
	{
		packagename = "log4j.logger." + packagename;
		// Removing an absent key changes nothing, but the file is still rewritten.
		Log4jProperties.remove(packagename);
		refreshFile();
	}
	
	/**
	 * 为某个包设置日志级别，并写回配置文件。
	 * @param packagename 该包的名称
	 * @param level 该包日志记录的级别
	 * @throws Exception
	 */
	public void addLevel(String packagename,String level) throws Exception
	{
		packagename = "log4j.logger." + packagename;
		// This overwrites any existing level for the package, and the value may also carry
		// appender names, such as "info,console".
		Log4jProperties.put(packagename, level);
		refreshFile();
	}
}
