/*
 * Exposes the sender's two intervals as read/write int JMX attributes, backed by the sender's DOM
 * configuration element. Getters parse the text of the first matching descendant element and
 * return the sender's defaults when none exists. Setters update that text or create the element,
 * then save the whole configuration through DomConfiguration. The sender reads these values only
 * in its config method, so a running sender keeps its old intervals.
 */
package com.garridex.calnero.message.jms;

import I18N.I18NTools;

import com.garridex.calnero.message.config.DomConfiguration;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class JMSMessageSenderMBean extends AbstractDynamicMBean {
	private Element element;

	public JMSMessageSenderMBean(Element element) {
		this.element = element;
	}

	public int getReconnectInterval() throws Exception {
		// getElementsByTagName searches all descendants, not only direct children, and the first
		// match wins.
		NodeList list = element.getElementsByTagName("ReconnectInterval");
		if (list.getLength() == 0)
			return JMSMessageSender.DEFAULT_RECONEECT_INTERVAL;

		// A non-numeric text value makes Integer.parseInt throw NumberFormatException to the
		// caller.
		String s = list.item(0).getFirstChild().getNodeValue();
		return Integer.parseInt(s);
	}

	public void setReconnectInterval(int v) throws Exception {

		NodeList list = element.getElementsByTagName("ReconnectInterval");
		Node node = null;
		// When the tag is absent, a new element holding a text node with the value is appended.
		if (list.getLength() == 0) {
			Element e = element.getOwnerDocument().createElement(
					"ReconnectInterval");
			node = element.getOwnerDocument().createTextNode(String.valueOf(v));
			e.appendChild(node);
			element.appendChild(e);
		} else {
			node = list.item(0).getFirstChild();
			node.setNodeValue(String.valueOf(v));
		}
		// The whole document is persisted on every set.
		DomConfiguration.instance().save();
	}

	public int getSendInterval() throws Exception {
		// Only the SendInterval tag is read here; the sender's fallback tag is not consulted.
		NodeList list = element.getElementsByTagName("SendInterval");
		if (list.getLength() == 0)
			return JMSMessageSender.DEFAULT_SEND_INTERVAL;

		String s = list.item(0).getFirstChild().getNodeValue();
		return Integer.parseInt(s);
	}

	public void setSendInterval(int v) throws Exception {

		NodeList list = element.getElementsByTagName("SendInterval");
		Node node = null;
		if (list.getLength() == 0) {
			Element e = element.getOwnerDocument().createElement(
					"SendInterval");
			node = element.getOwnerDocument().createTextNode(String.valueOf(v));
			e.appendChild(node);
			element.appendChild(e);
		} else {
			node = list.item(0).getFirstChild();
			node.setNodeValue(String.valueOf(v));
		}
		DomConfiguration.instance().save();
	}
	
	/**
	 * Both attributes are declared readable and writable with type int. The ReconnectInterval
	 * description is built from three localized strings, using the cLang system property as the
	 * language.
	 */
	protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
		return new MBeanAttributeInfo[] {
				new MBeanAttributeInfo(
						"ReconnectInterval",
						"int",
						I18NTools
						.getString("com.garridex.calnero.message.jms",
						"I18N.3",System.getProperty("cLang"))+"JMS"+I18NTools.getString("com.garridex.calnero.message.jms",
						"I18N.4",System.getProperty("cLang"))+"("+I18NTools.getString("com.garridex.calnero.message.jms",
						"I18N.5",System.getProperty("cLang"))+")",
						true, 
						true, 
						false),
						new MBeanAttributeInfo(
						"SendInterval",
						"int",
						I18NTools.getString("com.garridex.calnero.message.jms","I18N.9",System.getProperty("cLang")),
						true, 
						true, 
						false)
		};
	}

	protected String getMBeanDescription() {
		return "the  jms message sender";
	}
}
