/*
 * Exposes three integer receiver settings stored under one XML configuration element as JMX
 * attributes through mx4j's dynamic MBean base class. Each getter reads the text of the first
 * matching descendant tag and falls back to a fixed default when the tag is absent. The defaults
 * are 100000 for the two intervals and 5 for the auto-acknowledge count. Each setter overwrites
 * that text, or appends a new tag, in the live DOM and then saves the shared integration document.
 * The attribute metadata and description are assembled from localized strings chosen by the cLang
 * system property.
 */
package com.garridex.calnero.management.asynmessageintegration.jmsmessage;

import I18N.I18NTools;

import com.garridex.calnero.management.SingletonVars;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class JMSMessageReceiverMBean extends AbstractDynamicMBean {
    /**
     * Live node of the shared integration document; every accessor below works on it directly, so
     * a write here changes the document that is later saved.
     */
    private Element element;
    private Element jndi;

    public JMSMessageReceiverMBean(Element element) {
        super();
        this.element = element;
    }

    public int getReconnectInterval() throws Exception {
        // getElementsByTagName matches descendants at any depth in document order; item(0) picks
        // the first one.
        NodeList nodes = element.getElementsByTagName("ReconnectInterval");
        if (nodes.getLength() == 0) {
            // Absent tag yields 100000 without modifying the document.
            return 100000;
        } else {
            // Reads the first child's value, expected to be the text node; non-numeric text makes
            // Integer.parseInt throw NumberFormatException.
            String v = nodes.item(0).getFirstChild().getNodeValue();
            return Integer.parseInt(v);
        }
    }

    public void setReconnectInterval(int value) throws Exception {
        NodeList nodes = element.getElementsByTagName("ReconnectInterval");
        Node node = null;
        // Example: with no tag, setReconnectInterval(20000) appends a ReconnectInterval element
        // containing 20000 as the last child of element; with a tag, only its first child's value
        // is replaced.
        if (nodes.getLength() == 0) {
            Element root = element.getOwnerDocument().createElement("ReconnectInterval");
            node = element.getOwnerDocument().createTextNode(String.valueOf(value));
            root.appendChild(node);
            element.appendChild(root);
        } else {
            node = nodes.item(0).getFirstChild();
            node.setNodeValue(String.valueOf(value));
        }
        // Every successful set saves the whole integration document, so each attribute change
        // persists on its own.
        SingletonVars.integrationDom.save();
    }

    public int getRetrievalInterval() throws Exception {
        // Same lookup pattern as getReconnectInterval, for the RetrievalInterval tag.
        NodeList nodes = element.getElementsByTagName("RetrievalInterval");
        if (nodes.getLength() == 0) {
            return 100000;
        } else {
            String v = nodes.item(0).getFirstChild().getNodeValue();
            return Integer.parseInt(v);
        }
    }

    public void setRetrievalInterval(int value) throws Exception {
        // Same create-or-overwrite-then-save sequence as setReconnectInterval, for
        // RetrievalInterval.
        NodeList nodes = element.getElementsByTagName("RetrievalInterval");
        Node node = null;
        if (nodes.getLength() == 0) {
            Element root = element.getOwnerDocument().createElement("RetrievalInterval");
            node = element.getOwnerDocument().createTextNode(String.valueOf(value));
            root.appendChild(node);
            element.appendChild(root);
        } else {
            node = nodes.item(0).getFirstChild();
            node.setNodeValue(String.valueOf(value));
        }
        SingletonVars.integrationDom.save();
    }

    public int getRetrievalCountOfAutoAcknowledge() throws Exception {
        NodeList nodes = element.getElementsByTagName("RetrievalCountOfAutoAcknowledge");
        if (nodes.getLength() == 0) {
            // This default differs from the others: an absent RetrievalCountOfAutoAcknowledge tag
            // reads as 5, not 100000.
            return 5;
        } else {
            String v = nodes.item(0).getFirstChild().getNodeValue();
            return Integer.parseInt(v);
        }
    }

    public void setRetrievalCountOfAutoAcknowledge(int value) throws Exception {
        NodeList nodes = element.getElementsByTagName("RetrievalCountOfAutoAcknowledge");
        Node node = null;
        // Example: with no tag, setRetrievalCountOfAutoAcknowledge(10) appends the tag with text
        // 10, after which the getter returns 10 instead of 5.
        if (nodes.getLength() == 0) {
            Element root = element.getOwnerDocument().createElement("RetrievalCountOfAutoAcknowledge");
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
        // Each entry is readable, writable and not an is-style getter; the three attribute names
        // and the int type match the get/set pairs above.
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
                                        new MBeanAttributeInfo("RetrievalInterval", "int",
                                        I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.jmsmessage",
                                        "I18N.185",
                                        System.getProperty("cLang")), true, true, false),
                                        new MBeanAttributeInfo("RetrievalCountOfAutoAcknowledge",
                                                               "int",
                                                               I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.jmsmessage",
                                        "I18N.186",
                                        System.getProperty("cLang")) +
                                        "RetrievalInterval" +
                                        I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.jmsmessage",
                                        "I18N.187",
                                        System.getProperty("cLang")), true, true, false)};
    }

    @Override
    protected String getMBeanDescription() {
        // The description is the literal prefix JMS plus localized text for the cLang language.
        return "JMS" +
                I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.jmsmessage",
                                    "I18N.188",
                                    System.getProperty("cLang"));
    }
}
