/*
 * Edits a mail connector's DOM element in place, caching its MailMessageReceiver and
 * MailMessageSender sub-elements at construction. POP3 settings go to the receiver, SMTP settings
 * to the sender, and the user and password to both.
 */
package com.garridex.calnero.config;

import org.w3c.dom.Element;

public class MailConnectorConfig
{
	private Element element;
	private Element receiver;
	private Element sender;
	
	public MailConnectorConfig(Element element)
	{
		this.element = element;	
		receiver = IntegerationDom.getSubComponentElement(element,
				"MailMessageReceiver");

		sender = IntegerationDom.getSubComponentElement(element,
				"MailMessageSender");
	}

	public void setPop3Server(String pop3Server)
	{
		receiver.setAttribute("pop3Server", pop3Server);
	}	

	public void setSmtpServer(String smtpServer)
	{
		sender.setAttribute("smtpServer", smtpServer);
	}	

	public void setUser(String user)
	{
		// Both sub-elements get the same account, so each write keeps them in step.
		receiver.setAttribute("systemUserName", user);
		sender.setAttribute("systemUserName", user);
	}	

	public void setPassword(String password)
	{
		receiver.setAttribute("systemUserPassWord", password);
		sender.setAttribute("systemUserPassWord", password);
	}

	public void setAttribute(String name, String value) throws Exception
	{
		element.setAttribute(name, value);
	}	
}
