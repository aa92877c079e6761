package com.garridex.calnero.message.util;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Finds the elements of the components in the DOM of config/integration.xml.
 */
public class XmlUtil {

	/**
	 * The first element below parent (depth first, through the "components" elements that
	 * AbstractComponent builds from) whose element name or role attribute is name; null when there
	 * is none.
	 */
	public static Element getSubComponentElement(Element parent, String name) {
		if (parent == null)
			return null;
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element e = (Element) n;
			// getAttribute gives "" when role is missing, so a non-empty name matches only by
			// element name. name must not be null, or this line throws. The search is depth first:
			// an element is checked before its descendants, and an earlier sibling's whole subtree
			// before later siblings.
			if (e.getNodeName().equals(name) || name.equals(e.getAttribute("role")))
				return e;
			Element found = getSubComponentElement(e, name);
			if (found != null)
				return found;
		}
		return null;
	}
}
