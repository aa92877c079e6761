package com.garridex.calnero.lbcluster.config;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the direct child elements of the cluster's configuration files (LB.xml, LB_dbrmi.xml).
 */
public class XMLUtil {

	/**
	 * The first direct child element of parent with the given name, or null.
	 */
	public static Element getChildElement(Element parent, String name) {
		if (parent == null)
			return null;
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			// Names are matched exactly, including case and any prefix.
			if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name))
				return (Element) n;
		}
		return null;
	}

	/**
	 * All direct child elements of parent with the given name, in document order.
	 */
	public static List getChildElements(Element parent, String name) {
		List list = new ArrayList();
		// A null parent gives an empty list, never null.
		if (parent == null)
			return list;
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name))
				list.add(n);
		}
		return list;
	}

	/**
	 * The trimmed text of the first direct child element with the given name, or null when there
	 * is no such child.
	 */
	public static String getChildText(Element parent, String name) {
		Element child = getChildElement(parent, name);
		if (child == null)
			return null;
		StringBuffer sb = new StringBuffer();
		// Only the child's own text and CDATA nodes count. Text inside nested elements is left
		// out, and an empty child gives "".
		for (Node n = child.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE)
				sb.append(n.getNodeValue());
		}
		return sb.toString().trim();
	}
}
