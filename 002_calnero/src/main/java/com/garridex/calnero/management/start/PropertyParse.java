package com.garridex.calnero.management.start;

import I18N.I18NTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * <p>Description: This is to search kinds of values from the file of workflowproperty.xml</p>
 *
 */

public class PropertyParse {
	/**
	 * These statics hold one parsed file and one output buffer shared by every instance.
	 * Concurrent callers would interleave their edits and output.
	 */
	public static boolean dirty = false;
	public static String xmlBuffer = "";
	private static Document document = null;
	private static String fileName;
	private String result = "";
	private String value = " ";

	/**
	 * Parses only once. While the document is cached, later edits to the file are not seen until a
	 * mutator sets the document to null and reloads it.
	 */
	public void loadDocument() throws IOException, SAXException {
		if (document != null)
			return;

		fileName = "workflowproperty.xml";
		DOMParser parser = new DOMParser();
		// do not resolve external entities
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser.parse(fileName);
		document = parser.getDocument();
	}

	/**
	 * Appends to the static xmlBuffer, so callers must clear it first. Text and attribute values
	 * are escaped. Comment nodes are dropped.
	 */
	public void serializeNode(Node node) {
		short type = node.getNodeType();

		switch (type) {
			case Node.DOCUMENT_NODE :
				{
					// The encoding named here comes from a resource bundle. save() writes with the
					// platform default charset, so the two must agree for the file to reparse.
					xmlBuffer =
						xmlBuffer
							+ "<?xml version=\"1.0\" encoding=\""
							+ I18NTools.getString(
								"com.garridex.calnero.monitor.systemconfig",
								"i18n.charset")
							+ "\"?>"
							+ "\n";
					serializeNode(((Document) node).getDocumentElement());
					break;
				}

			case Node.ELEMENT_NODE :
				{
					xmlBuffer = xmlBuffer + "<";
					xmlBuffer = xmlBuffer + node.getNodeName();

					NamedNodeMap attributes = node.getAttributes();

					for (int i = 0; i < attributes.getLength(); i++) {
						Node current = attributes.item(i);
						xmlBuffer = xmlBuffer + " ";
						xmlBuffer =
							xmlBuffer
								+ current.getNodeName()
								+ "=\""
								+ escapeXml(current.getNodeValue())
								+ "\"";
					}

					xmlBuffer = xmlBuffer + ">";
					NodeList children = node.getChildNodes();

					if (children != null) {
						int len = children.getLength();
						for (int i = 0; i < len; i++)
							serializeNode(children.item(i));
					}

					break;
				}

			case Node.CDATA_SECTION_NODE :
				{
					xmlBuffer = xmlBuffer + "<![CDATA[";
					xmlBuffer = xmlBuffer + node.getNodeValue();
					xmlBuffer = xmlBuffer + "]]>";
					break;
				}

			case Node.TEXT_NODE :
				{
					xmlBuffer = xmlBuffer + escapeXml(node.getNodeValue());
					break;
				}

			case Node.PROCESSING_INSTRUCTION_NODE :
				{
					xmlBuffer = xmlBuffer + "<?";
					xmlBuffer = xmlBuffer + node.getNodeName();
					String data = node.getNodeValue();
					xmlBuffer = xmlBuffer + " ";
					xmlBuffer = xmlBuffer.concat(data);
					xmlBuffer = xmlBuffer + "?>";
					break;
				}

			case Node.ENTITY_REFERENCE_NODE :
				{
					xmlBuffer = xmlBuffer + "&";
					xmlBuffer = xmlBuffer + node.getNodeName();
					xmlBuffer = xmlBuffer + ";";
					break;
				}
		}

		// Every element gets an explicit close tag, even an empty one.
		if (type == Node.ELEMENT_NODE) {
			xmlBuffer = xmlBuffer + "</";
			xmlBuffer = xmlBuffer + node.getNodeName();
			xmlBuffer = xmlBuffer + ">";
		}
	}

	private static String escapeXml(String s) {
		if (s == null)
			return s;
		return s.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("\"", "&quot;");
	}

	/**
	 * The fileName parameter is ignored; output goes to xmlBuffer only.
	 */
	public void formatDocument(String fileName)
		throws IOException, SAXException {
		// load document
		loadDocument();

		if (document == null)
			return;

		// serialize document to string
		serializeNode(document);
	}
	/**
	 * to add a sub child under the tag
	 */
	public boolean addChildElement(
		String tagName,
		String childName,
		String text)
		throws IOException, SAXException {
		// load document
		loadDocument();

		// tag
		NodeList nodeList = document.getElementsByTagName(tagName);
		// Only the first element with tagName in document order is used.
		if (nodeList.getLength() == 0) {
			System.out.println(
				I18NTools.getString(
					"com.garridex.calnero.monitor.systemconfig",
					"I18N.24")
					+ "DOM Tree"
					+ I18NTools.getString(
						"com.garridex.calnero.monitor.systemconfig",
						"I18N.76")
					+ tagName
					+ I18NTools.getString(
						"com.garridex.calnero.monitor.systemconfig",
						"I18N.77"));
			return false;
		}

		Node tag = nodeList.item(0);
		NodeList childList = tag.getChildNodes();
		// Starts at index 1, so a matching first child is not treated as a duplicate.
		for (int i = 1; i < childList.getLength(); i++) {
			if (childList
				.item(i)
				.getNodeName()
				.toString()
				.equals(childName)) {
				System.out.println(
					childName
						+ I18NTools.getString(
							"com.garridex.calnero.monitor.systemconfig",
							"I18N.78"));
				return false;
			}
		}
		Node child = document.createElement(childName);

		// add blanks before tag
		String in = "";
		// Adds six spaces per ancestor, counting the document node. A tag directly under the root
		// element gets 12 spaces before the child and 10 after it. A tag always has at least one
		// ancestor, so the substring below never goes negative.
		Node parent = tag.getParentNode();
		while (parent != null) {
			in = in + "      ";
			parent = parent.getParentNode();
		}
		tag.appendChild(document.createTextNode(in));

		tag.appendChild(child);
		tag.appendChild(document.createTextNode("  " + "\n"));
		tag.appendChild(
			document.createTextNode(in.substring(0, in.length() - 2)));
		Text t = document.createTextNode(text);
		child.appendChild(t);
		//serialize document to file
		xmlBuffer = "";
		serializeNode(document);
		save();
		// Dropping the cache forces the reload to reparse the file just written.
		document = null;
		//re-load document
		loadDocument();
		return true;
	}

	/**
	*
	*@param tagName    ：标识一个父亲，有多个等同的名字
	*@param childName  ；孩子名字
	*@param text       ；孩子文本
	*@param attributes ；孩子的属性
	*@return "3",add sucess
	*        "1",tag已经有同名的孩子了。
	*        "0",the tag does not exist.
	* 1. judge the tag hasn't the same element,if hasn't go on 2;
	* 2. create the child node.
	* 3. add the attributes of the node.
	* 4.add a white space.
	* 5. add the child node.
	* 6. add the text of the node.
	*/
	public String addElementWithAttributes(
		String tagName,
		String childName,
		String text,
		HashMap attributes)
		throws IOException, SAXException {
		//load the document of service
		loadDocument();

		//NodeList,to store all the element with the same tag name.
		NodeList nodeList = document.getElementsByTagName(tagName);
		if (nodeList.getLength() == 0) {
			result = "0"; //sign the node not exist

			return result;
		}

		Node tag = nodeList.item(0);

		//check whether the tag already has a child with that name.
		NodeList childList = tag.getChildNodes();

		// Unlike addChildElement, this check includes index 0.
		for (int i = 0; i < childList.getLength(); i++) {
			if (childList.item(i).getNodeName().equals(childName)) {
				result = "1"; //sign the tag has the same child

				return result;
			}
		}

		Element child = document.createElement(childName);

		// Every attribute value must be non-null, because toString is called on each one.
		Object[] keys = attributes.keySet().toArray();

		String attributeName = "";
		String value = "";

		for (int i = 0; i < keys.length; i++) {

			//for each attribute
			attributeName = keys[i].toString();
			child.setAttribute(
				attributeName,
				attributes.get(attributeName).toString());
		}

		//to add the white space
		String in = "";
		Node parent = tag.getParentNode();
		while (parent != null) {
			in = in + "    ";
			parent = parent.getParentNode();
		}
		tag.appendChild(document.createTextNode(in));

		//to add the Element
		tag.appendChild(child);
		tag.appendChild(document.createTextNode("  " + "\n"));
		tag.appendChild(
			document.createTextNode(in.substring(0, in.length() - 2)));

		//to add the text
		Text txt = document.createTextNode(text);
		child.appendChild(txt);

		//serialize document to file
		xmlBuffer = "";
		serializeNode(document);
		save();
		document = null;

		//re-load document
		loadDocument();
		result = "3"; //sign add the node successfully
		return result;
	}

	/**
	*
	*@param parentName : 指出需要添加的孩子属于哪个双亲
	*@param tagName    ：标识一个父亲，有多个等同的名字
	*@param childName  ；孩子名字
	*@param text       ；孩子文本
	*@param attributes ；孩子的属性
	*@return "3",add sucess
	*        "1",tag已经有同名的孩子了。
	*        "2",the tag does not exist.
	* 1. judge the tag hasn't the same element,if hasn't go on 2;
	* 2. create the child node.
	* 3. add the attributes of the node.
	* 4.add a white space.
	* 5. add the child node.
	* 6. add the text of the node.
	*/
	public String addElementToParent(
		String parentName,
		String tagName,
		String childName,
		String text,
		HashMap attributes)
		throws IOException, SAXException {
		//load the document of service
		loadDocument();

		NodeList nodeList = document.getElementsByTagName(tagName);

		if (nodeList.getLength() == 0) {
			result = "2"; //sign that hasn't the only tag.

			return result;
		}

		Node tag = nodeList.item(0);

		// When no tag has parentName as its parent, "0" is returned.
		for (int i = 0; i < nodeList.getLength(); i++) {
			tag = nodeList.item(i);

			if (tag.getParentNode().getNodeName().equals(parentName)) {
				break;
			}

			if (i >= nodeList.getLength() - 1) {
				result = "0"; //sign that hasn't the parent of the tag.
				return result;
			}
		}

		//check whether the tag already has a child with that name.
		NodeList childList = tag.getChildNodes();

		for (int i = 0; i < childList.getLength(); i++) {
			if (childList.item(i).getNodeName().equals(childName)) {
				result = "1"; //sign the tag has the same child

				return result;
			}
		}

		Element child = document.createElement(childName);

		Object[] keys = attributes.keySet().toArray();

		String attributeName = "";
		String value = "";

		for (int i = 0; i < keys.length; i++) {

			//for each attribute
			attributeName = keys[i].toString();
			child.setAttribute(
				attributeName,
				attributes.get(attributeName).toString());
		}

		//to add the white space.
		String in = "";
		Node parent = tag.getParentNode();
		while (parent != null) {
			in = in + "    ";
			parent = parent.getParentNode();
		}
		tag.appendChild(document.createTextNode(in));

		tag.appendChild(child);
		// Adds a bare newline here, where the sibling methods add two spaces before it.
		tag.appendChild(document.createTextNode("\n"));
		tag.appendChild(
			document.createTextNode(in.substring(0, in.length() - 2)));

		//to add the text
		Text txt = document.createTextNode(text);
		child.appendChild(txt);

		//serialize document to file
		xmlBuffer = "";
		serializeNode(document);
		save();
		document = null;

		//re-load document
		loadDocument();
		result = "3";

		return result;
	}

	/**
	*update the sibling nodes's text.
	*@param  tagName:
	*@param  values : The hashmap of the pairs of the element name and value.
	*@return
	*        true,update sucess.
	*        false,doc hasn't the element.
	*1. find out all the siblings of the element tagName in param 1.
	*2. set value of all the child.
	*/
	public boolean updateChildValues(String tagName, HashMap values)
		throws IOException, SAXException {
		//load document.
		loadDocument();

		String attributeName = "";

		//get the nodeList under the tag.
		NodeList nodeList = document.getElementsByTagName(tagName);
		if (nodeList.getLength() == 0) {
			System.out.println(
				I18NTools.getString(
					"com.garridex.calnero.monitor.systemconfig",
					"I18N.24")
					+ "DOM Tree"
					+ I18NTools.getString(
						"com.garridex.calnero.monitor.systemconfig",
						"I18N.76")
					+ tagName
					+ I18NTools.getString(
						"com.garridex.calnero.monitor.systemconfig",
						"I18N.77"));
			return false;
		}

		NodeList childList = nodeList.item(0).getChildNodes();
		if (childList.getLength() == 0) {
			System.out.println(
				I18NTools.getString(
					"com.garridex.calnero.monitor.systemconfig",
					"I18N.79"));
			return false;
		}

		Node childTag = null;
		String nodeName = "";
		int len = childList.getLength();
		// Replaces the value of every child node of each element whose name is a key. An element
		// with several text or CDATA parts gets the value repeated in each.
		for (int i = 0; i < len; i++) {
			childTag = childList.item(i);
			nodeName = childTag.getNodeName().toString();
			if (values.containsKey(nodeName)) {
				NodeList textList = childTag.getChildNodes();
				for (int j = 0; j < textList.getLength(); j++) {
					textList.item(j).setNodeValue(
						values.get(nodeName).toString());
				}
			}
		}

		//serialize document to file
		PropertyParse.xmlBuffer = "";
		serializeNode(document);
		save();

		// Does not reset the cache, unlike the add methods; the in-memory tree already holds the
		// change.
		return true;
	}

	/**
	*update the siblings's text.
	*@param parentName:the name of the parent.
	*@param  tagName: the tagName which need to update the siblings
	*@param  values : The hashmap of the pairs of the element name and value.
	*@return
	*        true,update sucess.
	*        false,doc hasn't the element.
	*1. find out the tag with the parent name is parentName.
	*2. set the values under the tag.
	*/
	public boolean updateChildValuesUnder(
		String parentName,
		String tagName,
		HashMap values)
		throws IOException, SAXException {
		//load document.
		loadDocument();

		//get the nodeList under the tag.
		NodeList nodeList = document.getElementsByTagName(tagName);
		if (nodeList.getLength() == 0) {
			return false;
		}
		Node tag = nodeList.item(0);

		int i = 0;
		// If no parent matches, nothing is updated.
		for (i = 0; i < nodeList.getLength(); i++) {
			tag = nodeList.item(i);
			if (tag.getParentNode().getNodeName().equals(parentName)) {
				break;
			}
		}
		if (i == nodeList.getLength()) {
			return false;
		}

		NodeList childList = tag.getChildNodes();

		if (childList.getLength() == 0) {
			return false;
		}

		Node childTag = null;
		String nodeName = "";
		int len = childList.getLength();
		for (i = 0; i < len; i++) {
			childTag = childList.item(i);
			nodeName = childList.item(i).getNodeName().toString();
			if (values.containsKey(nodeName)) {
				NodeList textList = childTag.getChildNodes();
				for (int j = 0; j < textList.getLength(); j++) {
					textList.item(j).setNodeValue(
						values.get(nodeName).toString());
				}
			}
		}

		//serialize document to file
		PropertyParse.xmlBuffer = "";
		serializeNode(document);
		save();

		return true;
	}
	/**
	 *
	 * @param tagName
	 * @param parmName
	 * @return HashMap type.  the first is parm name, second is value.
	 * @throws IOException
	 * @throws SAXException
	 */
	public HashMap getChildValues(String tagName, String parmName)
		throws IOException, SAXException {
		// Returns null when tagName is absent. Each non-text grandchild is looked up again through
		// getElementValue.
		HashMap map = new HashMap();
		String value = "";
		//load document.
		loadDocument();

		//get the nodeList under the tag.
		NodeList nodeList = document.getElementsByTagName(tagName);
		if (nodeList.getLength() == 0) {
			return null;
		}
		Node tag = nodeList.item(0);

		NodeList childList = tag.getChildNodes();

		int len = childList.getLength();
		//find the child named parmName
		for (int i = 0; i < len; i++) {
			if (childList.item(i).getNodeName().equals(parmName)) {
				Node childTag = childList.item(i);
				NodeList child = childTag.getChildNodes();
				for (int j = 0; j < child.getLength(); j++) {
					if (!child.item(j).getNodeName().equals("#text")) {
						value = child.item(j).getNodeName();
						map.put(value, getElementValue(tagName, value, parmName));
					}
				}
			}
		}
		return map;
	}

	public HashMap getAllValues(String tagName)
		throws IOException, SAXException {
		HashMap attributes = new HashMap();
		String[] names = new String[1024];
		//load document.
		loadDocument();

		String value = "";
		//get the nodeList under the tag.
		NodeList nodeList = document.getElementsByTagName(tagName);
		if (nodeList.getLength() == 0) {
			System.out.println(
				I18NTools.getString(
					"com.garridex.calnero.monitor.systemconfig",
					"I18N.24")
					+ "DOM Tree"
					+ I18NTools.getString(
						"com.garridex.calnero.monitor.systemconfig",
						"I18N.76")
					+ tagName
					+ I18NTools.getString(
						"com.garridex.calnero.monitor.systemconfig",
						"I18N.77"));
			return null;
		}

		NodeList childList = nodeList.item(0).getChildNodes();
		// Collects the names of the child elements; other child nodes are skipped.
		names = new String[childList.getLength()];
		int count = 0;
		for (int i = 0; i < childList.getLength(); i++) {
			if (childList.item(i).getNodeType() == Node.ELEMENT_NODE) {
				names[count++] = childList.item(i).getNodeName().toString();
			}
		}
		for (int i = 0; i < count; i++) {
			// findValue searches descendants recursively, so a deeper element with the same name
			// can win over the direct child.
			value = findValue(tagName, names[i]);
			attributes.put(names[i], value);
		}

		return attributes;
	}

	// get element value of tag is elementName
	public String getElementValue(
		String parentName,
		String elementName,
		String pName)
		throws IOException, SAXException {
		// load document
		loadDocument();

		Node tag;
		// tag
		NodeList root = document.getElementsByTagName(pName);
		if (root.getLength() == 0)
			return null;

		// Returns the first text of the first match. With no match it returns null.
		for (int i = 0; i < root.getLength(); i++) {
			tag = root.item(i);
			if (tag.getParentNode().getNodeName().equals(parentName)) {
				// get all child node of tag
				NodeList nodeList = tag.getChildNodes();

				for (int j = 0; j < nodeList.getLength(); j++) {
					Node child = nodeList.item(j);

					if (child.getNodeName().equals(elementName)) {
						nodeList = child.getChildNodes();

						for (int k = 0; k < nodeList.getLength(); k++) {
							value = nodeList.item(k).getNodeValue();
							return value;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * find value of parameter whose name is 'name'
	 *
	 */
	public String findValue(String parentName, String name)
		throws IOException, SAXException {
		// The result is passed through the instance field, so each call resets it first.
		value = "";

		findValueRecursive(parentName, name);

		return value;
	}

	private void findValueRecursive(String parentName, String name)
		throws IOException, SAXException {

		// load document
		loadDocument();

		// tag
		NodeList root = document.getElementsByTagName(parentName);
		if (root.getLength() == 0)
			return;

		for (int i = 0; i < root.getLength(); i++) {
			Node tag = root.item(i);

			// get all child node of tag
			NodeList nodeList = tag.getChildNodes();
			// stop if there is no child element
			if (nodeList.getLength() <= 2)
				return;

			// traverse all children of parent
			for (int j = 0; j < nodeList.getLength(); j++) {
				Node child = nodeList.item(j);

				// get value if child contains it
				if ((name.equals(child.getNodeName()))&&
					(!child.getParentNode().getNodeName().equals("Applet"))) {

					// An empty match gives an empty value.
					Node first = child.getFirstChild();
					value = (first == null) ? "" : first.getNodeValue();
				}
				// find value from child node's children
				else {
					findValueRecursive(child.getNodeName(), name);
				}
			}
		}
	}

	/**
	 * get all attributes of the child under the tag
	 *
	 */
	public HashMap getAttributesUnder(
		String parentName,
		String childName,
		String tagName)
		throws IOException, SAXException {
		loadDocument();
		HashMap attributes = new HashMap();
		int flag = 0;
		Node node = null;
		NodeList nodeList = document.getElementsByTagName(tagName);

		// If no child matches, or tagName is absent, an empty map is returned.
		for (int i = 0; i < nodeList.getLength(); i++) {
			node = nodeList.item(i);

			if (node.getParentNode().getNodeName().equals(parentName)) {
				NodeList children = node.getChildNodes();
				for (int j = 0; j < children.getLength(); j++) {
					node = children.item(j);
					if (node.getNodeName().equals(childName)) {
						flag = 1;
						break;
					}
				}
			}
			if (flag == 1) {
				break;
			}
		}
		if (flag == 0) {
			return attributes;
		}

		// get attribute nodes of the found node
		NamedNodeMap attrs = node.getAttributes();

		// put attributes into hashMap
		for (int i = 0; i < attrs.getLength(); i++) {
			Node currentAttr = attrs.item(i);
			attributes.put(currentAttr.getNodeName(), currentAttr.getNodeValue());
		}
		return attributes;
	}

	/**
	 * get attributes of the named child of the tag
	 *
	 */
	public HashMap getAttributesByName(String tagName, String name)
		throws IOException, SAXException {
		loadDocument();

		HashMap attributes = new HashMap();
		NodeList nodeList = document.getElementsByTagName(tagName);

		// With tagName absent or no match for name, an empty map is returned.
		if (nodeList.getLength() == 0)
			return attributes;
		Node node = nodeList.item(0);
		nodeList = node.getChildNodes();

		boolean found = false;
		for (int i = 0; i < nodeList.getLength(); i++) {
			node = nodeList.item(i);
			if (node.getNodeName().equals(name)) {
				found = true;
				break;
			}
		}
		if (!found)
			return attributes;

		// get attribute nodes of the found node
		NamedNodeMap attrs = node.getAttributes();

		// put attributes into hashMap
		for (int i = 0; i < attrs.getLength(); i++) {
			Node currentAttr = attrs.item(i);
			attributes.put(currentAttr.getNodeName(), currentAttr.getNodeValue());
		}
		return attributes;
	}

	/**
	 * Reserializes from the cached document and overwrites the file. Callers that also serialize
	 * beforehand do that work twice.
	 */
	public void save() throws IOException {
		xmlBuffer = "";
		serializeNode(document);
		FileOutputStream outStream = new FileOutputStream(new File(fileName));
		Writer writer = new OutputStreamWriter(outStream);
		writer.write(xmlBuffer);
		writer.flush();
		writer.close();
	}

	/**
	 * A debug dump to stdout, not valid XML: attributes and text nodes are printed with their
	 * names.
	 */
	public void printNode(Node node) {
		short type = node.getNodeType();

		switch (type) {
			case Node.DOCUMENT_NODE :
				System.out.println("<?xml version=\"1.0\" encoding=\"gb2312\"?>");
				printNode(((Document) node).getDocumentElement());
				break;

			case Node.ELEMENT_NODE :
				{
					System.out.print("<");
					System.out.print(node.getNodeName());

					NamedNodeMap attributes = node.getAttributes();

					for (int i = 0; i < attributes.getLength(); i++) {
						Node current = attributes.item(i);
						System.out.println("");
						System.out.println(
							"     "
								+ current.getNodeName()
								+ " "
								+ current.getNodeValue());
					}

					System.out.print(">");
					System.out.println("");
					NodeList children = node.getChildNodes();

					if (children != null) {
						int len = children.getLength();
						for (int i = 0; i < len; i++)
							printNode(children.item(i));
					}

					break;
				}

			case Node.CDATA_SECTION_NODE :
				{
					System.out.print("<![CDATA[");
					System.out.print(node.getNodeValue());
					System.out.print("]]>");
					break;
				}

			case Node.TEXT_NODE :
				{
					System.out.print(node.getNodeName());
					System.out.println("   " + node.getNodeValue());
					break;
				}
			case Node.PROCESSING_INSTRUCTION_NODE :
				{
					System.out.print("<?");
					System.out.print(node.getNodeName());
					String data = node.getNodeValue();
					System.out.print(" ");
					System.out.print(data);
					System.out.print("?>");
					break;
				}

			case Node.ENTITY_REFERENCE_NODE :
				{
					System.out.print("&");
					System.out.print(node.getNodeName());
					System.out.print(";");
					break;
				}
		}

		if (type == Node.ELEMENT_NODE) {
			System.out.print("</");
			System.out.print(node.getNodeName());
			System.out.print('>');
		}
	}

	/**
	 * Loads and rewrites the property file, which normalizes it through serializeNode.
	 */
	public static void main(String[] args) throws Exception {
		PropertyParse f = new PropertyParse();
		f.loadDocument();
		f.save();
	}
}
