/*
 * Exposes the mail-receiving settings of one DOM element (POP3 server, polling interval, user name
 * and password) as read-write JMX attributes. Each getter reads the element attribute directly, so
 * values reflect the in-memory element. Each setter changes the element first and then asks the
 * shared SingletonVars.integrationDom to save, catching any exception from that save. The
 * attribute names in createMBeanAttributeInfo line up with the getter and setter names.
 */
package com.garridex.calnero.management.asynmessageintegration.mailworkitem;

import I18N.I18NTools;

import com.garridex.calnero.management.SingletonVars;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

import org.w3c.dom.Element;

/**
 * 邮件接收的MBean 
 */
public class WorkItemMailReceiveMBean extends AbstractDynamicMBean {

	private Element element;
	
	public WorkItemMailReceiveMBean(Element element)
	{
		this.element = element;
	}
	
	public String getpop3Server() throws Exception
	{
		// Under the DOM rules a missing attribute gives the empty string, not null.
		return element.getAttribute("pop3Server");
	}
	
	public void setpop3Server(String pop3Server) throws Exception
	{
		// The element is updated before save, so it already holds the new value even when saving
		// throws.
		element.setAttribute("pop3Server", pop3Server);
		try
		{
			SingletonVars.integrationDom.save();
		}
		catch(Exception e)
		{
		}
	}
	
	public int getInterval() throws Exception
	{
		// Integer.parseInt throws NumberFormatException when the attribute is missing or not a
		// plain integer: "30" gives 30, while "30s" throws.
		return Integer.parseInt(element.getAttribute("interval"));
	}
	
	public void setInterval(int interval) throws Exception
	{
		// Like the string setters, this updates the in-memory element and then calls save.
		element.setAttribute("interval", String.valueOf(interval));
		try
		{
			SingletonVars.integrationDom.save();
		}
		catch(Exception e)
		{
		}
	}
	
	public String getmailUserName() throws Exception
	{
		return element.getAttribute("mailUserName");
	}
	
	public void setmailUserName(String str) throws Exception
	{
		element.setAttribute("mailUserName", str);
		try
		{
			SingletonVars.integrationDom.save();
		}
		catch(Exception e)
		{
		}
	}
	public String getmailUserPassWord() throws Exception
	{
		return element.getAttribute("mailUserPassWord");
	}
	
	public void setmailUserPassWord(String str) throws Exception
	{
		element.setAttribute("mailUserPassWord", str);
		try
		{
			SingletonVars.integrationDom.save();
		}
		catch(Exception e)
		{
		}
	}
	
	protected MBeanAttributeInfo[] createMBeanAttributeInfo()
	{
		// Attribute names are case-sensitive and match the method suffixes exactly. For example,
		// "pop3Server" pairs with getpop3Server/setpop3Server and "Interval" pairs with
		// getInterval/setInterval.
		MBeanAttributeInfo[] attrs = new MBeanAttributeInfo[] {
				new MBeanAttributeInfo("Interval",
						"int",
						I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.mailworkitem", "I18N.1", System.getProperty("cLang")),
								true,
								true,
								false),
				new MBeanAttributeInfo("pop3Server",
						"java.lang.String",
						I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.mailworkitem", "I18N.2", System.getProperty("cLang")),
								true,
								true,
								false),
				new MBeanAttributeInfo("mailUserName",
						"java.lang.String",
						I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.mailworkitem", "I18N.3", System.getProperty("cLang")),
								true,
								true,
								false),
				new MBeanAttributeInfo("mailUserPassWord",
						"java.lang.String",
						I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.mailworkitem", "I18N.4", System.getProperty("cLang")),
								true,
								true,
								false),
			};
		return attrs;
	}
	
	protected String getMBeanDescription()
	{
		return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.mailworkitem", "I18N.5", System.getProperty("cLang"));
	}
}
