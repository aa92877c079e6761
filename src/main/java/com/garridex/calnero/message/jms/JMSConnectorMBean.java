/*
 * Exposes the JMS connector's configuration element over JMX. It reads and writes the ReceiveQueue
 * and factory-name text values, plus the Jndi element's attributes, directly in the DOM. After
 * every change it saves the whole DomConfiguration. A JMSConnector that has already been
 * configured keeps the values it read in config, because its lookups use its own fields. The
 * element must contain the named children, each with a text child, and a Jndi element.
 */
package com.garridex.calnero.message.jms;

import com.garridex.calnero.message.config.DomConfiguration;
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
	private Element element;

	private Element jndi;

	private JMSConnector connector;

	public JMSConnectorMBean(Element element) {
		this.element = element;

		// Takes the first Jndi descendant; the Jndi operations below need this element.
		jndi = (Element) element.getElementsByTagName("Jndi").item(0);
	}

	/**
	 * getElementsByTagName searches all descendants and returns the first match in document order,
	 * so a nested element with the same tag name elsewhere could be the one read.
	 */
	public String getReceiveQueue() throws Exception {
		return element.getElementsByTagName("ReceiveQueue").item(0)
				.getFirstChild().getNodeValue();
	}

	/**
	 * Replaces only the existing text node; it does not create a missing element.
	 */
	public void setReceiveQueue(String v) throws Exception {
		element.getElementsByTagName("ReceiveQueue").item(0).getFirstChild()
				.setNodeValue(v);
		DomConfiguration.instance().save();
	}

	public String getQueueConnectionFactoryName() throws Exception {
		return element.getElementsByTagName("QueueConnectionFactoryName")
				.item(0).getFirstChild().getNodeValue();
	}

	public void setQueueConnectionFactoryName(String v) throws Exception {
		element.getElementsByTagName("QueueConnectionFactoryName").item(0)
				.getFirstChild().setNodeValue(v);
		DomConfiguration.instance().save();
	}

	public String getTopicConnectionFactoryName() throws Exception {
		return element.getElementsByTagName("TopicConnectionFactoryName")
				.item(0).getFirstChild().getNodeValue();
	}

	public void setTopicConnectionFactoryName(String v) throws Exception {
		element.getElementsByTagName("TopicConnectionFactoryName").item(0)
				.getFirstChild().setNodeValue(v);
		DomConfiguration.instance().save();
	}

	/**
	 * Adds the attribute or overwrites it, then saves the configuration right away.
	 */
	public void setJndiAttribute(String name, String value) throws Exception {
		jndi.setAttribute(name, value);
		DomConfiguration.instance().save();
	}

	public void removeJndiAttribute(String name) throws Exception {
		jndi.removeAttribute(name);
		DomConfiguration.instance().save();
	}

	/**
	 * Renders each attribute as one string. For example, attribute a with value b gives a = "b".
	 * The order follows the DOM attribute map.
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
	 * Only the Jndi attribute edits are operations. The three names are exposed as writable
	 * attributes instead.
	 */
	protected MBeanOperationInfo[] createMBeanOperationInfo() {
		return new MBeanOperationInfo[] {
				new MBeanOperationInfo(
						"setJndiAttribute",
						"set an Attribute",
						new MBeanParameterInfo[] {
								new MBeanParameterInfo("name", "java.lang.String",
										"name"),
								new MBeanParameterInfo("value",
										"java.lang.String", "value") },
						"void", MBeanOperationInfo.ACTION),

				new MBeanOperationInfo(
						"removeJndiAttribute",
						"remove an Attribute",
						new MBeanParameterInfo[] { new MBeanParameterInfo(
								"name", "java.lang.String", "name") }, "void",
						MBeanOperationInfo.ACTION) };

	}

	/**
	 * Each name matches a get/set pair above. JndiAttributes is read-only, so it maps to
	 * getJndiAttributes alone.
	 */
	protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
		return new MBeanAttributeInfo[] {

				new MBeanAttributeInfo("ReceiveQueue", String.class.getName(),
						"The ReceiveQueue name", true, true, false),

				new MBeanAttributeInfo(
						"JndiAttributes",
						"java.util.List",
						"The Jndi Attributes used to connect a JMSServer ",
						true, false, false),
				new MBeanAttributeInfo("QueueConnectionFactoryName", String.class
						.getName(), "The QueueConnectionFactoryName", true, true, false),
				new MBeanAttributeInfo("TopicConnectionFactoryName", String.class
						.getName(), "The TopicConnectionFactoryName", true, true, false)

		};
	}

	protected String getMBeanDescription() {
		return "the  jms connector";
	}

	public JMSConnector getConnector() {
		return connector;
	}

	public void setConnector(JMSConnector connector) {
		this.connector = connector;
	}

	/**
	 * Scans only direct children, unlike the tag lookups above. It first finds the child named
	 * components, then the component element whose role attribute is PersistenceManager. Every
	 * component element it visits must have a role attribute.
	 */
	public Element getPersistenceManageElement() {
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
			if (node instanceof Element
					&& node.getNodeName().equals("component")) {
				String role = node.getAttributes().getNamedItem("role")
						.getNodeValue();
				if ("PersistenceManager".equals(role))
					break;
			}
		}

		return (Element) node;
	}

	public Element getElement() {
		return element;
	}

}
