/*
 * Exposes workflow server settings read from workflowproperty.xml under the install directory as a
 * JMX dynamic MBean, and writes each change back to that file. The constructor builds the shared
 * MBeanConfig, and loadconfig copies its values into static fields. The getters serve those
 * fields; each setter updates its field and calls Config.setAttribute to persist it.
 * createMBeanAttributeInfo publishes the attribute list, with localized descriptions, that the
 * mx4j base class shows to management clients. Because every field is static, constructing a
 * second instance replaces Config and reloads the values seen by all instances.
 */
package com.garridex.calnero.management;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.server.Server;
import com.garridex.calnero.enactmentservice.server.ServerCommand;
import mx4j.AbstractDynamicMBean;

import java.io.File;

import javax.management.MBeanAttributeInfo;

public class ServerConfigMBean extends AbstractDynamicMBean {

	private static String rmiServerip =  ""; // RMI服务ip
	private static String dbrmiConnect =  ""; // DBRMI连接
	private static int monitorRmiport = 9; // RMI Port
	private static String monitorRmiurl =  ""; // rmi 地址
	private static String serverIp =  ""; // FlowServer IP
	private static int serverPort = 9; // FlowServer端口
	private static String webIP =  "";	// web ip
	private static int webPort = 9;		// web 端口
	private static String modelFiledir =  "";
	private static String server_address =  "";
	private static String tempDirectory =  "";
	private static String formalDirectory =  "";
	private static String imageDir =  "";
	private static String weeKend =  "";
	private static String offDay =  "";
	private static String workingDay =  "";
	private static String installDir;
	/**
	 * Appended to installDir with no separator added, so installDir should come without a trailing
	 * slash; "/opt/flow/config" gives "/opt/flow/config/workflowproperty.xml".
	 */
	private static String serverConfigFilePath = "/workflowproperty.xml";
	/**
	 * Set by the constructor and replaced by each new instance; every setter writes through it.
	 */
	private static MBeanConfig Config;
	private static Server flowServer;
	private static ServerCommand serverCommand;
	private static String autoApplicationPath;
	private static String permanence;
	private static String messageport;
	/**
	 * Public and static, so other code can read it directly without going through the MBean;
	 * loadconfig sets it to 0 when the file leaves it blank.
	 */
	public static int processExceptionStormNumber;
	/**
	 * Config must exist before loadconfig runs, because loadconfig reads through it; installDir is
	 * assigned to the static field even though it is written with this, so it is shared.
	 */
	public ServerConfigMBean(String installDir) throws Exception {
		this.installDir = installDir;
		Config = new MBeanConfig(installDir + serverConfigFilePath);
		// initializing our values
	    loadconfig();
	}

	public String getModelfiledir() {
		return modelFiledir;
	}

	/**
	 * Keeps the value without a trailing separator in memory but stores it with File.separator
	 * appended: "models" is held as "models" and written as "models/" on Unix. It also writes the
	 * current formalDirectory back to the Process/Servlet entry unchanged. setAttribute takes the
	 * key first and the section second, the reverse of getAttribute in loadconfig.
	 */
	public void setModelfiledir(String modelfiledir) throws Exception {
		modelFiledir = modelfiledir;
		modelfiledir = modelfiledir + File.separator;
		Config.setAttribute("modelfiledir", "Enactmentservice", modelfiledir );
		Config.setAttribute("formaldirectory", "Process", "Servlet",
				formalDirectory);
	}
		
	public String getTempdirectory() {
		return tempDirectory;
	}

	public void setTempdirectory(String tempdirectory) throws Exception {
		tempDirectory = tempdirectory;
		Config.setAttribute("tempdirectory", "Process", "Servlet",
				tempDirectory);
	}
	
	public String getFormaldirectory() {
		return formalDirectory;
	}

	public void setFormaldirectory(String formaldirectory) throws Exception {
		formalDirectory = formaldirectory;
		Config.setAttribute("formaldirectory", "Process", "Servlet",
				formalDirectory);
	}
	
	public String getWebIP() {
		return webIP;
	}

	public void setWebIP(String webIP) throws Exception {
		this.webIP = webIP;
		server_address = "http://" + this.webIP + ":" + webPort + "/";
		Config.setAttribute("WebIP", "Enactmentservice", webIP);
	}
	
	public int getWebPort() {
		return webPort;
	}

	/**
	 * Mirrors setWebIP, so server_address always pairs the latest IP with the latest port; the
	 * port is stored in the file as its decimal string.
	 */
	public void setWebPort(int webPort) throws Exception {
		this.webPort = webPort;
		server_address = "http://" + webIP + ":" + this.webPort + "/";
		Config.setAttribute("WebPort", "Enactmentservice", String.valueOf(webPort));
	}
	
	/**
	 * Every value is read inside one try block. The first missing or non-numeric number throws
	 * NumberFormatException (parseInt of null or "abc" both do). The catch prints the stack trace,
	 * and every later field keeps its previous value, so the order of reads decides what survives
	 * a bad file.
	 */
	private void loadconfig() {
		try {
			rmiServerip = Config.getAttribute("General", "rmiServerIP");
			dbrmiConnect = Config.getAttribute("Enactmentservice", "dbrmiconnect");
			monitorRmiport = Integer.parseInt(Config.getAttribute(
					"Enactmentservice", "monitorrmiport"));
			monitorRmiurl = Config.getAttribute("Enactmentservice",
					"monitorrmiurl");
			serverIp = Config.getAttribute("Enactmentservice", "serverip");
			webIP = Config.getAttribute("Enactmentservice", "WebIP");
			webPort = Integer.valueOf(Config.getAttribute("Enactmentservice", "WebPort"));
			modelFiledir = Config.getAttribute("Enactmentservice",
					"modelfiledir");
			// The third name, Servlet, narrows the Process entry; the directory setters pass the
			// same three names when writing.
			tempDirectory = Config.getAttribute("Process", "tempdirectory",
					"Servlet");
			formalDirectory = Config.getAttribute("Process", "formaldirectory",
					"Servlet");
			imageDir = Config.getAttribute("Enactmentservice", "image_dir");
			weeKend = Config.getAttribute("Enactmentservice", "weekend");
			workingDay = Config.getAttribute("Enactmentservice", "workingday");
			offDay = Config.getAttribute("Enactmentservice", "offday");
			autoApplicationPath = Config.getAttribute("Enactmentservice", "AutoApplicationPath");
			permanence = Config.getAttribute("Enactmentservice", "permanence");
			messageport = Config.getAttribute("Enactmentservice", "messageport");
			String getProcessExceptionStormNumber =Config.getAttribute("Enactmentservice", "ProcessExceptionStormNumber");
		    // A blank or absent value falls back to 0. Only emptiness after trim is checked, so
		    // "7" gives 7, but " 7 " reaches parseInt untrimmed and throws, which the catch below
		    // reports.
		    if(getProcessExceptionStormNumber!=null&&!getProcessExceptionStormNumber.trim().isEmpty()){
		    	processExceptionStormNumber = Integer.parseInt(getProcessExceptionStormNumber);
		    }else{
		    	processExceptionStormNumber = 0;
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
		return new MBeanAttributeInfo[] {
		new MBeanAttributeInfo( "Formaldirectory",
				"java.lang.String",
				I18NTools.getString("com.garridex.calnero.management", "I18N.101",System.getProperty("cLang")),
				true, true, false),
		new MBeanAttributeInfo( "Tempdirectory",
				"java.lang.String",
				I18NTools.getString("com.garridex.calnero.management", "I18N.102",System.getProperty("cLang")),
				true, true, false),
		new MBeanAttributeInfo( "Modelfiledir",
				"java.lang.String",
				I18NTools.getString("com.garridex.calnero.management", "I18N.104",System.getProperty("cLang")),
				true, true, false),
		new MBeanAttributeInfo( "WebIP",
				"java.lang.String",
				"web"+I18NTools.getString("com.garridex.calnero.management", "I18N.75",System.getProperty("cLang")),
				true, true, false),
		new MBeanAttributeInfo( "WebPort",
				"int",
				"web"+I18NTools.getString("com.garridex.calnero.management", "I18N.112",System.getProperty("cLang")),
				true, true, false),
		new MBeanAttributeInfo( "ImageDir",
				"java.lang.String",
				I18NTools.getString("com.garridex.calnero.management", "I18N.140",System.getProperty("cLang")),
				true, true, false),
		new MBeanAttributeInfo( "Weekend",
				"java.lang.String",
				I18NTools.getString("com.garridex.calnero.management", "I18N.141",System.getProperty("cLang")),
				true, true, false),
		new MBeanAttributeInfo( "Workingday",
				"java.lang.String",
				I18NTools.getString("com.garridex.calnero.management", "I18N.142",System.getProperty("cLang")),
				true, true, false),
		new MBeanAttributeInfo( "Offday",
				"java.lang.String",
				I18NTools.getString("com.garridex.calnero.management", "I18N.143",System.getProperty("cLang")),
				true, true, false),
		new MBeanAttributeInfo( "AutoApplicationPath",
				"java.lang.String",
				I18NTools.getString("com.garridex.calnero.management", "I18N.144",System.getProperty("cLang")),
				true, true, false),
		new MBeanAttributeInfo( "permanence",
				"java.lang.String",
				I18NTools.getString("com.garridex.calnero.management", "I18N.145",System.getProperty("cLang")),
				true, true, false),
		new MBeanAttributeInfo( "messageport",
				"java.lang.String",
				I18NTools.getString("com.garridex.calnero.management", "I18N.146",System.getProperty("cLang")),
				true, true, false),
		new MBeanAttributeInfo( "ProcessExceptionStormNumber",
				"int",
				I18NTools.getString("com.garridex.calnero.management", "I18N.137",System.getProperty("cLang")),
				true, true, false)
		};
	}

	@Override
	protected String getMBeanDescription() {
		return I18NTools.getString("com.garridex.calnero.management", "I18N.113",System.getProperty("cLang"));
	}



	public String getImageDir() {
		return imageDir;
	}

	public void setImageDir(String imageDir) throws Exception {
		this.imageDir = imageDir;
		// Written under the key image_dir, the same key loadconfig reads.
		Config.setAttribute("image_dir", "Enactmentservice", imageDir);
	}
	
	public String getWeekend() {
		return weeKend;
	}
	public String getWorkingday() {
		return workingDay;
	}

	public void setWeekend(String weekend) throws Exception{
		weeKend = weekend;
		Config.setAttribute("weekend", "Enactmentservice", weekend);
	}
	public void setWorkingday(String workingday) throws Exception{
		workingDay = workingday;
		Config.setAttribute("workingday", "Enactmentservice", workingday);
	}	
	public String getOffday(){
		return offDay;
	}
	

	public void setOffday(String offday) throws Exception {
        offDay = offday;
		Config.setAttribute("offday", "Enactmentservice", offday);
	}

	public void setAutoApplicationPath(String autoApplicationPath)throws Exception{
		this.autoApplicationPath=autoApplicationPath;
		Config.setAttribute("AutoApplicationPath", "Enactmentservice", autoApplicationPath);
	}
	
   public String getAutoApplicationPath()throws Exception{
	        return autoApplicationPath;
    }
   public String getpermanence() {
		return permanence;
	}

	public void setpermanence(String permanence) throws Exception  {
		this.permanence=permanence;
		Config.setAttribute("permanence", "Enactmentservice", permanence);
	}
   public String getmessageport() {
		return messageport;
	}

	public void setmessageport(String messageport) throws Exception  {
		this.messageport=messageport;
		Config.setAttribute("messageport", "Enactmentservice", messageport);
	}
	public int getProcessExceptionStormNumber() {
		return processExceptionStormNumber;
	}

	/**
	 * Unlike the other setters, this one writes the file first, so a failing write leaves the
	 * in-memory value unchanged. The value is stored as its decimal string, so 5 becomes "5".
	 */
	public void setProcessExceptionStormNumber(int processExceptionStormNumber)throws Exception {
		Config.setAttribute("ProcessExceptionStormNumber", "Enactmentservice", processExceptionStormNumber+"");
		this.processExceptionStormNumber=processExceptionStormNumber;
	}
}
