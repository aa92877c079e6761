/*
 * Exposes the MessageDir text of one XML configuration element as a readable and writable String
 * JMX attribute through mx4j's dynamic MBean base class. Each write saves the shared integration
 * document.
 */
package com.garridex.calnero.management.asynmessageintegration.jmsmessage;

import I18N.I18NTools;

import com.garridex.calnero.management.SingletonVars;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

import org.w3c.dom.Element;

public class JMSPersistenceManagerMBean extends AbstractDynamicMBean {
    private Element element;

    public JMSPersistenceManagerMBean(Element element) {
        super();
        this.element = element;
    }

    public String getMessageDir() throws Exception {
        // Unlike the integer MBeans there is no default; the value is the first child of the first
        // MessageDir descendant.
        return element.getElementsByTagName("MessageDir").item(0).getFirstChild().getNodeValue();
    }

    public void setMessageDir(String value) throws Exception {
        // Replaces only the existing text in place and never creates the tag, then saves the whole
        // integration document.
        element.getElementsByTagName("MessageDir").item(0).getFirstChild().setNodeValue(value);
        SingletonVars.integrationDom.save();
    }

    @Override
    protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
        // A single readable, writable String attribute whose name matches getMessageDir and
        // setMessageDir; its description is JMS plus text localized for cLang.
        return new MBeanAttributeInfo[]{new MBeanAttributeInfo("MessageDir",
                                                               "java.lang.String", "JMS" +
                                        I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.jmsmessage",
                                        "I18N.191",
                                        System.getProperty("cLang")), true, true, false)};
    }

    @Override
    protected String getMBeanDescription() {
        return "JMS" +
                I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.jmsmessage",
                                    "I18N.192",
                                    System.getProperty("cLang"));
    }
}
