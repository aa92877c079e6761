/*
 * Exposes one JMS connector's XML configuration element as a JMX dynamic MBean, so a console can
 * read and edit it. Getters read text or attributes from the element or its first Jndi child.
 * Every DOM-changing setter then calls SingletonVars.integrationDom.save() to persist the shared
 * document. The create* methods describe the attributes and operations that the mx4j base class
 * publishes. ServiceStatus reports the static JMSConnector.started flag rather than anything in
 * the element.
 */
package com.garridex.calnero.management.asynmessageintegration;

import I18N.I18NTools;

import com.garridex.calnero.management.SingletonVars;
import com.garridex.calnero.message.jms.JMSConnector;
import mx4j.AbstractDynamicMBean;

import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class JMSConnectorMBean extends AbstractDynamicMBean {
	/**
	 * Connector configuration element; every getter and setter reads or edits it in place, so
	 * changes are visible to other holders of the same DOM.
	 */
	private Element element;
	/**
	 * First descendant named Jndi, cached once at construction; the Jndi attribute methods fail
	 * with NullPointerException if the element has none.
	 */
	private Element jndi;
	/**
	 * Runtime connector object; it is not stored in the DOM, only held here.
	 */
	private JMSConnector connector;

	/**
	 * The Jndi lookup happens here, so the element must be fully built before construction.
	 */
	public JMSConnectorMBean(Element element) {
		this.element = element;
		jndi = (Element) element.getElementsByTagName("Jndi").item(0);
		
	}

	/**
	 * getElementsByTagName searches all descendants, and the first match in document order wins.
	 * The match must have a child node (normally its text), or getFirstChild() returns null and
	 * this throws.
	 */
	public String getReceiveQueue() throws Exception {
		return element.getElementsByTagName("ReceiveQueue").item(0)
				.getFirstChild().getNodeValue();
	}

	/**
	 * Overwrites the existing text node rather than adding one, so an empty ReceiveQueue element
	 * throws here before anything is saved.
	 */
	public void setReceiveQueue(String value) throws Exception {
		element.getElementsByTagName("ReceiveQueue").item(0).getFirstChild()
				.setNodeValue(value);
		SingletonVars.integrationDom.save();
	}

	public String getQueueConnectionFactoryName() throws Exception {
		return element.getElementsByTagName("QueueConnectionFactoryName")
				.item(0).getFirstChild().getNodeValue();
	}

	public void setQueueConnectionFactoryName(String value) throws Exception {
		element.getElementsByTagName("QueueConnectionFactoryName").item(0)
				.getFirstChild().setNodeValue(value);
		SingletonVars.integrationDom.save();
	}

	public String getTopicConnectionFactoryName() throws Exception {
		return element.getElementsByTagName("TopicConnectionFactoryName")
				.item(0).getFirstChild().getNodeValue();
	}

	public void setTopicConnectionFactoryName(String value) throws Exception {
		element.getElementsByTagName("TopicConnectionFactoryName").item(0)
				.getFirstChild().setNodeValue(value);
		SingletonVars.integrationDom.save();
	}

	/**
	 * Adds or replaces one attribute on the Jndi element. Setting url to x twice leaves a single
	 * url="x".
	 */
	public void setJndiAttribute(String name, String value) throws Exception {
		jndi.setAttribute(name, value);
		SingletonVars.integrationDom.save();
	}

	public void removeJndiAttribute(String name) throws Exception {
		jndi.removeAttribute(name);
		SingletonVars.integrationDom.save();
	}

	/**
	 * Builds display strings such as url = "x" for an attribute url with value x. The order
	 * follows the DOM implementation's NamedNodeMap, not the source file.
	 */
	public List getJndiAttributes() throws Exception {
		NamedNodeMap map = jndi.getAttributes();
		List list = new ArrayList();
		for (int i = 0; i < map.getLength(); i++) {
			Node node = map.item(i);
			list.add(node.getNodeName() + " = \"" + node.getNodeValue() + "\"");
		}
		return list;
	}

	/**
	 * Declares the two Jndi operations. Each name and signature matches a public method of this
	 * class, with String parameters and a void return, and each description joins two I18N strings
	 * around the literal jndi.
	 */
	protected MBeanOperationInfo[] createMBeanOperationInfo() {
		return new MBeanOperationInfo[] {
				new MBeanOperationInfo("setJndiAttribute",
						I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.125",System.getProperty("cLang"))+"jndi"+I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.126",System.getProperty("cLang")),
						new MBeanParameterInfo[] {
							new MBeanParameterInfo("name", "java.lang.String",
									"name"),
							new MBeanParameterInfo("value", "java.lang.String",
									"value") }, "void",
						MBeanOperationInfo.ACTION),
				new MBeanOperationInfo("removeJndiAttribute",I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.127",System.getProperty("cLang"))+"jndi"+I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.126",System.getProperty("cLang")),
						new MBeanParameterInfo[] { new MBeanParameterInfo(
								"name", "java.lang.String", "name") }, "void",
						MBeanOperationInfo.ACTION) };
	}

	/**
	 * Each entry's name matches a getX or setX method here. The three booleans are readable,
	 * writable and is-getter. JndiAttributes and ServiceStatus are read-only, and Enable is typed
	 * boolean to match getEnable/setEnable.
	 */
	protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
		return new MBeanAttributeInfo[] {
				new MBeanAttributeInfo(
						"ReceiveQueue",
						String.class.getName(),
						"JMS"+I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.128",System.getProperty("cLang")),
						true, true, false),
						new MBeanAttributeInfo("JndiAttributes",
								"java.util.List", I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.129",System.getProperty("cLang"))+"JMS"+I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.130",System.getProperty("cLang"))+"JNDI"+I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.126",System.getProperty("cLang")), true,
								false, false),
						new MBeanAttributeInfo("QueueConnectionFactoryName",
								String.class.getName(), I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.131",System.getProperty("cLang")), true, true,
								false),
				new MBeanAttributeInfo("TopicConnectionFactoryName", String.class
						.getName(), I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.132",System.getProperty("cLang")),true, true, false),
				new MBeanAttributeInfo(
						"ServiceStatus",
						"java.lang.String",
						I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.133",System.getProperty("cLang")),
						true, false, false),
				new MBeanAttributeInfo(
						"Enable",
						"boolean",
						I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.134",System.getProperty("cLang"))+"JMS"+I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.135",System.getProperty("cLang")),
						true, true, false)
								};
	}

	protected String getMBeanDescription() {
		return "JMS"+I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.136",System.getProperty("cLang"));
	}

	/**
	 * Reads a static flag, so every instance reports the same status whichever element it wraps.
	 */
	public String getServiceStatus() {
		if (JMSConnector.started)
			return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.137",System.getProperty("cLang"));
		return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.138",System.getProperty("cLang"));
	}

	/**
	 * DOM getAttribute returns an empty string for a missing attribute. Only the exact text true
	 * enables, so "TRUE" or a missing attribute gives false.
	 */
	public boolean getEnable() throws Exception {
		String enable = element.getAttribute("enable");
		if (enable != null && enable.equals("true"))
			return true;
		else
			return false;
	}

	/**
	 * Writes "true" or "false", which getEnable reads back exactly.
	 */
	public void setEnable(boolean enable) throws Exception {
		element.setAttribute("enable", String.valueOf(enable));
		SingletonVars.integrationDom.save();
	}

	public JMSConnector getConnector() {
		return connector;
	}

	/**
	 * Any exception from the save is discarded, so this setter never throws.
	 */
	public void setConnector(JMSConnector connector) {
		this.connector = connector;
		try {
			SingletonVars.integrationDom.save();
		} catch (Exception e) {
		}
	}

	/**
	 * Runs a two-stage search: first the direct child named components, then its component child
	 * whose role attribute is PersistenceManager. Both loops depend on break leaving node on the
	 * match.
	 */
	public Element getPersistenceManageElement() {
		// components / component, where role="PersistenceManager"
		NodeList list = element.getChildNodes();
		Node node = null;
		for (int i = 0; i < list.getLength(); i++) {
			node = list.item(i);
			if (node.getNodeName().equals("components"))
				break;
		}
		list = node.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			node = list.item(i);
			if (node instanceof Element && node.getNodeName().equals("component")) {
				String role = node.getAttributes().getNamedItem("role").getNodeValue();
				if ("PersistenceManager".equals(role))
					break;
			}
		}
		return (Element)node;
	}

	public Element getElement() {
		return element;
	}
}
