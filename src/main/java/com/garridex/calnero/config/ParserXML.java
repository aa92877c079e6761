package com.garridex.calnero.config;

import I18N.I18NTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class ParserXML {
	private static boolean flag = false;
	/**
	 * Static, so every ParserXML instance shares this one buffer. Each write path clears it before
	 * serializing, so two instances writing at the same time would mix their output.
	 */
	private static String XMLContent = "";
	private String result = "";
	private Document document = null;
	private String fileName;
	/**
	 * getElement(String,String,String) clears this field before searching and returns it when
	 * nothing matches.
	 */
	private String elementValue = " ";

	public ParserXML(String sourcePath) throws org.xml.sax.SAXException,
			java.io.IOException {
		fileName = sourcePath;
	}

	public void parserXML() throws org.xml.sax.SAXException,
			java.io.IOException {
		// The file is parsed only once and the tree is cached. Setting document to null forces the
		// next call to read the file again.
		if (document == null) {
			DOMParser parser = new DOMParser();
			parser.parse(fileName);
			document = parser.getDocument();
		}
	}

	/**
	 * Appends the node and everything under it to XMLContent without clearing it first, so callers
	 * reset XMLContent beforehand. Ampersands, less-than signs and quotes in attribute values and
	 * text are written as entity references. Node types
	 * with no case here, such as comments and doctype, are left out.
	 */
	public void saveDOMTree(Node node) {
		int type = node.getNodeType();
		switch (type) {
		case Node.ELEMENT_NODE: {
			XMLContent += "<";
			XMLContent += node.getNodeName();
			NamedNodeMap attrs = node.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++) {
				Node attr = attrs.item(i);
				XMLContent += new StringBuffer(" ").append(attr.getNodeName())
						.append("=\"").append(escapeXML(attr.getNodeValue())).append("\"");
			}
			XMLContent += ">";
			NodeList children = node.getChildNodes();
			if (children != null) {
				int len = children.getLength();
				for (int i = 0; i < len; i++) {
					saveDOMTree(children.item(i));
				}
			}
			break;
		}
		case Node.TEXT_NODE: {
			XMLContent += escapeXML(node.getNodeValue());
			break;
		}
		case Node.CDATA_SECTION_NODE: {
			XMLContent += "<![CDATA[";
			XMLContent += node.getNodeValue();
			XMLContent += "]]>";
			break;
		}
		case Node.ENTITY_REFERENCE_NODE: {
			XMLContent += "&";
			XMLContent += node.getNodeName();
			XMLContent += ";";
			break;
		}
		case Node.PROCESSING_INSTRUCTION_NODE: {
			XMLContent += "<?";

			XMLContent += node.getNodeName();
			String data = node.getNodeValue();
			XMLContent += " ";
			XMLContent += data;
			XMLContent += "?>";
			break;
		}
		case Node.DOCUMENT_NODE: {
			// The declared encoding comes from the i18n bundle, and saveDOMToFile encodes the
			// bytes with the same charset.
			XMLContent += "<?xml version=\"1.0\" encoding=\"" + I18NTools.getString("com.garridex.calnero.config","i18n.charset") + "\"?>\n";
			saveDOMTree(((Document) node).getDocumentElement());
			break;
		}
		}
		// The closing tag is written after the switch, so it follows the recursively written
		// children.
		if (type == Node.ELEMENT_NODE) {
			XMLContent += "</";
			XMLContent += node.getNodeName();
			XMLContent += ">";
		}
	}

	private static String escapeXML(String text) {
		if (text == null)
			return null;
		return text.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll("\"", "&quot;");
	}

	public void parseAndSave(String uri) throws org.xml.sax.SAXException,
			java.io.IOException {
		// Only fills XMLContent; the uri argument is never used.
		parserXML();
		if (document != null) {
			this.saveDOMTree(document);
		}
	}

	/**
	 * This method is used to add a child element to the first node which has
	 * been named nodeName.
	 * 
	 * if already exist a element that has the same name with name , then false
	 * will be returned.
	 * 
	 * @param nodeName:
	 *            The name of the parent node.
	 * @param name:
	 *            the tag of the element to be added.
	 * @param value:
	 *            the value of the element to be added between the begin tag and
	 *            the end tag.
	 * @return true:success false failed.
	 */
	public boolean addElement(String nodeName, String name, String value)
			throws org.xml.sax.SAXException, java.io.IOException {
		parserXML();
		// Only the first element with this tag, in document order, gets the new child.
		NodeList nodeList = document.getElementsByTagName(nodeName);
		if (nodeList.getLength() == 0) {
			System.out.println(I18NTools.getString("com.garridex.calnero.config", "I18N.6") + "DOM Tree" + I18NTools.getString("com.garridex.calnero.config", "I18N.7") + nodeName
					+ I18NTools.getString("com.garridex.calnero.config", "I18N.8"));
			return false;
		}
		Node node = nodeList.item(0);
		nodeList = node.getChildNodes();
		// The check starts at index 1, so the first child is not compared against name.
		for (int i = 1; i < nodeList.getLength(); i++) {
			if (nodeList.item(i).getNodeName().toString().equals(name)) {
				System.out.println(name
						+ I18NTools.getString("com.garridex.calnero.config", "I18N.9"));
				return false;
			}
		}
		Node newChild = document.createElement(name);
		String space = "";
		// Indentation is one unit per ancestor. Under root, with root and document as ancestors,
		// that is 12 spaces here, and the trailing text takes off 2 for 10. Nodes from
		// getElementsByTagName always have a parent, so space is never shorter than 2.
		Node parent = node.getParentNode();
		while (parent != null) {
			space = space + "      ";
			parent = parent.getParentNode();
		}
		node.appendChild(document.createTextNode(space));
		node.appendChild(newChild);
		node.appendChild(document.createTextNode("  " + "\n"));
		// Keeps the closing tag of node on its own indented line after the new child.
		node.appendChild(document.createTextNode(space.substring(0,
				space.length() - 2)));
		Text tn = document.createTextNode(value);
		newChild.appendChild(tn);

		// The tree is written to the file, then dropped and parsed again, so the cache matches
		// what is on disk.
		XMLContent = "";
		this.saveDOMTree(document);
		saveDOMToFile();
		document = null;
		parserXML();

		return true;
	}

	/**
	 * This method is used to add the element to the parent node which has been
	 * named nodeName.
	 * 
	 * @param nodeName:
	 *            The name of the parent node.optional value can not be null.
	 * @param elementName:
	 *            the tag of the element to be added.Mandatory value can not be
	 *            null
	 * @param value:
	 *            the value of the element to be added between the begin tag and
	 *            the end tag. Optional value can be null.
	 * @param propertyList:
	 *            the property of the element. Optional value can be null.
	 * @return "3" success "0"failure,can't find node's nodeName "1"failure
	 *         already existing the same name.
	 */

	public String addElement(String nodeName, String elementName, String value,
			HashMap propertyList) throws org.xml.sax.SAXException,
			java.io.IOException {
		parserXML();
		NodeList nodeList = document.getElementsByTagName(nodeName);
		if (nodeList.getLength() == 0) {
			result = "0";
			return result;
		}
		Node node = nodeList.item(0);
		nodeList = node.getChildNodes();
		// Only direct children are compared. A match returns "1" with nothing changed.
		for (int i = 0; i < nodeList.getLength(); i++) {
			if (nodeList.item(i).getNodeName().equals(elementName)) {
				result = "1";
				return result;
			}
		}
		Element newChild = document.createElement(elementName);
		String propertyName = "";
		String propertyValue = "";
		// Keys are turned into strings and then used to look up the value, so each key should be a
		// String for get to find its entry.
		Set proList = propertyList == null ? Collections.EMPTY_SET : propertyList.keySet();
		Object[] listKeys = proList.toArray();
		for (int i = 0; i < listKeys.length; i++) {
			propertyName = listKeys[i].toString();
			propertyValue = propertyList.get(propertyName).toString();
			newChild.setAttribute(propertyName, propertyValue);
		}
		String space = "";
		Node parent = node.getParentNode();
		while (parent != null) {
			// Four spaces per ancestor here, against six in addElement(String,String,String).
			space = space + "    ";
			parent = parent.getParentNode();
		}
		node.appendChild(document.createTextNode(space));
		node.appendChild(newChild);
		node.appendChild(document.createTextNode("  " + "\n"));
		node.appendChild(document.createTextNode(space.substring(0,
				space.length() - 2)));
		Text tn = document.createTextNode(value);
		newChild.appendChild(tn);

		XMLContent = "";
		this.saveDOMTree(document);
		saveDOMToFile();
		document = null;
		parserXML();

		result = "3";
		return result;
	}

	/**
	 * This method is used to add the element to the parent node which is under
	 * the specified system node and has been named systemNodeName.
	 * 
	 * @param systemName:The
	 *            system node's name.To distinguish the different system elements.
	 * @param systemNodeName:
	 *            The name of the parent node.optional value can not be null.
	 * @param elementName:
	 *            the tag of the element to be added.Mandatory value can not be
	 *            null
	 * @param value:
	 *            the value of the element to be added between the begin tag and
	 *            the end tag. Optional value can be null.
	 * @param propertyTypeList:
	 *            the property of the element. Optional value can be null.
	 * @return "3" success "2"failure,can't find node's systemNodeName
	 *         "1"failure already existing the same name.
	 */
	public String addElement(String systemName, String systemNodeName,
			String elementName, String value, HashMap propertyTypeList)
			throws org.xml.sax.SAXException, java.io.IOException {
		parserXML();
		NodeList nodeList = document.getElementsByTagName(systemNodeName);
		if (nodeList.getLength() == 0) {
			result = "2";
			return result;
		}
		Node node = nodeList.item(0);
		// Picks the first systemNodeName element whose parent is named systemName. If none
		// matches, "0" is returned and nothing is added.
		for (int i = 0; i < nodeList.getLength(); i++) {
			node = nodeList.item(i);
			if (node.getParentNode().getNodeName().equals(systemName))
				break;
			else if (i >= nodeList.getLength() - 1) {
				result = "0";
				return result;
			}
		}
		nodeList = node.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			if (nodeList.item(i).getNodeName().equals(elementName)) {
				result = "1";
				return result;
			}
		}
		Element newChild = document.createElement(elementName);
		String propertyName = "";
		String propertyValue = "";
		Set proList = propertyTypeList == null ? Collections.EMPTY_SET : propertyTypeList.keySet();
		Object[] listKeys = proList.toArray();
		for (int i = 0; i < listKeys.length; i++) {
			propertyName = listKeys[i].toString();
			propertyValue = propertyTypeList.get(propertyName).toString();
			newChild.setAttribute(propertyName, propertyValue);
		}
		String space = "";
		Node parent = node.getParentNode();
		while (parent != null) {
			space = space + "    ";
			parent = parent.getParentNode();
		}
		node.appendChild(document.createTextNode(space));
		node.appendChild(newChild);
		// Unlike the other overloads, only a newline is added after the new child.
		node.appendChild(document.createTextNode("\n"));
		node.appendChild(document.createTextNode(space.substring(0,
				space.length() - 2)));
		Text tn = document.createTextNode(value);
		newChild.appendChild(tn);
		XMLContent = "";
		this.saveDOMTree(document);
		saveDOMToFile();
		document = null;
		parserXML();
		result = "3";
		return result;
	}

	/**
	 * This method is used to modify the values of the children of the node
	 * which has been named nodeName.
	 * 
	 * Every child whose name is a key of element gets the mapped value as its
	 * text.
	 * 
	 * @param nodeName:
	 *            Mandatory the node that to be modified.
	 * @param element:
	 *            Mandatory the values of the children that are to be modified.
	 * @return true:success false failed.
	 */
	public boolean modifyNode(String nodeName, HashMap element)
			throws org.xml.sax.SAXException, java.io.IOException {
		parserXML();
		NodeList nodeList = document.getElementsByTagName(nodeName);
		if (nodeList.getLength() == 0) {
			System.out.println(I18NTools.getString("com.garridex.calnero.config", "I18N.6") + "DOM Tree" + I18NTools.getString("com.garridex.calnero.config", "I18N.7") + nodeName
					+ I18NTools.getString("com.garridex.calnero.config", "I18N.8"));
			return false;
		}
		// Only the first element with this tag is edited, and only its direct children.
		Node node = nodeList.item(0);
		nodeList = node.getChildNodes();
		if (nodeList.getLength() == 0) {
			System.out.println(I18NTools.getString("com.garridex.calnero.config", "I18N.10"));
			return false;
		}
		String children = "";
		int temp = 0;
		temp = nodeList.getLength();
		for (int i = 0; i < temp; i++) {
			node = nodeList.item(i);
			children = node.getNodeName().toString();
			if (element.containsKey(children)) {
				// Only the first child is removed. If an element holds several text nodes, the new
				// text joins the ones that remain.
				Element e = (Element) node;
				Node tnode = e.getFirstChild();
				if (tnode != null) {
					e.removeChild(tnode);
				}
				tnode = document.createTextNode(element.get(children)
						.toString());
				e.appendChild(tnode);
			}

		}
		// The tree is not parsed again afterwards; the cached tree already holds the changes.
		XMLContent = "";
		this.saveDOMTree(document);
		saveDOMToFile();
		return true;
	}

	/**
	 * This method is used to modify the element's value.
	 * 
	 * @param systemName:
	 *            the parent name of the node to be modified.
	 * @param systemNodeName:
	 *            mandatory the name of the node whose children are to be
	 *            modified.
	 * @param element:
	 *            mandatory the values of the children.
	 * @return true:success false failed.
	 */
	public boolean modifyNode(String systemName, String systemNodeName,
			HashMap element) throws org.xml.sax.SAXException,
			java.io.IOException {
		parserXML();
		NodeList nodeList = document.getElementsByTagName(systemNodeName);
		if (nodeList.getLength() == 0) {
			System.out.println(I18NTools.getString("com.garridex.calnero.config", "I18N.6") + "DOM Tree" + I18NTools.getString("com.garridex.calnero.config", "I18N.7") + systemNodeName
					+ I18NTools.getString("com.garridex.calnero.config", "I18N.8"));
			return false;
		}
		Node node = nodeList.item(0);
		// If no parent name matches, nothing is changed and false is returned.
		for (int i = 0; i < nodeList.getLength(); i++) {
			node = nodeList.item(i);
			if (node.getParentNode().getNodeName().equals(systemName))
				break;
			else if (i >= nodeList.getLength() - 1)
				return false;
		}
		nodeList = node.getChildNodes();
		if (nodeList.getLength() == 0)
			return false;
		String children = "";
		int temp = nodeList.getLength();
		for (int i = 0; i < temp; i++) {
			node = nodeList.item(i);
			children = nodeList.item(i).getNodeName().toString();
			if (element.containsKey(children)) {
				NodeList nodeListText = node.getChildNodes();
				// Every child of the matched element gets the value, including nested elements, on
				// which setNodeValue has no effect.
				for (int j = 0; j < nodeListText.getLength(); j++) {
					node = nodeListText.item(j);
					node.setNodeValue(element.get(children).toString());
				}
			}
		}
		XMLContent = "";
		this.saveDOMTree(document);
		saveDOMToFile();
		return true;
	}

	/**
	 * This method is used to get the value of a sub-element included in the
	 * element that has been named.
	 * 
	 * @param tagName:
	 *            mandatory the parent node of the parent element that is to be
	 *            searched.
	 * @param systemNodeName:
	 *            mandatory the sub node's parent element that is to be
	 *            searched.
	 * @return propertyMap:the property of the current node.
	 */
	public HashMap getNodeNames(String tagName, String systemNodeName)
			throws org.xml.sax.SAXException, java.io.IOException {
		// Returns null only when tagName is absent. An empty map means no child named
		// systemNodeName was found.
		HashMap propertyMap = new HashMap();
		String visiter = "";
		Node node;
		parserXML();
		NodeList nodeList = document.getElementsByTagName(tagName);
		if (nodeList.getLength() == 0) {
			return null;
		}
		node = nodeList.item(0);
		nodeList = node.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			if (nodeList.item(i).getNodeName().equals(systemNodeName)) {
				node = nodeList.item(i);
				NodeList propertyList = node.getChildNodes();
				for (int m = 0; m < propertyList.getLength(); m++) {
					// Whitespace between tags comes in as "#text" nodes, which are skipped so only
					// element names become keys.
					if (!propertyList.item(m).getNodeName().equals("#text")) {
						String children = propertyList.item(m).getNodeName();
						// Each value is found again by a separate search from the document root.
						String childValue = getElement(tagName, children,systemNodeName);
						propertyMap.put(children, childValue);
					}
				}
			}
		}
		return propertyMap;
	}

	/**
	 * This method is used to get the values of the children of the node that
	 * has been named nodeName.
	 * 
	 * @param nodeName:
	 *            mandatory the sub node's parent element that to be searched.
	 * @return the children's values, or null if the node is not found.
	 */
	public HashMap getNodeNames(String nodeName) throws
			org.xml.sax.SAXException, java.io.IOException {
		HashMap propertyMap = new HashMap();
		String[] children = new String[1024];
		parserXML();
		NodeList nodeList = document.getElementsByTagName(nodeName);
		if (nodeList.getLength() == 0) {
			System.out.println(I18NTools.getString("com.garridex.calnero.config", "I18N.6") + "DOM Tree"
					+ I18NTools.getString("com.garridex.calnero.config", "I18N.7") + nodeName
					+ I18NTools.getString("com.garridex.calnero.config", "I18N.8"));
			return null;
		}

		// get the length of children
		Node node = nodeList.item(0);
		nodeList = node.getChildNodes();
		// One slot per child node; only element names are stored, and the read loop below stops
		// at the number of slots filled.
		children = new String[nodeList.getLength()];
		int j = 0;
		for (int i = 0; i < nodeList.getLength(); i++) {
			if (!nodeList.item(i).getNodeName().toString().equals("#text")) {
				children[j++] = nodeList.item(i).getNodeName().toString();
			}
		}
		// assignvalue
		String childValue = "";
		// Only the filled slots are put into the map.
		int count = j;
		for (j = 0; j < count; j++) {
			childValue = getElement(nodeName, children[j]);
			propertyMap.put(children[j], childValue);
		}
		return propertyMap;
	}

	/**
	 * This method is used to get the value of a sub-element included in the
	 * element that has been named.
	 * 
	 * @param systemName:
	 *            mandatory the parent node of the element that is to be
	 *            searched.
	 * @param elementName:
	 *            mandatory the name of the sub-element.
	 * @param systemNodeName:
	 *            mandatory the element that contains the sub-element.
	 * @return the sub-element's value, null if systemNodeName is not found.
	 */
	public String getElement(String systemName, String elementName,String systemNodeName)
			throws org.xml.sax.SAXException, java.io.IOException {
		// Only elements whose parent is named systemName are searched, in document order.
		parserXML();
		elementValue = "";
		NodeList systemNodeList = document.getElementsByTagName(systemNodeName);
		if (systemNodeList.getLength() == 0) {
			return null;
		}
		for (int i = 0; i < systemNodeList.getLength(); i++) {
			Node node = systemNodeList.item(i); // From the system list to get the node.
			if (node.getParentNode().getNodeName().equals(systemName)) {
				NodeList nodeListChild = node.getChildNodes();
				for (int j = 0; j < nodeListChild.getLength(); j++) {
					node = nodeListChild.item(j);
					if (node.getNodeName().equals(elementName)) {
						nodeListChild = node.getChildNodes();
						// Returns the value of the first child node of the matched element, which
						// is its text when it starts with text.
						for (int m = 0; m < nodeListChild.getLength(); m++) {
							node = nodeListChild.item(m);
							elementValue = node.getNodeValue();
							return elementValue;
						}
					}
				}
			}
		}
		return elementValue;
	}

	/**
	 * This method is used to get the value of a sub-element included in the
	 * specified elemenet that has been named.
	 * 
	 * @param nodeName:
	 *            mandatory the element that is to be searched.
	 * @param elementName:
	 *            mandatory the child name of the parent element.
	 * @return the sub-element's value, or "" if none is found.
	 */
	public String getElement(String nodeName, String elementName)
			throws org.xml.sax.SAXException, java.io.IOException {
		// Reset before the search because the recursion only writes on a match; the last match
		// found is the one kept.
		elementValue = "";
		getElementValue(nodeName, elementName);
		return elementValue;
	}

	/**
	 * This recursive method is to get the value of a sub-element included in
	 * the element that has been named. The value is stored in elementValue.
	 * 
	 * @param nodeName:
	 *            node that is to be search.
	 * @param elementName:
	 *            the sub node of nodeName that is to be search.
	 */
	private void getElementValue(String nodeName, String elementName)
			throws org.xml.sax.SAXException, java.io.IOException {
		parserXML();
		// Searches by tag name from the document root on every call, so the same subtree can be
		// visited more than once through the recursion.
		NodeList nodelist1 = document.getElementsByTagName(nodeName);
		for (int j = 0; j < nodelist1.getLength(); j++) {
			NodeList nodelist2 = nodelist1.item(j).getChildNodes();
			// First rank of XML, document first child is #text. length =2
			if (nodelist2.getLength() <= 2) {
				return;
			}
			for (int i = 0; i < nodelist2.getLength(); i++) {
				Node node = nodelist2.item(i);
				if (elementName.equals(node.getNodeName())
						&& !node.getParentNode().getNodeName().equals("Applet")) {
					NodeList nodelistChild = node.getChildNodes();
					node = nodelistChild.item(0);
					if (node == null) {
						elementValue = "";
					} else {
						elementValue = node.getNodeValue();
					}
				} else {
					// Recurses by name, so every element sharing that name in the document is
					// searched too.
					getElementValue(node.getNodeName(), elementName);// Recursive call
				}
			}
		}
	}

	/**
	 * This method is used to get the propertylist of the specified tag.
	 * 
	 * @param systemType:
	 *            Mandatory the tag.
	 * @param elementName:
	 *            Mandatory the child name of the parent element.
	 * @param systemNodeName:
	 *            optional.
	 * @return the attributes of the element found.
	 */
	public HashMap getElementType(String systemType, String elementName,String systemNodeName) throws org.xml.sax.SAXException,java.io.IOException {
		parserXML();
		HashMap attrMap = new HashMap();
		// Set once elementName is found under a systemNodeName whose parent is systemType, so the
		// outer loop stops there.
		boolean mark = false;//  Making mark that remember the correct node.
		NodeList nodeList = document.getElementsByTagName(systemNodeName);
		Node node = nodeList.item(0);
		for (int i = 0; i < nodeList.getLength(); i++) {
			node = nodeList.item(i);
			if (node.getParentNode().getNodeName().equals(systemType)) {
				// The children are read from a separate list, so the outer loop keeps its own.
				NodeList childList = node.getChildNodes();
				for (int j = 0; j < childList.getLength(); j++) {
					node = childList.item(j);
					if (node.getNodeName().equals(elementName)){
						mark = true;
						break;
					}
				}
			}
			if (mark)
				break;
		}
		// If nothing matched, an empty map is returned.
		if (!mark)
			return attrMap;
		NamedNodeMap attrs = node.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			Node attr = attrs.item(i);
			attrMap.put(attr.getNodeName(), attr.getNodeValue());
		}
		return attrMap;
	}

	/**
	 * This method is used to get the propertylist of the specified element.
	 * 
	 * @param nodeName: optional.
	 * @param ElementName:
	 *            the sub node of nodeName that is to be searched.
	 * @return the attributes of the element found.
	 */
	public HashMap getElementType(String nodeName, String ElementName) throws org.xml.sax.SAXException, java.io.IOException {
		parserXML();
		HashMap attrMap = new HashMap();
		NodeList nodeList = document.getElementsByTagName(nodeName);
		// Uses the first element with this tag. If no child has the name ElementName, an empty map
		// is returned.
		Node node = nodeList.item(0);
		if (node == null)
			return attrMap;
		nodeList = node.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			node = nodeList.item(i);
			if (node.getNodeName().equals(ElementName))
				break;
		}
		NamedNodeMap attrs = node.getAttributes();
		if (attrs == null || !node.getNodeName().equals(ElementName))
			return attrMap;
		for (int i = 0; i < attrs.getLength(); i++) {
			Node attr = attrs.item(i);
			attrMap.put(attr.getNodeName(), attr.getNodeValue());
		}
		return attrMap;
	}

	/**
	 * Serializes the cached tree to fileName again, even when the caller has just filled
	 * XMLContent. The file is overwritten in full.
	 */
	public void saveDOMToFile() throws IOException {
		XMLContent = "";
		this.saveDOMTree(document);
		// The bytes are encoded with the charset declared in the header.
		byte[] bytes = XMLContent.getBytes(I18NTools.getString("com.garridex.calnero.config", "i18n.charset"));
		FileOutputStream out = new FileOutputStream(new File(fileName));
		out.flush();
		out.write(bytes);
		out.close();
	}

	public static void main(String[] argv) throws java.io.IOException,
			org.xml.sax.SAXException {
		HashMap hashTable = new HashMap();
		String elementValue = " ";
		String propertyName = "";
		String propertyValue = "";
		hashTable.put("logfilesize", "2222222222222");
	}

	/**
	 * Debug output to the console only. It does not touch XMLContent or the file, and the
	 * declaration is fixed text rather than the i18n charset.
	 */
	public void printDOMTree(Node node) {
		int type = node.getNodeType();
		switch (type) {
		case Node.ELEMENT_NODE: {
			System.out.print("<");
			System.out.print(node.getNodeName());
			NamedNodeMap attrs = node.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++) {
				Node attr = attrs.item(i);
				// Each attribute goes on its own indented line as name and value, not in XML
				// attribute form.
				System.out.println("");
				System.out.println(new StringBuffer("     ").append(
						attr.getNodeName()).append(" ").append(
						attr.getNodeValue()));
			}
			System.out.print(">");
			System.out.println("");
			NodeList children = node.getChildNodes();
			if (children != null) {
				int len = children.getLength();
				for (int i = 0; i < len; i++) {
					printDOMTree(children.item(i));
				}
			}
			break;
		}
		case Node.TEXT_NODE: {
			System.out.print(node.getNodeName());
			System.out.println("   " + node.getNodeValue());
			break;
		}
		case Node.CDATA_SECTION_NODE: {
			System.out.print("<![CDATA[");
			System.out.print(node.getNodeValue());
			System.out.print("]]>");
			break;
		}
		case Node.ENTITY_REFERENCE_NODE: {
			System.out.print("&");
			System.out.print(node.getNodeName());
			System.out.print(";");
			break;
		}
		case Node.PROCESSING_INSTRUCTION_NODE: {
			System.out.print("<?");

			System.out.print(node.getNodeName());
			String data = node.getNodeValue();
			System.out.print(" ");
			System.out.print(data);
			System.out.print("?>");
			break;
		}
		case Node.DOCUMENT_NODE: {
			System.out.println("<?xml version=\"1.0\" encoding=\"gb2312\"?>");
			printDOMTree(((Document) node).getDocumentElement());
			break;
		}
		}

		if (type == Node.ELEMENT_NODE) {
			System.out.print("</");
			System.out.print(node.getNodeName());
			System.out.print('>');
		}
	}
}
