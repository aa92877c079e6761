/*
 * Declares a management contract of paired getters and setters for server, credential, URL,
 * context, topic, variable, interval and enable settings, plus one status getter.
 */
package com.garridex.calnero.management.asynmessageintegration;

public interface MailServiceControllerMBean {

	public String getSmtpServer();

	public void setSmtpServer(String smtpServer);

	public String getUser();

	public void setUser(String user);

	public String getPassword();

	public void setPassword(String password);

	public String getDbrmiUrl();

	public void setDbrmiUrl(String dbrmiUrl);
	
	public String getmrmiUrl();	

	public void setmrmiUrl(String mrmiUrl);
	
	public String getContext();

	public void setContext(String context);
	
	public String getTopic();

	public void setTopic(String topic);

	public String getVarName();

	/**
	 * This is the only setter declared to throw.
	 */
	public void setVarName(String varName) throws Exception;

	public int getInterval();

	public void setInterval(int interval);

	/**
	 * Both enable accessors throw checked Exception, so callers must handle failure on reads as
	 * well as writes.
	 */
	public boolean getEnable() throws Exception;

	public void setEnable(boolean enable) throws Exception;
	
	/**
	 * No matching setter exists, so status is read-only here.
	 */
	public String getServiceStatus();
}
