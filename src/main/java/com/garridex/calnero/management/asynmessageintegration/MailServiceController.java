/*
 * Manages mail service settings as a standard MBean over a configuration element. The constructor
 * loads every attribute into static fields, so all instances share one cache, and the most
 * recently built instance's element wins. Setters update that cache and then either pass the value
 * to the MailSeviceControlConfig superclass or write the element attribute directly. They finish
 * with config.setAttribute(). Getters return the cache only, so direct edits to the element are
 * not seen until another instance loads.
 */
package com.garridex.calnero.management.asynmessageintegration;

import I18N.I18NTools;

import com.garridex.calnero.config.MailSeviceControlConfig;
import com.garridex.calnero.management.MBeanConfig;
import com.garridex.calnero.management.SingletonVars;
import com.garridex.calnero.message.mail.MailSeviceControl;

import java.net.URLDecoder;

import org.w3c.dom.Element;

public class MailServiceController 
	extends
		MailSeviceControlConfig
	implements
		MailServiceControllerMBean {
	private static String smtpServer;
	private static String userName;
	private static String password;
	private static String dbrmiUrl;
	private static String mrmiUrl;
	private static String context;
	private static String topic;
	private static String varName;
	private static int interval;
	private static boolean ifStartMailService;
	/**
	 * Static and replaced by each constructor call, so every instance ends up using the newest
	 * MBeanConfig.
	 */
	private static MBeanConfig config;
	private Element element;

	public MailServiceController(Element element) {
		super(element);
		this.element = element;
		config = new MBeanConfig();
 		// Load failures are discarded, so the object is still built with whatever static values
 		// were set before the failure.
 		try{
 			loadconfig();
		}catch (Exception e) {
 		}
	}
	public String getSmtpServer() {
		return smtpServer;
	}

	/**
	 * Assigns the static cache through this, then passes the value to the superclass; a failed
	 * save in config.setAttribute is thrown to the caller.
	 */
	public void setSmtpServer(String smtpServer) {
		this.smtpServer = smtpServer;
		super.setSmtpServer(smtpServer);
		config.setAttribute();
	}

	public String getUser() {
		return userName;
	}
	public void setUser(String userName) {
		this.userName = userName;
		super.setUser(userName);
		config.setAttribute();
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
		super.setPassword(password);
		config.setAttribute();
	}
	public String getDbrmiUrl() {
		return dbrmiUrl;
	}
	public void setDbrmiUrl(String dbrmiUrl) {
		this.dbrmiUrl = dbrmiUrl;
		super.setDbrmiUrl(dbrmiUrl);
		config.setAttribute();
	}
	public String getContext() {
		return context;
	}

	/**
	 * Context, topic, varname and interval are written straight to the element, unlike the fields
	 * that go through the superclass.
	 */
	public void setContext(String context) {
		this.context = context;
		element.setAttribute("context", context);
		config.setAttribute();
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
		element.setAttribute("topic", topic);
		config.setAttribute();
	}
	
	public String getmrmiUrl() {
		return mrmiUrl;
	}
	public void setmrmiUrl(String mrmiUrl) {
		this.mrmiUrl = mrmiUrl;
		super.setmrmiUrl(mrmiUrl);
		config.setAttribute();
	}
	
	public String getVarName() {
		return varName;
	}

	public void setVarName(String varName) throws Exception {
		this.varName = varName;
		element.setAttribute("varname", varName);
		config.setAttribute();
	}
	
	public int getInterval() {
		return interval;
	}
	
	public String getServiceStatus(){
		if(MailSeviceControl.started)
			return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.137",System.getProperty("cLang"));
		return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.138",System.getProperty("cLang"));
	}


	public boolean getEnable() throws Exception {
		// Case-insensitive "true" enables; a missing attribute gives false.
		return Boolean.valueOf(config.getAttribute(element, "enable"));
	}
	
	public void setEnable(boolean enable) throws Exception {
		element.setAttribute("enable", String.valueOf(enable));
		SingletonVars.integrationDom.save();
	}
	
	/**
	 * Stored as decimal text, so 30 becomes "30", which loadconfig parses back with
	 * Integer.parseInt.
	 */
	public void setInterval(int interval) {
		this.interval = interval;
		element.setAttribute("interval", String.valueOf(interval));
		config.setAttribute();
	}
	

	/**
	 * The attribute names differ from the getters: systemUserName feeds getUser, and dbrmi feeds
	 * getDbrmiUrl. A missing or non-numeric interval throws NumberFormatException, so varName
	 * keeps its earlier value.
	 */
	private void loadconfig(){
		smtpServer = config.getAttribute(element, "smtpServer");
		userName = config.getAttribute(element, "systemUserName");
		password = config.getAttribute(element, "systemUserPassWord");
		context = config.getAttribute(element, "context");
		topic = config.getAttribute(element, "topic");
		dbrmiUrl = config.getAttribute(element, "dbrmi");
		mrmiUrl = config.getAttribute(element, "mrmi");
		interval = Integer.parseInt(config.getAttribute(element, "interval"));
		varName = config.getAttribute(element, "varname");
	}

	/**
	 * URL-decodes a fixed query string with the platform default charset and prints the result. It
	 * touches no MBean state.
	 */
	public static void main(String args[]){ 
		String b = "value_Context=%C4%E3%BA%C3&set_Context=%B1%A3%B4%E6";
		String s = URLDecoder.decode(b);
		System.out.println(s);
	}
}
