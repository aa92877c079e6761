/*
 * Reads and edits an XML property file through one DOM tree held in static fields, so every
 * instance works on the same tree and the same text buffer. Each public operation first calls
 * PropertyParse(), which parses workflowproperty.xml only while no tree is cached. Lookups find
 * elements by tag name and, in most methods, also by the name of their parent. Edits change the
 * tree and then rewrite the file: saveDOMTree builds the XML text in XMLContent, and saveDOMToFile
 * writes it out. The addElement overloads then drop the cached tree and parse the saved file
 * again.
 */
package com.garridex.calnero.management.start;

import I18N.I18NTools;

import java.util.HashMap;

import org.apache.xerces.parsers.DOMParser;

public class PropertyParse {
    public static boolean flag = false;
    /**
     * Static text buffer shared by all instances. saveDOMTree only appends to it, so a caller must
     * reset it to "" before serializing the whole tree.
     */
    public static String XMLContent = "";

    /**
     * Shared parsed tree. It is null until PropertyParse runs, and addElement sets it back to null
     * so that the file is parsed again.
     */
    private static org.w3c.dom.Document document = null;
    /**
     * Set on the first load and used by saveDOMToFile as the output path, so a save writes back to
     * the same relative file name it was read from.
     */
    private static String fileName = null;
    /**
     * Holds the last code returned by the String addElement overloads.
     */
    private String result = "";

    //*****purpose:	load workflowproperty.xml into the shared document if it is not loaded yet	****
    public void PropertyParse() throws java.io.IOException, org.xml.sax.SAXException {
        // This has a return type, so it is an ordinary method and not a constructor: new
        // PropertyParse() loads nothing. Once a tree is cached it is reused, and later changes
        // made to the file on disk are not seen until document is set to null.
        if (document == null) {
            fileName = "workflowproperty.xml";
            DOMParser parser = new DOMParser();
            // The name is a relative system id and resolves against the working directory. If
            // parsing throws, document is never assigned, so it stays null and the next call tries
            // again.
            parser.parse(fileName);
            document = parser.getDocument();
        }
    }

    //*****purpose:	serialize a node and its subtree, appending the text to XMLContent ******
    //*****In:	node is a document node or a common node which is root node in xml tree.eq: <rootNodeName><nodeName/></rootNodeName>
    public void saveDOMTree(org.w3c.dom.Node node) {

        // Node types without a case, such as comments, add nothing to the output. Only element
        // nodes get the closing tag written after the switch.
        int type = node.getNodeType();
        switch (type) {
            case org.w3c.dom.Node.DOCUMENT_NODE: {
                // The header's encoding comes from the same resource key that saveDOMToFile uses
                // for its writer, so the declared encoding and the actual one match. Only the
                // document element is visited, so nodes outside it are not written.
                XMLContent = XMLContent + "<?xml version=\"1.0\" encoding=\"" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "i18n.charset") + "\"?>" + "\n";
                saveDOMTree(((org.w3c.dom.Document) node).getDocumentElement());
                break;
            }
            case org.w3c.dom.Node.ELEMENT_NODE: {
                XMLContent = XMLContent + "<";


                XMLContent = XMLContent + node.getNodeName();
                org.w3c.dom.NamedNodeMap attrs = node.getAttributes();

                for (int i = 0; i < attrs.getLength(); i++) {
                    org.w3c.dom.Node attr = attrs.item(i);
                    // Attributes are written in NamedNodeMap order with their values escaped,
                    // each wrapped in double quotes.
                    XMLContent = XMLContent + " " + attr.getNodeName() + "=\"" + escapeXml(attr.getNodeValue()) + "\"";
                }

                XMLContent = XMLContent + ">";

                // Children are written in document order, whitespace text nodes included. This is
                // how the indentation text that addElement inserts reaches the file.
                org.w3c.dom.NodeList children = node.getChildNodes();
                if (children != null) {
                    int len = children.getLength();
                    for (int i = 0; i < len; i++) {
                        saveDOMTree(children.item(i));
                    }
                }
                break;
            }
            case org.w3c.dom.Node.ENTITY_REFERENCE_NODE: {
                // Entity references are written back by name and are not expanded.
                XMLContent = XMLContent + "&";
                XMLContent = XMLContent + node.getNodeName();
                XMLContent = XMLContent + ";";
                break;
            }
            case org.w3c.dom.Node.CDATA_SECTION_NODE: {
                // CDATA content is written as is, without escaping.
                XMLContent = XMLContent + "<![CDATA[";
                XMLContent = XMLContent + node.getNodeValue();
                XMLContent = XMLContent + "]]>";
                break;
            }
            case org.w3c.dom.Node.TEXT_NODE: {
                // Text goes through escapeXml, so only &, < and the double quote are replaced.
                XMLContent = XMLContent + escapeXml(node.getNodeValue());
                break;
            }
            case org.w3c.dom.Node.PROCESSING_INSTRUCTION_NODE: {
                XMLContent = XMLContent + "<?";
                XMLContent = XMLContent + node.getNodeName();

                // A space is always written before the data, even when the data is empty.
                String data = node.getNodeValue();
                {
                    XMLContent = XMLContent + " ";
                    XMLContent = XMLContent + data;
                }
                XMLContent = XMLContent + "?>";
                break;
            }
        }

        // The closing tag is written here, after the switch, once the recursive calls for all
        // children have appended their text.
        if (type == org.w3c.dom.Node.ELEMENT_NODE) {
            XMLContent = XMLContent + "</";
            XMLContent = XMLContent + node.getNodeName();
            XMLContent = XMLContent + ">";

        }
    }

    /**
     * The & is replaced first so that the & inside later entities is not escaped again. For
     * example, a<b&c becomes a<b&amp;c and then a&lt;b&amp;c. A null argument throws
     * NullPointerException.
     */
    private static String escapeXml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    //call saveDOMTree to serialize the loaded document into XMLContent
    public void parseAndSave(String uri) throws java.io.IOException, org.xml.sax.SAXException {
        // XMLContent is not cleared here, so the serialized document is appended to whatever the
        // buffer already holds.
        PropertyParse();
        if (document != null)
            saveDOMTree(document);
    }

    //*****purpose:	add an element into the file such as 	<Node><addNodeName>nodeValue</addNodeName></Node>	****
    public boolean addElement(String nodeName, String addNodeName, String nodeValue) throws java.io.IOException, org.xml.sax.SAXException {
        PropertyParse();
        // Only the first element named nodeName, in document order, receives the new child.
        org.w3c.dom.NodeList nodeList = document.getElementsByTagName(nodeName);
        if (nodeList.getLength() == 0) {
            // The failure is only printed to standard output; the file is not touched.
            System.out.println(I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.24") + "DOM Tree" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.76") + nodeName + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.77"));
            return false;
        }

        org.w3c.dom.Node node = nodeList.item(0);
        nodeList = node.getChildNodes();
        for (int i = 1; i < nodeList.getLength(); i++) {
            // A direct child that already has the new name stops the add before anything is
            // created or written.
            if (nodeList.item(i).getNodeName().toString().equals(addNodeName)) {
                System.out.println(addNodeName + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.78"));
                return false;
            }
        }

        org.w3c.dom.Node newChild = document.createElement(addNodeName);
        String space = "";
        // The indent grows by six spaces for each ancestor of node, the document included. For the
        // root element the only ancestor is the document, so space is six spaces and the closing
        // indent is four.
        org.w3c.dom.Node temp = node.getParentNode();
        while (temp != null) {
            space = space + "      ";
            temp = temp.getParentNode();
        }
        // Four nodes are added at the end of node: the indent, the new element, a two-space
        // newline, and the indent less two spaces so the parent's closing tag lines up. node is an
        // element, so it has at least the document above it and space is never shorter than six
        // characters, which keeps the substring valid.
        node.appendChild(document.createTextNode(space));
        node.appendChild(newChild);
        node.appendChild(document.createTextNode("  \n"));
        node.appendChild(document.createTextNode(space.substring(0, space.length() - 2)));
        org.w3c.dom.Text text = document.createTextNode(nodeValue);
        newChild.appendChild(text);

        // saveDOMToFile clears and rebuilds XMLContent itself, so the file content comes from its
        // own serialization.
        XMLContent = "";
        saveDOMTree(document);
        saveDOMToFile();

        // Dropping the cached tree and parsing again loads the file just written, so later lookups
        // run on a tree built from the saved text.
        document = null;
        PropertyParse();
        return true;
    }

    // result codes: "0" parent node not found, "1" child already exists, "3" added
    public String addElement(String nodeName, String addNodeName, String nodeValue, java.util.HashMap list) throws java.io.IOException, org.xml.sax.SAXException {
        PropertyParse();
        // Same search as the boolean overload, but nothing is printed; the outcome is returned as
        // a code and also kept in result.
        org.w3c.dom.NodeList nodeList = document.getElementsByTagName(nodeName);
        if (nodeList.getLength() == 0) {
            result = "0";
            return result;
        }

        org.w3c.dom.Node node = nodeList.item(0);
        nodeList = node.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            if (nodeList.item(i).getNodeName().equals(addNodeName)) {
                result = "1";
                return result;
            }
        }

        org.w3c.dom.Element newChild = document.createElement(addNodeName);

        // Each map entry becomes an attribute, with the key and value converted by toString. The
        // value is looked up by the key's string form, so a null value, or a key that is not a
        // String, ends in NullPointerException before the tree is changed.
        java.util.Set set = list.keySet();
        Object[] nameList = set.toArray();
        String tem1 = "", tem2 = "";

        for (int i = 0; i < nameList.length; i++) {
            tem1 = nameList[i].toString();
            tem2 = (list.get(tem1)).toString();
            newChild.setAttribute(tem1, tem2);
        }
        String space = "";
        // Four spaces per ancestor here: the root element gets a four-space indent and a two-space
        // closing indent.
        org.w3c.dom.Node temp = node.getParentNode();
        while (temp != null) {
            space = space + "    ";
            temp = temp.getParentNode();
        }
        node.appendChild(document.createTextNode(space));
        node.appendChild(newChild);
        node.appendChild(document.createTextNode("  \n"));
        node.appendChild(document.createTextNode(space.substring(0, space.length() - 2)));
        org.w3c.dom.Text text = document.createTextNode(nodeValue);
        newChild.appendChild(text);

        XMLContent = "";
        saveDOMTree(document);
        saveDOMToFile();

        document = null;
        PropertyParse();
        result = "3";


        return result;
    }

    // result codes: "2" system node not found, "1" child already exists, "3" added
    public String addElement(String nodeName, String systemNode, String systemChildName, String nodeValue, java.util.HashMap list) throws java.io.IOException, org.xml.sax.SAXException {
        PropertyParse();
        // Code "2" means no systemNode element exists anywhere. Code "0", from the loop below,
        // means some exist but none sits under a parent named nodeName.
        org.w3c.dom.NodeList nodeList = document.getElementsByTagName(systemNode);
        if (nodeList.getLength() == 0) {
            result = "2";
            return result;
        }

        org.w3c.dom.Node node = nodeList.item(0);
        // This picks the first systemNode whose parent is named nodeName. If none matches, "0" is
        // returned.
        for (int i = 0; i < nodeList.getLength(); i++) {

            node = nodeList.item(i);
            if (node.getParentNode().getNodeName().equals(nodeName)) {
                break;
            }

            // The last-index test runs after the parent test, so a match at the last index still
            // breaks out before "0" is returned.
            if (i >= nodeList.getLength() - 1) {
                result = "0";
                return result;
            }

        }
        nodeList = node.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            if (nodeList.item(i).getNodeName().equals(systemChildName)) {
                result = "1";
                return result;
            }
        }


        org.w3c.dom.Element newChild = document.createElement(systemChildName);

        java.util.Set set = list.keySet();
        Object[] nameList = set.toArray();
        String tem1 = "", tem2 = "";

        for (int i = 0; i < nameList.length; i++) {
            tem1 = nameList[i].toString();
            tem2 = (list.get(tem1)).toString();
            newChild.setAttribute(tem1, tem2);
        }
        String space = "";
        org.w3c.dom.Node temp = node.getParentNode();
        while (temp != null) {
            space = space + "    ";
            temp = temp.getParentNode();
        }
        node.appendChild(document.createTextNode(space));
        node.appendChild(newChild);
        // Only a bare newline follows the new child here, unlike the two-space newline used by the
        // other overloads.
        node.appendChild(document.createTextNode("\n"));
        node.appendChild(document.createTextNode(space.substring(0, space.length() - 2)));
        org.w3c.dom.Text text = document.createTextNode(nodeValue);
        newChild.appendChild(text);

        XMLContent = "";
        saveDOMTree(document);
        saveDOMToFile();
        document = null;
        PropertyParse();

        result = "3";



        return result;
    }


    //*****purpose:	modify the text of child nodes*******************
    //*****In:	nodeName:	the parent node eq: <node><eok></eok></node>, now nodeName should be "node"*****************
    //	   	value:		maps a child name to its new value

    public boolean modifyNode(String nodeName, java.util.HashMap value) throws java.io.IOException, org.xml.sax.SAXException {
        PropertyParse();

        // Only the first element named nodeName is edited.
        org.w3c.dom.NodeList nodeList = document.getElementsByTagName(nodeName);
        if (nodeList.getLength() == 0) {
            System.out.println(I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.24") + "DOM Tree" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.76") + nodeName + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.77"));
            return false;
        }
        org.w3c.dom.Node node = nodeList.item(0);

        nodeList = node.getChildNodes();

        if (nodeList.getLength() == 0) {
            System.out.println(I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.79"));
            return false;
        }
        String children = "";
        int temp = 0;
        temp = nodeList.getLength();
        // Each direct child whose name is a key in value has every one of its child nodes set to
        // the mapped value through toString. For <eok>old</eok> with eok mapped to 5, the single
        // text node becomes "5". An empty <eok/> has no child node and keeps no value. Under DOM
        // rules, setNodeValue has no effect on element children.
        for (int i = 0; i < temp; i++) {
            node = nodeList.item(i);
            children = node.getNodeName().toString();
            if (value.containsKey(children)) {
                org.w3c.dom.NodeList nodeListText = node.getChildNodes();

                for (int j = 0; j < nodeListText.getLength(); j++) {
                    node = nodeListText.item(j);
                    node.setNodeValue(value.get(children).toString());
                }
            }
        }
        // Unlike addElement, the cached tree is kept rather than parsed again, so later reads see
        // the edited nodes in memory.
        XMLContent = "";
        saveDOMTree(document);
        saveDOMToFile();
        return true;
    }

    public boolean modifyNode(String topNode, String systemNode, java.util.HashMap value) throws java.io.IOException, org.xml.sax.SAXException {
        PropertyParse();
        org.w3c.dom.NodeList nodeList = document.getElementsByTagName(systemNode);
        // Every failure here returns false without printing anything.
        if (nodeList.getLength() == 0) {

            return false;
        }
        org.w3c.dom.Node node = nodeList.item(0);
        // This selects the first systemNode whose parent is named topNode; with none, nothing is
        // modified.
        for (int i = 0; i < nodeList.getLength(); i++) {

            node = nodeList.item(i);
            if (node.getParentNode().getNodeName().equals(topNode)) {
                break;
            }
            if (i >= nodeList.getLength() - 1)
                return false;
        }
        nodeList = node.getChildNodes();

        if (nodeList.getLength() == 0) {

            return false;
        }
        String children = "";
        int temp = nodeList.getLength();
        for (int i = 0; i < temp; i++) {

            node = nodeList.item(i);

            children = nodeList.item(i).getNodeName().toString();

            // Uses the same per-child rule as the other modifyNode overload, applied under the
            // chosen systemNode.
            if (value.containsKey(children)) {
                org.w3c.dom.NodeList nodeListText = node.getChildNodes();
                for (int j = 0; j < nodeListText.getLength(); j++) {
                    node = nodeListText.item(j);
                    node.setNodeValue(value.get(children).toString());
                }
            }
        }
        XMLContent = "";
        saveDOMTree(document);
        saveDOMToFile();
        return true;
    }

    //*****purpose:	get the child names and values of a system node under a parent node ****************
    // 	 	parentNode	the parent node eq: <parent><system><child></child></system></parent> now the parentnode should be "parent"
    //*****out:	HashMap	maps each child name to its value
    public HashMap getNodeNames(String parentNode, String systemNodeName) throws java.io.IOException, org.xml.sax.SAXException {
        java.util.HashMap map = new java.util.HashMap();
        String visiter = "";
        PropertyParse();
        org.w3c.dom.NodeList nodeList = document.getElementsByTagName(parentNode);
        // Returns null when parentNode is missing, and an empty map when it has no child named
        // systemNodeName.
        if (nodeList.getLength() == 0) {
            return null;
        }
        org.w3c.dom.Node node = nodeList.item(0);
        nodeList = node.getChildNodes();

        // Every direct child named systemNodeName is scanned, and the names of their children are
        // merged into one map.
        for (int i = 0; i < nodeList.getLength(); i++) {
            if (nodeList.item(i).getNodeName().equals(systemNodeName)) {
                node = nodeList.item(i);
                org.w3c.dom.NodeList propertyList = node.getChildNodes();
                for (int m = 0; m < propertyList.getLength(); m++) {
                    // Filtering on the name #text drops whitespace text nodes. Other non-element
                    // nodes, such as comments, are kept under their DOM names, such as #comment.
                    if (!propertyList.item(m).getNodeName().equals("#text")) {
                        String children1 = propertyList.item(m).getNodeName();
                        // Each value is looked up again through getElement, which takes the first
                        // systemNodeName under any element named parentNode in the whole document.
                        // With several such system nodes, a value comes from the first one that
                        // has the child.
                        String childValue = getElement(parentNode, children1, systemNodeName);
                        map.put(children1, childValue);
                    }
                }
            }
        }
        return map;
    }


    public HashMap getNodeNames(String parentNode) throws java.io.IOException, org.xml.sax.SAXException {
        java.util.HashMap map = new java.util.HashMap();
        String children[] = new String[1024];
        PropertyParse();
        org.w3c.dom.NodeList nodeList = document.getElementsByTagName(parentNode);
        if (nodeList.getLength() == 0) {
System.out.println(I18NTools.getString("com.garridex.calnero.monitor.systemconfig","I18N.24")+"DOM Tree"+I18NTools.getString("com.garridex.calnero.monitor.systemconfig","I18N.76")+parentNode+I18NTools.getString("com.garridex.calnero.monitor.systemconfig","I18N.77"));
            return null;
        }
        org.w3c.dom.Node node = nodeList.item(0);
        nodeList = node.getChildNodes();
        // The array has one slot per child node, so every element child fits.
        children = new String[nodeList.getLength()];
        int j=0;
        // Only element children are collected, and j ends as their count.
        for (int i = 0; i < nodeList.getLength(); i++) {
            if (nodeList.item(i).getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                children[j++] = nodeList.item(i).getNodeName().toString();
            }
        }
        // Only the slots filled above are read.
        for (int j1 = 0; j1 < j; j1++) {
            // Each value comes from the two-argument getElement, which searches below every
            // element named parentNode, not only below this first one, and keeps the last match.
            String childValue = getElement(parentNode, children[j1]);
            map.put(children[j1], childValue);
        }
        return map;
    }


    //*****purpose:	get the value of a child of a system node under a parent node
    //	 	parentNode	the parent of the system node
    //		childNodeName   the child node name eq: <system><child>c</child></system> now the child should be "child"
    //*****out:	String	return the child value, here "c"
    public String getElement(String parentNode, String childNodeName, String systemNodeName) throws java.io.IOException, org.xml.sax.SAXException {

        PropertyParse();

        // elementValue is the shared instance field; it is reset here so that a miss leaves a
        // single space.
        elementValue = " ";
        org.w3c.dom.NodeList systemNodeList = document.getElementsByTagName(systemNodeName);
        // Returns null when no systemNodeName element exists at all.
        if (systemNodeList.getLength() == 0)
            return null;
        for (int i = 0; i < systemNodeList.getLength(); i++) {
            org.w3c.dom.Node node = systemNodeList.item(i);
            if (node.getParentNode().getNodeName().equals(parentNode)) {
                org.w3c.dom.NodeList nodeListChild = node.getChildNodes();
                for (int j = 0; j < nodeListChild.getLength(); j++) {
                    node = nodeListChild.item(j);
                    if (node.getNodeName().equals(childNodeName)) {
                        nodeListChild = node.getChildNodes();
                        // The first child node's value is returned on the first pass of this loop.
                        // A matching child with no child nodes is skipped and the search goes on.
                        // If the first child is itself an element, its value is null.
                        for (int m = 0; m < nodeListChild.getLength(); m++) {
                            node = nodeListChild.item(m);
                            this.elementValue = node.getNodeValue();
                            return elementValue;
                        }
                    }
                }
            }

        }
        // When nothing matches, " " is returned.
        return elementValue;
    }

    public String getElement(String parentNode, String childNodeName) throws java.io.IOException, org.xml.sax.SAXException {
        // The field is cleared first so that a miss returns "". getElementValue overwrites it at
        // every match, so the last match in search order wins.
        elementValue = "";
        getElementValue(parentNode, childNodeName);
        return elementValue;
    }

    /**
     * Carries the result between the recursive getElementValue calls and the getElement methods,
     * so calls on the same instance share it.
     */
    private String elementValue = " ";

    // searches recursively below parentNode, skipping children of "Applet" nodes
    private void getElementValue(String parentNode, String childNodeName) throws java.io.IOException, org.xml.sax.SAXException {
        PropertyParse();
        // Each call looks up its parent name in the whole document. Because recursion passes a
        // child's name, the search restarts from every element with that name, not only from the
        // one just visited.
        org.w3c.dom.NodeList nodelist1 = document.getElementsByTagName(parentNode);
        if (nodelist1.getLength() == 0)
            return;
        for (int j = 0; j < nodelist1.getLength(); j++) {
            org.w3c.dom.NodeList nodelist2 = nodelist1.item(j).getChildNodes();
            // An element with two or fewer child nodes is skipped here; the other same-named
            // parents are still visited.
            if (nodelist2.getLength() <= 2)
                continue;
            // For example, take <config> holding whitespace, <server> and whitespace, where
            // <server> holds whitespace, <port>80</port> and whitespace. config has three child
            // nodes. server does not match port, so getElementValue("server","port") runs, finds
            // port and sets elementValue to "80". Without the whitespace nodes, server would have
            // one child and be skipped.
            for (int i = 0; i < nodelist2.getLength(); i++) {
                org.w3c.dom.Node node = nodelist2.item(i);
                // The parent tested is always an element named parentNode, so the Applet test only
                // matters when parentNode is "Applet"; in that case the match is recursed into
                // like any other child.
                if (childNodeName.equals(node.getNodeName()) && !node.getParentNode().getNodeName().equals("Applet")) {
                    org.w3c.dom.NodeList nodelistChild = node.getChildNodes();
                    node = nodelistChild.item(0);
                    // The first child node's value, usually its text, is taken; an element with no
                    // children gives "".
                    elementValue = node != null ? node.getNodeValue() : "";
                } else
                    getElementValue(node.getNodeName(), childNodeName);
            }
        }
    }


    public HashMap getElementType(String parentNode, String elementName, String systemNodeName) throws java.io.IOException, org.xml.sax.SAXException {
        PropertyParse();
        java.util.HashMap map = new java.util.HashMap();
        boolean mark = false;
        org.w3c.dom.Node node;
        // All systemNodeName elements are scanned in document order.
        org.w3c.dom.NodeList nodeList = document.getElementsByTagName(systemNodeName);
        // If nothing matches, the map stays empty.
        node = nodeList.item(0);

        for (int i = 0; i < nodeList.getLength(); i++) {
            node = nodeList.item(i);
            // Only those whose parent is named parentNode are searched, and the first child named
            // elementName stops both loops through mark.
            if (node.getParentNode().getNodeName().equals(parentNode)) {

                org.w3c.dom.NodeList childList = node.getChildNodes();
                for (int j = 0; j < childList.getLength(); j++) {
                    node = childList.item(j);
                    if (node.getNodeName().equals(elementName)) {
                        mark = true;
                        break;
                    }
                }

            }
            if (mark) break;

        }

        // Without mark, node would hold whatever was visited last. With mark set, the found
        // element's attributes are copied into the map, name to value.
        org.w3c.dom.NamedNodeMap attrs = mark ? node.getAttributes() : null;
        if (attrs == null)
            return map;

        for (int i = 0; i < attrs.getLength(); i++) {
            org.w3c.dom.Node attr = attrs.item(i);
            map.put(attr.getNodeName(), attr.getNodeValue());
        }
        return map;
    }

    public HashMap getElementType(String parentNode, String ElementName) throws java.io.IOException, org.xml.sax.SAXException {
        PropertyParse();
        java.util.HashMap map = new java.util.HashMap();
        org.w3c.dom.NodeList nodeList = document.getElementsByTagName(parentNode);
        // Only the first parentNode element is searched. Without a match, the map stays empty.
        org.w3c.dom.Node node = nodeList.item(0);
        // With no parentNode element, an empty map is returned.
        if (node == null)
            return map;
        nodeList = node.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            node = nodeList.item(i);

            if (node.getNodeName().equals(ElementName)) {

                break;
            }
            // Reaching the last child without a match returns the empty map. The test follows the
            // name check, so a match in the last slot is still used.
            if (i >= nodeList.getLength() - 1)
                return map;
        }

        // Under DOM rules, getAttributes is null for non-element nodes, so a matching text node
        // gives an empty map.
        org.w3c.dom.NamedNodeMap attrs = node.getAttributes();
        if (attrs == null)
            return map;

        for (int i = 0; i < attrs.getLength(); i++) {
            org.w3c.dom.Node attr = attrs.item(i);
            map.put(attr.getNodeName(), attr.getNodeValue());
        }
        return map;
    }


    //save a DOM Document to a file
    public void saveDOMToFile() throws java.io.IOException {
        // Requires PropertyParse to have run first. With document null, saveDOMTree fails on the
        // null node; with fileName null, the File cannot be created. The buffer is rebuilt from
        // scratch here, replacing any earlier serialization.
        XMLContent = "";
        saveDOMTree(document);
        java.io.FileOutputStream out;
        // FileOutputStream truncates the existing file, so every save rewrites the whole document.
        out = new java.io.FileOutputStream(new java.io.File(fileName));
        // The writer uses the charset declared in the header.
        java.io.Writer write = new java.io.OutputStreamWriter(out, I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "i18n.charset"));
        write.write(XMLContent);
        write.flush();
        // Closing the writer also closes the underlying FileOutputStream.
        write.close();
    }


    public void printDOMTree(org.w3c.dom.Node node) {

        // Writes a debug view to standard output rather than valid XML. The header always names
        // gb2312, each attribute goes on its own line as name and value, text nodes print as #text
        // followed by their value, and nothing is escaped.
        int type = node.getNodeType();
        switch (type) {
            case org.w3c.dom.Node.DOCUMENT_NODE: {

                System.out.println("<?xml version=\"1.0\" encoding=\"gb2312\"?>");

                printDOMTree(((org.w3c.dom.Document) node).getDocumentElement());

                break;
            }
            case org.w3c.dom.Node.ELEMENT_NODE: {
                System.out.print("<");
                System.out.print(node.getNodeName());

                org.w3c.dom.NamedNodeMap attrs = node.getAttributes();

                for (int i = 0; i < attrs.getLength(); i++) {
                    org.w3c.dom.Node attr = attrs.item(i);
                    System.out.println("");
                    System.out.println("     " + attr.getNodeName() + " " + attr.getNodeValue());
                }

                System.out.print(">");
                System.out.println("");

                org.w3c.dom.NodeList children = node.getChildNodes();
                if (children != null) {
                    int len = children.getLength();
                    for (int i = 0; i < len; i++) {
                        printDOMTree(children.item(i));
                    }
                }
                break;
            }
            case org.w3c.dom.Node.ENTITY_REFERENCE_NODE: {
                System.out.print("&");
                System.out.print(node.getNodeName());
                System.out.print(";");
                break;
            }
            case org.w3c.dom.Node.CDATA_SECTION_NODE: {
                System.out.print("<![CDATA[");
                System.out.print(node.getNodeValue());
                System.out.print("]]>");
                break;
            }
            case org.w3c.dom.Node.TEXT_NODE: {
                System.out.print(node.getNodeName());

                System.out.println("   " + node.getNodeValue());
                break;
            }
            case org.w3c.dom.Node.PROCESSING_INSTRUCTION_NODE: {
                System.out.print("<?");
                System.out.print(node.getNodeName());

                String data = node.getNodeValue();
                {
                    System.out.print(" ");
                    System.out.print(data);
                }
                System.out.print("?>");
                break;
            }
        }

        if (type == org.w3c.dom.Node.ELEMENT_NODE) {
            System.out.print("</");

            System.out.print(node.getNodeName());

            System.out.print('>');
        }
    }

    /**
     * Loads the file and saves it straight back, so a run rewrites workflowproperty.xml in the
     * form saveDOMTree produces: the charset header from the resource, escaped text and
     * attributes, and no comment nodes.
     */
    public static void main(String[] args) throws Exception {
        PropertyParse demo = new PropertyParse();
        // This must run before saveDOMToFile so that document and fileName are set.
        demo.PropertyParse();
        demo.saveDOMToFile();
    }
}
