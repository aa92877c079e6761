/*
 * Exposes an SMTP sender's settings (server host, polling interval, and a system user's name and
 * password) as a JMX dynamic MBean over one DOM element. Getters read XML attributes of that
 * element; setters write the attribute and then save the shared SingletonVars.integrationDom. The
 * four names declared in createMBeanAttributeInfo must match the get/set suffixes for the base
 * class to dispatch to these methods.
 */
package com.garridex.calnero.management.asynmessageintegration.emailmessage;

import I18N.I18NTools;

import com.garridex.calnero.management.SingletonVars;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

import org.w3c.dom.Element;

/**
 * Same attribute layout and silent-save behaviour as EmailReceiverMBean, with smtpServer in place
 * of pop3Server.
 */
public class EmailSenderMBean extends AbstractDynamicMBean {
	/**
	 * Kept by reference, so a setter's change lands in the shared document before the save runs.
	 */
	private Element element;

	public EmailSenderMBean(Element element) {
		this.element = element;
	}

	public String getSmtpServer() throws Exception {
		// An unset smtpServer reads as an empty string rather than null.
		return element.getAttribute("smtpServer");
	}

	public void setSmtpServer(String value) throws Exception {
		element.setAttribute("smtpServer", value);
		try {
			// Save failures are ignored, so the new value can exist only in memory.
			SingletonVars.integrationDom.save();
		} catch (Exception e) {
		}
	}

	public int getInterval() throws Exception {
		// Throws NumberFormatException if "interval" is absent or not numeric.
		return Integer.parseInt(element.getAttribute("interval"));
	}

	public void setInterval(int value) throws Exception {
		// Stored as decimal text, so 60000 becomes "60000", which getInterval can parse back.
		element.setAttribute("interval", String.valueOf(value));
		try {
			SingletonVars.integrationDom.save();
		} catch (Exception e) {
		}
	}

	public String getSystemUserName() throws Exception {
		return element.getAttribute("systemUserName");
	}

	public void setSystemUserName(String value) throws Exception {
		element.setAttribute("systemUserName", value);
		try {
			SingletonVars.integrationDom.save();
		} catch (Exception e) {
		}
	}

	public String getSystemUserPassword() throws Exception {
		// Reads "systemUserPassWord"; the casing must match what the setter writes.
		return element.getAttribute("systemUserPassWord");
	}

	public void setSystemUserPassword(String value) throws Exception {
		element.setAttribute("systemUserPassWord", value);
		try {
			SingletonVars.integrationDom.save();
		} catch (Exception e) {
		}
	}

	@Override
	protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
		// Only the Interval description key and the smtpServer prefix differ from
		// EmailReceiverMBean; the other description keys are the same ones the receiver uses.
		return new MBeanAttributeInfo[] { new MBeanAttributeInfo("Interval",
				"int", I18NTools.getString(
						"com.garridex.calnero.management.asynmessageintegration.emailmessage", "I18N.177",
						System.getProperty("cLang"))
						+ "("
						+ I18NTools.getString(
								"com.garridex.calnero.management.asynmessageintegration.emailmessage",
								"I18N.164", System.getProperty("cLang")) + ")",
				true, true, false), new MBeanAttributeInfo("SmtpServer",
				"java.lang.String", "smtpServer"
						+ I18NTools.getString(
								"com.garridex.calnero.management.asynmessageintegration.emailmessage",
								"I18N.172", System.getProperty("cLang")), true,
				true, false), new MBeanAttributeInfo("SystemUserName",
				"java.lang.String", I18NTools.getString(
						"com.garridex.calnero.management.asynmessageintegration.emailmessage", "I18N.173",
						System.getProperty("cLang")), true, true, false),
				new MBeanAttributeInfo("SystemUserPassword","java.lang.String",
						I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.emailmessage","I18N.174",
										System.getProperty("cLang")),
						true, true, false) };
	}

	@Override
	protected String getMBeanDescription() {
		// The current value of the cLang system property is read and passed on each call, not
		// fixed when the MBean is built.
		return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.emailmessage",
								"I18N.178", System.getProperty("cLang"));
	}
}
