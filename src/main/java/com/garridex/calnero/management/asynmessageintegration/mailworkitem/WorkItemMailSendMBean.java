/*
 * Exposes the mail-sending settings of one DOM element (SMTP server, interval, user name, password
 * and a system address) as read-write JMX attributes. Getters read the element attributes
 * directly. The string setters write the element and then save the shared
 * SingletonVars.integrationDom, catching any exception from that save. It uses the same attribute
 * names "interval", "mailUserName" and "mailUserPassWord" as the receive bean, but on whichever
 * element is passed to its constructor.
 */
package com.garridex.calnero.management.asynmessageintegration.mailworkitem;

import I18N.I18NTools;

import com.garridex.calnero.management.SingletonVars;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

import org.w3c.dom.Element;

/**
 * 邮件发送的MBean 
 */
public class WorkItemMailSendMBean extends AbstractDynamicMBean 
{
	private Element element;
	
	public WorkItemMailSendMBean(Element element)
	{
		this.element = element;
	}
	
	public String getSmtpServer() throws Exception
	{
		return element.getAttribute("smtpServer");
	}
	
	public void setSmtpServer(String smtpServer) throws Exception
	{
		// The element is changed first, and then the whole shared document is saved.
		element.setAttribute("smtpServer", smtpServer);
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
		// plain integer: "60" gives 60.
		return Integer.parseInt(element.getAttribute("interval"));
	}
	
	public void setInterval(int interval) throws Exception
	{
		// String.valueOf(60) stores "60", which getInterval parses back to 60.
		element.setAttribute("interval", String.valueOf(interval));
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
	
	public String getsysEmail() throws Exception
	{
		return element.getAttribute("sysEmail");
	}
	
	public void setsysEmail(String str) throws Exception
	{
		// The address is stored exactly as given, with no format check.
		element.setAttribute("sysEmail",str);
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
		// The descriptions for mailUserName and mailUserPassWord reuse the same I18N keys as the
		// receive bean, so editing those texts changes both beans.
		MBeanAttributeInfo[] attrs = new MBeanAttributeInfo[] {
				new MBeanAttributeInfo("Interval",
						"int",
						I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.mailworkitem", "I18N.6", System.getProperty("cLang")),
								true,
								true,
								false),
				new MBeanAttributeInfo("SmtpServer",
						"java.lang.String",
						I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.mailworkitem", "I18N.7", System.getProperty("cLang")),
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
				new MBeanAttributeInfo("sysEmail",
						"java.lang.String",
						I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.mailworkitem", "I18N.8", System.getProperty("cLang")),
								true,
								true,
								false),
			};
		return attrs;
	}
	
	protected String getMBeanDescription()
	{
		return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.mailworkitem", "I18N.9", System.getProperty("cLang"));
	}
}
