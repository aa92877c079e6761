/*
 * Exposes one writable string attribute, MessageDir, as a JMX dynamic MBean. Its value is the text
 * of the first MessageDir descendant of a DOM element. The setter calls save on
 * SingletonVars.integrationDom after changing it.
 */
package com.garridex.calnero.management.asynmessageintegration.emailmessage;

import I18N.I18NTools;

import com.garridex.calnero.management.SingletonVars;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

import org.w3c.dom.Element;

public class EmailPersistenceManagerMBean extends AbstractDynamicMBean {
    private Element element;
    
    public EmailPersistenceManagerMBean(Element element){
        this.element=element;
    }
    
    public String getMessageDir() throws Exception {
        // Unlike EmailInvokeThreadMBean there is no default here: the MessageDir element and its
        // text child must already exist.
        return element.getElementsByTagName("MessageDir").item(0).getFirstChild().getNodeValue();
    }

    public void setMessageDir(String value) throws Exception {
        // Only replaces the existing text node's value and never creates the element, so the same
        // precondition as the getter applies.
        element.getElementsByTagName("MessageDir").item(0).getFirstChild().setNodeValue(value);
        SingletonVars.integrationDom.save();
    }

    @Override
    protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
		return new MBeanAttributeInfo[] { new MBeanAttributeInfo("MessageDir",
				"java.lang.String", "Email"
						+ I18NTools.getString(
								"com.garridex.calnero.management.asynmessageintegration.emailmessage",
								"I18N.167", System.getProperty("cLang")), true,
				true, false) };
    }

    @Override
	protected String getMBeanDescription() {
		return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.emailmessage",
								"I18N.168", System.getProperty("cLang"));
	}
}
