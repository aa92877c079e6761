/*
 * Exposes the receiver's three integer settings as read-write JMX attributes, backed by text
 * children of its configuration element. Getters fall back to the JMSMessageReceiver defaults when
 * a child is absent. Setters either create the child with a text node or overwrite the first
 * match's text, and they save DomConfiguration after every write. A receiver that has already been
 * configured keeps the values it read in its config. Attribute descriptions come from I18N bundles
 * for the language named by the cLang system property.
 */
package com.garridex.calnero.message.jms;

import I18N.I18NTools;

import com.garridex.calnero.message.config.DomConfiguration;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class JMSMessageReceiverMBean extends AbstractDynamicMBean {

	private Element element;

	private Element jndi;

	public JMSMessageReceiverMBean(Element element) {
		this.element = element;
	}

	/**
	 * For example, <ReconnectInterval>30000</ReconnectInterval> returns 30000, and an absent
	 * element returns 100000. An element that exists must hold a text child with a decimal
	 * integer, or parsing throws.
	 */
	public int getReconnectInterval() throws Exception {
		NodeList list = element.getElementsByTagName("ReconnectInterval");
		if (list.getLength() == 0) {
			return JMSMessageReceiver.DEFAULT_RECONEECT_INTERVAL;
		}

		String s = list.item(0).getFirstChild().getNodeValue();
		return Integer.parseInt(s);
	}

	/**
	 * "" + v gives the decimal text, so 5 becomes "5". A missing element is appended as the last
	 * child of element.
	 */
	public void setReconnectInterval(int v) throws Exception {
		NodeList list = element.getElementsByTagName("ReconnectInterval");
		Node node = null;
		if (list.getLength() == 0) {
			Element e = element.getOwnerDocument().createElement(
					"ReconnectInterval");
			node = element.getOwnerDocument().createTextNode("" + v);
			e.appendChild(node);
			element.appendChild(e);
		} else {
			node = list.item(0).getFirstChild();
			node.setNodeValue("" + v);
		}
		DomConfiguration.instance().save();
	}

	/**
	 * Falls back to the same 100000 ms default that the receiver uses when the element is absent.
	 */
	public int getRetrievalInterval() throws Exception {
		NodeList list = element.getElementsByTagName("RetrievalInterval");
		if (list.getLength() == 0) {
			return JMSMessageReceiver.DEFAULT_RETRIEVAL_INTERVAL;
		}

		String s = list.item(0).getFirstChild().getNodeValue();
		return Integer.parseInt(s);
	}

	/**
	 * Creates or overwrites the RetrievalInterval text, the same way setReconnectInterval does.
	 */
	public void setRetrievalInterval(int v) throws Exception {
		NodeList list = element.getElementsByTagName("RetrievalInterval");
		Node node = null;
		if (list.getLength() == 0) {
			Element e = element.getOwnerDocument().createElement(
					"RetrievalInterval");
			node = element.getOwnerDocument().createTextNode("" + v);
			e.appendChild(node);
			element.appendChild(e);
		} else {
			node = list.item(0).getFirstChild();
			node.setNodeValue("" + v);
		}
		DomConfiguration.instance().save();
	}

	/**
	 * Returns 5 when the element is absent; otherwise the text is parsed as a decimal integer.
	 */
	public int getRetrievalCountOfAutoAcknowledge() throws Exception {
		NodeList list = element
				.getElementsByTagName("RetrievalCountOfAutoAcknowledge");
		if (list.getLength() == 0) {
			return JMSMessageReceiver.DEFAULT_RETRIEVAL_COUNT_OF_AUTOACK;
		}

		String s = list.item(0).getFirstChild().getNodeValue();
		return Integer.parseInt(s);
	}

	/**
	 * Creates or overwrites the RetrievalCountOfAutoAcknowledge text, then saves.
	 */
	public void setRetrievalCountOfAutoAcknowledge(int v) throws Exception {
		NodeList list = element
				.getElementsByTagName("RetrievalCountOfAutoAcknowledge");
		Node node = null;
		if (list.getLength() == 0) {
			Element e = element.getOwnerDocument().createElement(
					"RetrievalCountOfAutoAcknowledge");
			node = element.getOwnerDocument().createTextNode("" + v);
			e.appendChild(node);
			element.appendChild(e);
		} else {
			node = list.item(0).getFirstChild();
			node.setNodeValue("" + v);
		}
		DomConfiguration.instance().save();
	}

	/**
	 * Each attribute name matches a get/set pair above, and each is readable and writable. The
	 * descriptions join bundle strings with literal words such as JMS and RetrievalInterval.
	 */
	protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
		return new MBeanAttributeInfo[] {
				new MBeanAttributeInfo(
						"ReconnectInterval",
						"int",
						I18NTools.getString("com.garridex.calnero.message.jms", "I18N.3", System.getProperty("cLang"))+"JMS"+I18NTools.getString("com.garridex.calnero.message.jms", "I18N.4", System.getProperty("cLang"))+"("+I18NTools.getString("com.garridex.calnero.message.jms", "I18N.5", System.getProperty("cLang"))+")",
						true, true, false),
				new MBeanAttributeInfo(
						"RetrievalInterval",
						"int",
						I18NTools.getString("com.garridex.calnero.message.jms", "I18N.6", System.getProperty("cLang")),
						true, true, false),
				new MBeanAttributeInfo(
						"RetrievalCountOfAutoAcknowledge",
						"int",
						I18NTools.getString("com.garridex.calnero.message.jms", "I18N.7", System.getProperty("cLang"))+"RetrievalInterval"+I18NTools.getString("com.garridex.calnero.message.jms", "I18N.8", System.getProperty("cLang")),
						true, true, false)

		};
	}

	protected String getMBeanDescription() {
		return "the  jms message receiver";
	}

}
