/*
 * Builds an HTML email and sends it over authenticated SMTP through JavaMail. Callers set the
 * server, credentials, sender, subject and body through the setters and queue addresses with the
 * add methods, then call send(), which turns the queued addresses into recipients and reports
 * success as a boolean. Sender, subject and body persist between sends until clear() resets them.
 */
package com.garridex.calnero.message.workitemmail;

import I18N.I18NTools;

import com.garridex.calnero.message.mail.mailkit.MailSender;
import com.garridex.calnero.message.mail.mailkit.PopAuthenticator;

import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class HTMLMailSender {

	private String username;
	private String password;
	private String smtpServer; //MAIL-SERVER主机地址
	private String from;
	private String subject;
	private String body;

	private Vector vTo = new Vector(10, 10); // To
	private Vector vCc = new Vector(10, 10); // Cc
	private Vector vBcc = new Vector(10, 10); // Bcc
	private Vector vfile = new Vector(10, 10);

	private boolean openDebug = false; //除錯信息

	//邮件用户名
	public void setUsername(String value) {
		username = value;
	}

	//邮箱密码
	public void setPassword(String value) {
		password = value;
	}

	//SMTP服务器
	public void setSmtpServer(String value) {
		smtpServer = value;
	}

	//发信者,对方收到邮件时看到发信者
	public void setFrom(String value) {
		from = value;
	}

	//主题
	public void setSubject(String value) {
		subject = value;
	}

	//邮件共文部分
	public void setBody(String value) {
		body = value;
	}

	//收信者邮箱地址（可以多个邮箱，用","分隔）
	public void addTo(String value) {
		StringTokenizer st;
		String token;

		if (!value.trim().equals("")) {
			st = new StringTokenizer(value);

			while (st.hasMoreTokens()) {
				token = st.nextToken(",").trim();
				vTo.addElement(token);
			}
		}
	}

	public void addCc(String value) {
		StringTokenizer st;
		String token;

		if (!value.trim().equals("")) {
			st = new StringTokenizer(value);

			while (st.hasMoreTokens()) {
				token = st.nextToken(",").trim();
				vCc.addElement(token);
			}
		}
	}

	public void addBcc(String value) {
		StringTokenizer st;
		String token;

		if (!value.trim().equals("")) {
			st = new StringTokenizer(value);

			while (st.hasMoreTokens()) {
				token = st.nextToken(",").trim();
				vBcc.addElement(token);
			}
		}
	}

	public boolean send() {
		boolean result = true;

		try {
			// Get a Properties object
			Properties props = new Properties(System.getProperties());

			// Setup mail server
			props.put("mail.smtp.host", smtpServer);

			props.put("mail.smtp.auth", "true");

			PopAuthenticator pa = new PopAuthenticator();
			// The credentials go to the authenticator before the session is built, because the
			// session uses that authenticator when SMTP authentication is needed.
			pa.performCheck(username, password);

			// Get a Session object
			Session session = Session.getInstance(props, pa);

			session.setDebug(openDebug);

			// construct the message
			Message msg = new MimeMessage(session);

			//查看是否存在"发信者"
			if (from == null || from.length() == 0) {
				// With no sender set, including the empty value that clear() leaves, the login
				// username is used as the From address.
				msg.setFrom(new InternetAddress(username));
			} else {
				msg.setFrom(new InternetAddress(from));
			}

			//收信者 to
			Enumeration e = vTo.elements();

			while (e.hasMoreElements()) {
				String force = e.nextElement().toString();
				msg.addRecipient(Message.RecipientType.TO, new InternetAddress(force));
			}

			// Each list is emptied only after all its addresses are added. A later send()
			// therefore needs new add calls, but an address that fails to parse throws before this
			// step and leaves the list and the later lists still queued.
			vTo.removeAllElements();

			//Cc
			e = vCc.elements();

			while (e.hasMoreElements()) {
				String force = e.nextElement().toString();
				msg.addRecipient(Message.RecipientType.CC, new InternetAddress(force));
			}

			vCc.removeAllElements();

			//Bcc
			e = vBcc.elements();

			while (e.hasMoreElements()) {
				String force = e.nextElement().toString();
				msg.addRecipient(Message.RecipientType.BCC, new InternetAddress(force));
			}

			vBcc.removeAllElements();

			msg.setSubject(subject);
			Multipart mp = new MimeMultipart();

			BodyPart mbp1 = new MimeBodyPart();

			//共文
			String meta = "<meta http-equiv=Content-Type content=text/html; charset=big5>";
			// The meta tag and the part's content type both declare big5, so the body is encoded
			// and labelled with the same charset.
			mbp1.setContent(meta + body, "text/html;charset=big5");

			mp.addBodyPart(mbp1);

			msg.setContent(mp);
			msg.setHeader("Mailer", "SynchroEmail"); //用一个MAILER表示出这封信件是SynchroWORKFLOW发的
			msg.setSentDate(new Date()); //时间
			Transport.send(msg); //发信
		} catch (Exception e) {
			// Any failure while building or sending, such as a bad address or a server error, is
			// printed and reported as false instead of being thrown.
			System.out.println(I18NTools.getString("com.garridex.calnero.message.mail.mailkit", "I18N.19") + "[send mail failed]");

			System.out.println(e.toString());

			result = false;
		}

		return result;
	}

	//将native asc.区域解码(即将地区码char->String)
	public static String native2unicode(String Str) {
		// Null and empty input both return "".
		if (Str == null || Str.length() == 0) {
			return "";
		}
		// Each char is cast to a byte, which keeps only its low 8 bits, and the bytes are decoded
		// with the platform default charset. For example, "A" becomes 0x41 and decodes back to
		// "A".
		byte[] b = new byte[Str.length()];

		for (int i = 0; i < Str.length(); i++) {
			b[i] = (byte) Str.charAt(i);
		}

		return new String(b);
	}

	//将unicode转换成native
	// The same conversion as MailSender.unicode2native: each byte of a char from 256 up becomes one char.
	public static String unicode2native(String Str) {
		return MailSender.unicode2native(Str);
	}

	public void clear() {
		// from becomes "" rather than null, and send() treats both the same way by falling back to
		// the username.
		from = "";

		vTo.removeAllElements();

		vCc.removeAllElements();

		vBcc.removeAllElements();

		subject = "";

		body = "";

		vfile.removeAllElements();
	}
}
