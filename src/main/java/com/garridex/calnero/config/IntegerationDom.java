package com.garridex.calnero.config;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.garridex.calnero.message.config.DomConfiguration;

/**
 * A document of its own over config/integration.xml (setFile, getRoot, save as
 * DomConfiguration), for the configuration tool and the management beans.
 */
public class IntegerationDom extends DomConfiguration {

	/**
	 * The first element named name among the sub components of parent (the children of its
	 * "components" element, where it has one, else its own children), or null where there is none.
	 */
	public static Element getSubComponentElement(Element parent, String name) {
		// Looks for a "components" child first; asking for "components" itself skips that step, so
		// the recursion never goes more than one level deep.
		Element components = name.equals("components") ? null : getSubComponentElement(parent, "components");
		if (components != null)
			parent = components;
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name))
				return (Element) n;
		}
		return null;
	}
}
