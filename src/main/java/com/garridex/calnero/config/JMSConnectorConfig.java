/*
 * Edits a JMS connector's DOM element in place. The constructor caches the first Jndi child and
 * the WorkItemMessageNotif sub-element, and the setters write through those cached references.
 * setJndiAttributes swaps in a newly built Jndi element and updates the cache, so later
 * setJndiAttribute calls reach the new node.
 */
package com.garridex.calnero.config;

import java.util.Iterator;
import java.util.Properties;

import org.w3c.dom.Element;

public class JMSConnectorConfig
{
	private Element element;
	private Element jndi;
	/**
	 * May be null, in which case setWorkItemNotifDbrmi skips the write.
	 */
	private Element workitemnotif = null;
	
	public JMSConnectorConfig(Element element)
	{
		this.element = element;	
		workitemnotif = IntegerationDom.getSubComponentElement(element,
				"WorkItemMessageNotif");

		jndi = (Element)element.getElementsByTagName("Jndi").item(0);
	}

	public String getReceiveQueue()
	{
		return element.getElementsByTagName("ReceiveQueue").item(0).getFirstChild().getNodeValue();
	}

	public void setReceiveQueue(String queue)
	{
		element.getElementsByTagName("ReceiveQueue").item(0).getFirstChild().setNodeValue(queue);
	}	

	public void setJndiAttribute(String name, String value) throws Exception
	{
		jndi.setAttribute(name, value);
	}	

	public void setWorkItemNotifDbrmi(String url)
	{
		if( workitemnotif != null)
		{
			workitemnotif.setAttribute("dbrmi", url);
		}
	}	

	public void setJndiAttributes(Properties properties)
	{
		Element jndi = element.getOwnerDocument().createElement("Jndi");

		for(Iterator iterator = properties.keySet().iterator(); iterator.hasNext();)
		{
			String name = (String)iterator.next();

			jndi.setAttribute(name, properties.getProperty(name));
		}

		// This replaces the element rather than editing it, so any old Jndi attribute missing from
		// properties is dropped.
		element.replaceChild(jndi, this.jndi);
		this.jndi = jndi;
	}	
}
