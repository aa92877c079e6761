/*
 * Exposes two integer sender settings, ReconnectInterval and SendInterval, stored under one XML
 * configuration element as JMX attributes through mx4j's dynamic MBean base class. Getters read
 * the first matching descendant tag's text and return 100000 when it is missing. Setters overwrite
 * that text, or append a new tag, in the live DOM and then save the shared integration document.
 * The attribute metadata reuses the receiver's localized ReconnectInterval description keys and
 * adds a localized SendInterval description, both looked up by the cLang system property.
 */
package com.garridex.calnero.management.asynmessageintegration.jmsmessage;

import I18N.I18NTools;

import com.garridex.calnero.management.SingletonVars;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class JMSMessageSenderMBean extends AbstractDynamicMBean {
    /**
     * Live node in the shared integration document that all accessors read and modify in place.
     */
    private Element element;

    public JMSMessageSenderMBean(Element element) {
        super();
        this.element = element;
    }

    public int getReconnectInterval() throws Exception {
        // getElementsByTagName searches every descendant, so item(0) is the first
        // ReconnectInterval in document order under element.
        NodeList nodes = element.getElementsByTagName("ReconnectInterval");
        if (nodes.getLength() == 0) {
            // The default is only reported; nothing is written until a setter runs.
            return 100000;
        } else {
            // Non-numeric text makes Integer.parseInt throw NumberFormatException, which the
            // method passes on.
            String v = nodes.item(0).getFirstChild().getNodeValue();
            return Integer.parseInt(v);
        }
    }

    public void setReconnectInterval(int value) throws Exception {
        NodeList nodes = element.getElementsByTagName("ReconnectInterval");
        Node node = null;
        // Example: with no tag, setReconnectInterval(15000) appends a ReconnectInterval element
        // with text 15000 as element's last child; otherwise only the existing first child's value
        // changes.
        if (nodes.getLength() == 0) {
            Element root = element.getOwnerDocument().createElement("ReconnectInterval");
            node = element.getOwnerDocument().createTextNode(String.valueOf(value));
            root.appendChild(node);
            element.appendChild(root);
        } else {
            node = nodes.item(0).getFirstChild();
            node.setNodeValue(String.valueOf(value));
        }
        // Saves the full integration document after each write, not just this element.
        SingletonVars.integrationDom.save();
    }

    public int getSendInterval() throws Exception {
        // Same lookup and 100000 fallback as getReconnectInterval, for the SendInterval tag.
        NodeList nodes = element.getElementsByTagName("SendInterval");
        if (nodes.getLength() == 0) {
            return 100000;
        } else {
            String v = nodes.item(0).getFirstChild().getNodeValue();
            return Integer.parseInt(v);
        }
    }

    public void setSendInterval(int value) throws Exception {
        NodeList nodes = element.getElementsByTagName("SendInterval");
        Node node = null;
        // Example: setSendInterval(500) on an element without the tag appends the tag with text
        // 500, and getSendInterval then returns 500.
        if (nodes.getLength() == 0) {
            Element root = element.getOwnerDocument().createElement("SendInterval");
            node = element.getOwnerDocument().createTextNode(String.valueOf(value));
            root.appendChild(node);
            element.appendChild(root);
        } else {
            node = nodes.item(0).getFirstChild();
            node.setNodeValue(String.valueOf(value));
        }
        SingletonVars.integrationDom.save();
    }

    @Override
    protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
        // Both entries are readable, writable and not is-style getters; the names and the int type
        // match the get/set pairs above.
        return new MBeanAttributeInfo[]{new MBeanAttributeInfo("ReconnectInterval", "int",
                                                               I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.jmsmessage",
                                        "I18N.183",
                                        System.getProperty("cLang")) +
                                        "JMS" +
                                        I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.jmsmessage",
                                        "I18N.184",
                                        System.getProperty("cLang")) + "(" +
                                        I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.jmsmessage",
                                        "I18N.180",
                                        System.getProperty("cLang")) + ")",
                                                               true, true, false),
                                        new MBeanAttributeInfo("SendInterval", "int",
                                        I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.jmsmessage",
                                        "I18N.189",
                                        System.getProperty("cLang")), true, true, false)};
    }

    @Override
    protected String getMBeanDescription() {
        // Literal JMS prefix plus localized text selected by the cLang system property.
        return "JMS" +
                I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.jmsmessage",
                                    "I18N.190",
                                    System.getProperty("cLang"));
    }
}
