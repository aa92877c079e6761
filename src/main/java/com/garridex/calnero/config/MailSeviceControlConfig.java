/*
 * Writes mail-service control settings as attributes on one wrapped DOM element, changing it in
 * place: the dbrmi and mrmi URLs, the SMTP server and the account.
 */
package com.garridex.calnero.config;

import org.w3c.dom.Element;

public class MailSeviceControlConfig
{
	private Element element;
	
	public MailSeviceControlConfig(Element element)
	{
		this.element = element;	
	}

	public void setDbrmiUrl(String dbrmiUrl)
	{
		element.setAttribute("dbrmi", dbrmiUrl);
	}	

	public void setmrmiUrl(String mrmiUrl)
	{
		element.setAttribute("mrmi", mrmiUrl);
	}	

	public void setSmtpServer(String smtpServer)
	{
		element.setAttribute("smtpServer", smtpServer);
	}	

	public void setUser(String user)
	{
		element.setAttribute("systemUserName", user);
	}	

	public void setPassword(String password)
	{
		element.setAttribute("systemUserPassWord", password);
	}

	/**
	 * Generic setter for any attribute that has no dedicated method; it overwrites an existing
	 * value of that name.
	 */
	public void setAttribute(String name, String value) throws Exception
	{
		element.setAttribute(name, value);
	}	
}
