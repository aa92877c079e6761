/*
 * Sends a Java API call as an XML mail and fetches its reply from a mailbox. configMail only
 * stores the server and account settings in fields; APIRequest and APIReply read those fields on
 * every call. All public methods are synchronized on the instance, so settings cannot change in
 * the middle of a request or reply.
 */
package com.garridex.calnero.message.mail;

import I18N.I18NTools;

import com.garridex.calnero.message.XmlMessageBean;
import com.garridex.calnero.message.mail.mailkit.MailReceiver;
import com.garridex.calnero.message.mail.mailkit.MailSender;

import java.util.Hashtable;

/**
 * 此类用于封装对邮件形式的JAVA API的调用 的处理.用户根据需要建立一个MailAPIAccess类实例,然后调用configMail(...)
 * 对邮件系统参数进行配置.最后,调用APIRequest(...)对邮件形式的JAVA API进行调用,
 * APIReply(...)获取邮件形式的JAVA API调用的结果.
 *  
 */
public class MailAPIAccess {
	private String pop3Server;

	private String smtpServer;

	private String clientUserName;

	private String clientUserPassWord;

	private String toMailAddr;

	private String randomNumber;

	/**
	 * 
	 * @param smtpServer 发送给对方服务器
	 * @param pop3Server 收自己服务器
	 * @param clientUserName 用户名
	 * @param clientUserPassWord 用户口令
	 * @param toMailAddr 发送给对方地址
	 */
	public synchronized void configMail(String smtpServer, String pop3Server,
			String clientUserName, String clientUserPassWord, String toMailAddr) {
		this.pop3Server = pop3Server;
		this.smtpServer = smtpServer;
		this.clientUserName = clientUserName;
		this.clientUserPassWord = clientUserPassWord;
		this.toMailAddr = toMailAddr;
	}

	/**
	 * A fresh MailSender is built for each call. The method returns send()'s result, or false when
	 * any exception is printed.
	 */
	private boolean sendMailMessage(String smtpServer, String clientUserName,
			String clientUserPassWord, String toMailAddr, String topic,
			String context, boolean isDebug) {
		boolean sendR = false;
		try {
			MailSender mailSender = new MailSender();
			mailSender.clear();
			mailSender.setSmtpServer(smtpServer);
			mailSender.setUsername(clientUserName);
			mailSender.setPassword(clientUserPassWord);
			mailSender.setOpenDebug(isDebug);
			mailSender.addTo(toMailAddr);
			mailSender.setSubject(topic);
			mailSender.setBody(context);
			sendR = mailSender.send();
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		return sendR;
	}

	public synchronized boolean APIRequest(String classObject, String method,
			String argumentTypes, String arguments, boolean isDebug,
			String messageId) {
		String requestXMLMsg = null;
		// generate request xml message
		XmlMessageBean xmlMessageBeanId = new XmlMessageBean();
		try {
			// The sender address is clientUserName plus "@" plus smtpServer without its first five
			// characters, so a host with a five-character prefix such as "smtp." leaves its
			// domain. A shorter or null smtpServer throws, and the catch returns false.
			String tempXMLMsg = xmlMessageBeanId.createRequestMessage(
					XmlMessageBean.EMAIL, clientUserName + "@"
							+ smtpServer.substring(5), classObject, method,
					argumentTypes, arguments);
			// The caller's messageId is stamped into the XML so that APIReply can later fetch the
			// matching mail.
			requestXMLMsg = xmlMessageBeanId
					.setMessageId(tempXMLMsg, messageId);
		} catch (Exception e) {
			System.out.println(e.toString());
			return false;
		}
		boolean requestAPIResult = false;
		requestAPIResult = sendMailMessage(smtpServer, clientUserName,
				clientUserPassWord, toMailAddr, "API Request With Mail",
				requestXMLMsg, isDebug);
		System.out.println("API Request result:" + requestAPIResult);
		return requestAPIResult;
	}

	public synchronized String APIReply(boolean isDebug, String messageId)
			throws Exception {
		MailReceiver mailRec = new MailReceiver();
		String result = new String();
		synchronized (mailRec) {
			mailRec.clear();
			mailRec.setPopServer(pop3Server);
			mailRec.setUsername(clientUserName);
			mailRec.setPassword(clientUserPassWord);
			mailRec.setOpenDebug(isDebug);
			// A null or empty messageId throws with a localized message before any mailbox access.
			if (messageId != null && messageId.length() != 0)
				mailRec.receive(messageId);
			else
				throw new Exception(
						I18NTools.getString(
								"com.garridex.calnero.message.mail",
								"I18N.0")
								+ "MessageId"
								+ I18NTools
										.getString(
												"com.garridex.calnero.message.mail",
												"I18N.1"));
			// An empty mailbox returns "". Otherwise the value under the String key "1" is
			// returned, and a table lacking that key throws NullPointerException.
			Hashtable data = mailRec.getAllMailData();
			if (data == null || data.isEmpty())
				return "";
			else {
				result = data.get(String.valueOf(1)).toString();
				return result;
			}
		}
	}
}
