/*
 * Defines a JMX standard MBean management interface for two groups of settings: logging and mail
 * notification. Each getter and setter pair forms one read-write attribute named after its
 * methods, such as Log00_Level. Every setter declares MBeanConfigException.
 */
package com.garridex.calnero.hacluster;

public interface LogMBean {
	
	public String getLog00_Level();
	/**
	 * Any JMX client write arrives through one of these setters, so an implementation can refuse a
	 * value by throwing MBeanConfigException instead of storing it.
	 */
	public void setLog00_Level(String level)throws MBeanConfigException;
	
	public String getLog01_ConsoleFormat();
	public void setLog01_ConsoleFormat(String consoleFormat)throws MBeanConfigException;
	/**
	 * @return the logOutputFile
	 */
	public String getLog02_File();
	/**
	 * @param file the logOutputFile to set
	 */
	public void setLog02_File(String file)throws MBeanConfigException;
	
	public String getLog03_FileFormat();
	public void setLog03_FileFormat(String fileFormat)throws MBeanConfigException;
	
	/**
	 * @return the logFileSize
	 */
	public String getLog04_FileSize();
	/**
	 * @param fileSize the logFileSize to set
	 */
	public void setLog04_FileSize(String fileSize)throws MBeanConfigException;
	/**
	 * @return the logMaxBackFileNum
	 */
	public int getLog05_MaxBakFileNum();
	/**
	 * @param maxBakFileNum the logMaxBackFileNum to set
	 */
	public void setLog05_MaxBakFileNum(int maxBakFileNum)throws MBeanConfigException;

	
	//mail
	public boolean isMail00_Notif();
	/**
	 * Under standard MBean naming, the boolean is-getter and this setter together form the single
	 * attribute Mail00_Notif.
	 */
	public void setMail00_Notif(boolean notif)throws MBeanConfigException;
	
	public String getMail01_ServerHost();
	public void setMail01_ServerHost(String serverHost)throws MBeanConfigException;

	/**
	 * The port is the only int-typed mail setting.
	 */
	public int getMail02_ServerPort();
	public void setMail02_ServerPort(int serverPort)throws MBeanConfigException;
	
	public String getMail03_To();
	public void setMail03_To(String to)throws MBeanConfigException;
	
	public String getMail04_CC();
	public void setMail04_CC(String cc)throws MBeanConfigException;
	
	public String getMail05_BCC();
	public void setMail05_BCC(String bcc)throws MBeanConfigException;
	
	public String getMail06_ServerUserName();
	public void setMail06_ServerUserName(String serverUserName)throws MBeanConfigException;
	
	public String getMail07_ServerPassword();
	public void setMail07_ServerPassword(String password)throws MBeanConfigException;
	
	public String getMail08_Subject();
	public void setMail08_Subject(String subject)throws MBeanConfigException;
	
	public String getMail09_Content();
	public void setMail09_Content(String content)throws MBeanConfigException;
}
