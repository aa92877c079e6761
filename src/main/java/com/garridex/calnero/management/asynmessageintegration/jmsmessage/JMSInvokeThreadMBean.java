/*
 * Exposes two integer settings stored under one XML configuration element as JMX attributes, using
 * mx4j's dynamic MBean base class. Getters read the text of the first matching descendant tag and
 * return 100000 when the tag is absent. Setters overwrite that text, or create the tag when it is
 * missing, in the same live DOM and then save the shared integration document.
 * createMBeanAttributeInfo and getMBeanDescription describe the attributes to JMX clients with
 * text looked up by key and the cLang system property.
 */
package com.garridex.calnero.management.asynmessageintegration.jmsmessage;

import I18N.I18NTools;

import com.garridex.calnero.management.SingletonVars;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class JMSInvokeThreadMBean extends AbstractDynamicMBean {
    /**
     * Live node inside the shared integration document, not a copy; getters read it and setters
     * edit it in place.
     */
    private Element element;

    public JMSInvokeThreadMBean(Element element) {
        super();
        this.element = element;
    }

    public int getReconnectInterval() throws Exception {
        // getElementsByTagName searches all descendants in document order, so item(0) is the first
        // ReconnectInterval anywhere under element, not only a direct child.
        NodeList nodes = element.getElementsByTagName("ReconnectInterval");
        if (nodes.getLength() == 0) {
            // The default is only returned, never written back; the tag appears only after a
            // setter call.
            return 100000;
        } else {
            // Integer.parseInt throws NumberFormatException on blank or non-numeric text, and that
            // exception propagates to the JMX caller.
            String v = nodes.item(0).getFirstChild().getNodeValue();
            return Integer.parseInt(v);
        }
    }

    public void setReconnectInterval(int value) throws Exception {
        NodeList nodes = element.getElementsByTagName("ReconnectInterval");
        Node node = null;
        // Example: with no tag present, setReconnectInterval(30000) appends a ReconnectInterval
        // element holding the text 30000 as element's last child, and a later get returns 30000.
        if (nodes.getLength() == 0) {
            Element root = element.getOwnerDocument().createElement("ReconnectInterval");
            node = element.getOwnerDocument().createTextNode(String.valueOf(value));
            root.appendChild(node);
            element.appendChild(root);
        } else {
            node = nodes.item(0).getFirstChild();
            node.setNodeValue(String.valueOf(value));
        }
        // Saves the whole integration document after each single attribute write.
        SingletonVars.integrationDom.save();
    }

    public int getWaitDuration() throws Exception {
        NodeList nodes = element.getElementsByTagName("WaitDuration");
        if (nodes.getLength() == 0) {
            return 100000;
        } else {
            String v = nodes.item(0).getFirstChild().getNodeValue();
            return Integer.parseInt(v);
        }
    }

    public void setWaitDuration(int value) throws Exception {
        // Same create-or-overwrite-then-save sequence as setReconnectInterval, using the
        // WaitDuration tag.
        NodeList nodes = element.getElementsByTagName("WaitDuration");
        Node node = null;
        if (nodes.getLength() == 0) {
            Element root = element.getOwnerDocument().createElement("WaitDuration");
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
        // The booleans mean readable, writable and not an is-style getter; the names and the int
        // type match the get/set pairs above.
        return new MBeanAttributeInfo[]{new MBeanAttributeInfo("ReconnectInterval", "int",
                                                               I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.jmsmessage",
                                        "I18N.179",
                                        System.getProperty("cLang")) + "(" +
                                        I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.jmsmessage",
                                        "I18N.180",
                                        System.getProperty("cLang")) + ")",
                                                               true, true, false),
                                        new MBeanAttributeInfo("WaitDuration", "int",
                                        "JMS" +
                                        I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.jmsmessage",
                                        "I18N.181",
                                        System.getProperty("cLang")), true, true, false)};
    }

    @Override
    protected String getMBeanDescription() {
        // The description is the literal prefix JMS followed by text looked up for the language in
        // the cLang system property.
        return "JMS" +
                I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.jmsmessage",
                                    "I18N.182",
                                    System.getProperty("cLang"));
    }
}
