/*
 * Exposes the settings of a POP3 receiver (server host, polling interval, and a system user's name
 * and password) as a JMX dynamic MBean backed by one DOM element. Each getter reads an XML
 * attribute of that element, and each setter writes the attribute and then asks the shared
 * SingletonVars.integrationDom to save. createMBeanAttributeInfo names the four attributes, and
 * each name must match a get/set method suffix so the base class can route JMX reads and writes to
 * these methods.
 */
package com.garridex.calnero.management.asynmessageintegration.emailmessage;

import I18N.I18NTools;

import com.garridex.calnero.management.SingletonVars;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

import org.w3c.dom.Element;

/**
 * Settings live as attributes on the element and are saved after every change.
 */
public class EmailReceiverMBean extends AbstractDynamicMBean {
    /**
     * Held as passed in, so every setter edits the caller's DOM tree directly; there is no local
     * copy to keep in sync.
     */
    private Element element;
    
    public EmailReceiverMBean(Element element){
        this.element=element;
    }
    
    /**
     * Returns an empty string, not null, when pop3Server has never been set.
     */
    public String getPop3Server() throws Exception {
        return element.getAttribute("pop3Server");
    }

    public void setPop3Server(String value) throws Exception {
        element.setAttribute("pop3Server", value);
        try {
            // A failed save is ignored, so the in-memory value changes even when the file does
            // not.
            SingletonVars.integrationDom.save();
        } catch (Exception e) {
        }
    }

    public int getInterval() throws Exception {
        // Throws NumberFormatException if "interval" is absent or not numeric.
        return Integer.parseInt(element.getAttribute("interval"));
    }

    public void setInterval(int value) throws Exception {
        // String.valueOf stores the number in decimal, so 30000 becomes "30000", which getInterval
        // parses back; negative values such as -5 are stored unchanged.
        element.setAttribute("interval",String.valueOf(value));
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
        // The stored attribute name is "systemUserPassWord", spelled differently from the MBean
        // attribute name.
        return element.getAttribute("systemUserPassWord");
    }

    /**
     * Writes the same "systemUserPassWord" name that the getter reads, so the value round-trips;
     * renaming it in only one of the two methods would make the password read back as empty.
     */
    public void setSystemUserPassword(String value) throws Exception {
        element.setAttribute("systemUserPassWord", value);
        try {
            SingletonVars.integrationDom.save();
        } catch (Exception e) {
        }
    }

    /**
     * Interval's description is two localized strings joined as "first(second)", while
     * Pop3Server's description starts with the literal text pop3Server.
     */
    @Override
    protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
		// The descriptions are built from localized strings looked up with the language in the
		// "cLang" system property.
		return new MBeanAttributeInfo[] { new MBeanAttributeInfo("Interval",
				"int", I18NTools.getString(
						"com.garridex.calnero.management.asynmessageintegration.emailmessage", "I18N.171",
						System.getProperty("cLang"))
						+ "("
						+ I18NTools.getString(
								"com.garridex.calnero.management.asynmessageintegration.emailmessage",
								"I18N.164", System.getProperty("cLang")) + ")",
				true, true, false), new MBeanAttributeInfo("Pop3Server",
				"java.lang.String", "pop3Server"
						+ I18NTools.getString(
								"com.garridex.calnero.management.asynmessageintegration.emailmessage",
								"I18N.172", System.getProperty("cLang")), true,
				true, false), new MBeanAttributeInfo("SystemUserName",
				"java.lang.String", I18NTools.getString(
						"com.garridex.calnero.management.asynmessageintegration.emailmessage", "I18N.173",
						System.getProperty("cLang")), true, true, false),
				new MBeanAttributeInfo("SystemUserPassword",
						"java.lang.String",
						I18NTools
								.getString(
										"com.garridex.calnero.management.asynmessageintegration.emailmessage",
										"I18N.174", System.getProperty("cLang")),
						true, true, false) };
    }
    
    @Override
	protected String getMBeanDescription() {
		return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.emailmessage",
								"I18N.175", System.getProperty("cLang"));
	}
}
