/*
 * Publishes the mail connector's enable switch and running status as a JMX dynamic MBean. Enable
 * is read through MBeanConfig and written straight to the element, followed by a save of the
 * shared integration DOM. Status comes from the static MailConnecter.started flag.
 */
package com.garridex.calnero.management.asynmessageintegration;

import I18N.I18NTools;

import com.garridex.calnero.management.MBeanConfig;
import com.garridex.calnero.management.SingletonVars;
import com.garridex.calnero.message.mail.MailConnecter;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

import org.w3c.dom.Element;

public class MailConnectorMBean extends AbstractDynamicMBean {
	/**
	 * Created per instance in the constructor and used only to read the enable attribute.
	 */
	private MBeanConfig config = null;
	private Element element;
	public MailConnectorMBean(Element element) {
		this.element = element;
		config = new MBeanConfig();
	}

	public String getServiceStatus() {
		if (MailConnecter.started)
			return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.137",System.getProperty("cLang"));
		return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.138",System.getProperty("cLang"));
	}

	public boolean getEnable() throws Exception {
		// Boolean.valueOf(String) is true only for "true" ignoring case. Null or any other text,
		// such as "yes", yields false.
		return Boolean.valueOf(config.getAttribute(element, "enable"));
	}
	
	public void setEnable(boolean enable) throws Exception {
		element.setAttribute("enable", String.valueOf(enable));
		// Saves the whole shared document, not just this element.
		SingletonVars.integrationDom.save();
	}

	/**
	 * ServiceStatus is read-only; Enable is readable and writable as a primitive boolean, matching
	 * the accessor pair above.
	 */
	protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
		return new MBeanAttributeInfo[] {
				new MBeanAttributeInfo(
						"ServiceStatus",
						"java.lang.String",
						I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.133",System.getProperty("cLang")),
						true, false, false),
						new MBeanAttributeInfo(
						"Enable",
						"boolean",
						I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.134",System.getProperty("cLang"))+"Email"+I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.135",System.getProperty("cLang")),
						true, true, false)
						};
	}

	protected String getMBeanDescription() {
		return "Email"+I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.136",System.getProperty("cLang"));
	}
	
}
