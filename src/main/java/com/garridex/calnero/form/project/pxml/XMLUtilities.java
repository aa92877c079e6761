/*
 * Wraps a Xerces DOM parser and one loaded Document, offering lookups, insertions and deletions by
 * tag name plus an indenting writer. parseXML has to succeed first, because the lookup, add and
 * remove methods all read the document field. Two-name methods use the first element with the
 * parent tag anywhere in the tree, and the shorter forms use the root element's tag as parent;
 * additions create a missing parent under the root, while removals only touch that parent's direct
 * children. saveDOMTree walks a node recursively and tracks depth in the indent field, which
 * printIndent reads.
 */
package com.garridex.calnero.form.project.pxml;

import I18N.I18NTools;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XMLUtilities {

    // Constants
    private static final String SPACE = "  ";
    private static final String OUTPUT_ENCODING = "UTF-8";

    // Member variables
    private int indent = 0;
    /**
     * Replaced only by a successful parseXML, and null before the first one.
     */
    private Document document = null;
    private PrintWriter errOut;

    public XMLUtilities() {
        OutputStreamWriter errorWriter = null;
        // create a writer for standard error
        errorWriter = new OutputStreamWriter(System.err);
        // Writer over System.err, handed to the parser's error handler for warnings.
        errOut = new PrintWriter(errorWriter);
    }

    /**
     * When parsing fails the error is printed and null is returned; the previous document, if
     * any, is kept for the other methods.
     */
    public Document parseXML(String confFileName) {

        try {
            DOMParser parser = new DOMParser();
            // do not resolve external entities
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // The handler throws on errors and fatal errors, so either one aborts the parse and
            // lands in the catch below; warnings are only printed.
            parser.setErrorHandler(new MyErrorHandler(errOut));

            // The string is passed to the parser as a system identifier, a URI or file path.
            parser.parse(confFileName);
            // Only reached when parsing finished without an exception, so the field changes only
            // on success.
            document = parser.getDocument();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return document;
    }

    /**
     * Attribute values and text are written with XML special characters escaped, and only the node types
     * listed below are written; comments, for example, are dropped.
     */
    public void saveDOMTree(Node node, Writer out) throws IOException {
        int type = node.getNodeType();
        int length;

        switch (type) {

            case Node.DOCUMENT_NODE:
                // The encoding named in the declaration comes from the I18N resource value, not
                // OUTPUT_ENCODING; the characters are encoded by whatever Writer the caller
                // passes.
                out.write("<?xml version=\"1.0\" encoding=\"" +
                        I18NTools.getString("com.garridex.calnero.form.gui.controller",
                                "I18N.charset") + "\"?>\n\n");
                // Only the document element is written, so a comment or processing instruction
                // beside it at document level is not.
                saveDOMTree(((Document) node).getDocumentElement(), out);
                break;

            case Node.ELEMENT_NODE:
                printIndent(out);
                out.write("<");
                out.write(node.getNodeName());
                NamedNodeMap attrs = node.getAttributes();
                // Attributes go out in the order the NamedNodeMap gives, each value double-quoted
                // and escaped.
                for (int i = 0; i < attrs.getLength(); i++) {
                    Node attr = attrs.item(i);
                    out.write(" " + attr.getNodeName()
                            + "=\"" + escapeXML(attr.getNodeValue())
                            + "\"");
                }
                NodeList children = node.getChildNodes();
                if (children != null) {
                    if ((length = children.getLength()) != 0) {
                        out.write(">\n");
                        // Raised for the children and lowered after the switch when the closing
                        // tag is written, so the two stay paired.
                        indent++;
                        for (int i = 0; i < length; i++) {
                            saveDOMTree(children.item(i), out);
                        }
                    } else
                        out.write(" />\n");
                } else
                    out.write(" />\n");

                break;

            case Node.ENTITY_REFERENCE_NODE:
                // Written as &name; and its expansion children are not walked.
                out.write("&");
                out.write(node.getNodeName());
                out.write(";");
                break;

            case Node.CDATA_SECTION_NODE:
                out.write("<![CDATA[");
                // CDATA content is written as is, without escaping.
                out.write(node.getNodeValue());
                out.write("]]>");
                break;

            case Node.TEXT_NODE:
                // Trimming and skipping whitespace-only text keeps the parsed file's layout
                // whitespace from piling up on each save; at indent 0, <name> abc </name> becomes
                // "<name>\n  abc\n</name>\n".
                String text = node.getNodeValue().trim();
                length = text.length();

                if (length != 0) {
                    // Text sits one level deeper than its element and is restored to the same
                    // depth afterwards.
                    indent++;
                    printIndent(out);
                    out.write(escapeXML(text));
                    out.write("\n");
                    indent--;
                }

                break;


            case Node.PROCESSING_INSTRUCTION_NODE:
                out.write("<?");
                out.write(node.getNodeName());
                String data = node.getNodeValue();
                out.write(" ");
                out.write(data);
                out.write("?>");
                break;
        }

        if (type == Node.ELEMENT_NODE) {
            NodeList nodeList = node.getChildNodes();
            // Childless elements were already closed with " />" inside the switch.
            if (nodeList == null || nodeList.getLength() == 0)
                return;

            indent--;
            printIndent(out);
            out.write("</");
            out.write(node.getNodeName());
            out.write(">\n");
        }
    }

    /**
     * Uses the root element's tag as the parent name.
     */
    public Vector getNodeValues(String nodeName) throws SAXException {
        Vector elements = null;
        String rootTag = document.getDocumentElement().getTagName();

        elements = getNodeValues(rootTag, nodeName);

        return elements;
    }

    public Vector getNodeValues(String parentNodeName, String nodeName) throws SAXException {
        Vector elements = null;
        Node node = null;
        // getElementsByTagName matches tag names exactly across the whole tree, while the child
        // names below are compared case-insensitively.
        NodeList nodeList = document.getElementsByTagName(parentNodeName);
        int len1 = nodeList.getLength();
        // Null when no parent exists; an empty Vector when parents exist but yield no text.
        if (len1 == 0) {
            return null;
        }
        elements = new Vector();
        for (int i = 0; i < len1; i++) {
            node = nodeList.item(i);
            NodeList children = node.getChildNodes();
            int len2 = children.getLength();
            for (int j = 0; j < len2; j++) {
                node = children.item(j);
                if (node.getNodeName().equalsIgnoreCase(nodeName)) {
                    // Only the first child's text is taken; an element as first child has a null
                    // value and trim would then throw.
                    node = node.getFirstChild();
                    if (node != null) {
                        String temp = node.getNodeValue().trim();
                        if (temp.length() != 0)
                            elements.addElement(temp);
                    }
                }
            }
        }

        return elements;
    }

    public Vector getAttributes(String nodeName) {
        Vector attrs = null;
        NodeList nodeList = document.getElementsByTagName(nodeName);
        // Null rather than an empty Vector when no element has this tag.
        if (nodeList.getLength() == 0)
            return null;
        else
            attrs = new Vector();

        for (int i = 0; i < nodeList.getLength(); i++) {
            NamedNodeMap attrNodes = nodeList.item(i).getAttributes(); // element node
            Hashtable attr = new Hashtable();
            for (int j = 0; j < attrNodes.getLength(); j++) {
                Attr node = (Attr) attrNodes.item(j);
                attr.put(node.getName(), node.getValue());
            }
            attrs.addElement(attr);
        }

        return attrs;
    }

    public void addNode(String nodeName, String value) throws IOException, SAXException {
        String rootTag = document.getDocumentElement().getTagName();

        addNode(rootTag, nodeName, value);
    }

    public void addNode(String parentNodeName, String nodeName, String value) throws IOException, SAXException {
        Node node = null;
        NodeList nodeList = document.getElementsByTagName(parentNodeName);
        // A missing parent is created as the last child of the root and receives the new node.
        if (nodeList.getLength() == 0) {
            String rootTag = document.getDocumentElement().getTagName();
            // The first element with the root's tag is the root itself, since it comes first in
            // document order.
            Node rootNode = document.getElementsByTagName(rootTag).item(0);
            Node newNode = document.createElement(parentNodeName);
            rootNode.appendChild(newNode);
            node = newNode;
        }
        if (node == null) {
            node = nodeList.item(0);
        }
        Element newChild = document.createElement(nodeName);
        Node newTextChild = document.createTextNode(value);
        newChild.appendChild(newTextChild);
        // The new element, holding a single text child, is appended as the parent's last child.
        node.appendChild(newChild);
    }

    public Node addNoChildNode(String nodeName) throws IOException, SAXException {
        return addNoChildNode(nodeName, false);
    }

    public Node addNoChildNode(String nodeName, boolean head) throws IOException, SAXException {
        String rootTag = document.getDocumentElement().getTagName();

        return addNoChildNode(rootTag, nodeName, head);
    }

    public Node addNoChildNode(String parentNodeName, String nodeName) throws IOException, SAXException {
        return addNoChildNode(parentNodeName, nodeName, false);
    }

    /**
     * Example: parent children [a, b] with head true gives [c, a, b]; with head false, or an empty
     * parent, it gives [a, b, c].
     */
    public Node addNoChildNode(String parentNodeName, String nodeName, boolean head) throws IOException, SAXException {
        Node node = null;
        NodeList nodeList = document.getElementsByTagName(parentNodeName);
        if (nodeList.getLength() == 0) {
            String rootTag = document.getDocumentElement().getTagName();
            Node rootNode = document.getElementsByTagName(rootTag).item(0);
            Node newNode = document.createElement(parentNodeName);
            rootNode.appendChild(newNode);
            node = newNode;
        }
        if (node == null) {
            node = nodeList.item(0);
        }
        Element newChild = document.createElement(nodeName);
        /*
         * if "head" is true, insert new node before the first child node
         * else append child node
         */
        if (head && node.hasChildNodes())
            node.insertBefore(newChild, node.getFirstChild());
        else
            node.appendChild(newChild);

        // Returned so addAttribute can set attributes on it.
        return newChild;
    }

    public void addAttribute(String nodeName, Hashtable properties) throws IOException, SAXException {
        addAttribute(nodeName, properties, false);
    }

    public void addAttribute(String nodeName, Hashtable properties, boolean head) throws IOException, SAXException {
        String rootTag = document.getDocumentElement().getTagName();

        addAttribute(rootTag, nodeName, properties, head);
    }

    public void addAttribute(String parentNodeName, String nodeName, Hashtable properties) throws IOException, SAXException {
        addAttribute(parentNodeName, nodeName, properties, false);
    }

    /**
     * Keys and values must all be Strings; attributes are set in Hashtable enumeration order.
     */
    public void addAttribute(String parentNodeName, String nodeName, Hashtable properties, boolean head) throws IOException, SAXException {
        Element node = (Element) addNoChildNode(parentNodeName, nodeName, head);

        Enumeration e = properties.keys();
        while (e.hasMoreElements()) {
            String propName = (String) e.nextElement();
            String propValue = (String) properties.get(propName);

            node.setAttribute(propName, propValue);
        }
    }

    public void removeNode(String nodeName, String value) throws IOException, SAXException {
        String rootTag = document.getDocumentElement().getTagName();

        removeNode(rootTag, nodeName, value);
    }

    /**
     * Removes the text of the first direct child whose name and first-child value match, ignoring
     * case: value "X" matches <name>x</name>; the element itself goes only when that text was its
     * only child, and the search stops after one match.
     */
    public void removeNode(String parentNodeName, String nodeName, String value) throws IOException, SAXException {
        Node node = null;
        NodeList nodeList = document.getElementsByTagName(parentNodeName);
        if (nodeList.getLength() == 0)
            return;

        node = nodeList.item(0);
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeName().equalsIgnoreCase(nodeName) &&
                    child.getFirstChild().getNodeValue().equalsIgnoreCase(value)) {
                Node foundNode = child.getFirstChild();
                child.removeChild(foundNode);
                if (!child.hasChildNodes())
                    node.removeChild(child);
                return;
            }
        }
    }

    public void removeNodes(String nodeName) throws IOException, SAXException {
        String rootTag = document.getDocumentElement().getTagName();

        removeNodes(rootTag, nodeName);
    }

    public void removeNodes(String parentNodeName, String nodeName) throws IOException, SAXException {
        Node node = null;
        NodeList nodeList = document.getElementsByTagName(parentNodeName);
        if (nodeList.getLength() == 0)
            return;

        node = nodeList.item(0);
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeName().equalsIgnoreCase(nodeName)) {
                node.removeChild(child);
                // the child list is live, so stay at this index
                i--;
            }
        }
    }

    public void removeNodeWithProperties(String nodeName, Hashtable properties) throws IOException, SAXException {
        String rootTag = document.getDocumentElement().getTagName();

        removeNodeWithProperties(rootTag, nodeName, properties);
    }

    /**
     * Removes every direct child of the first parent that has this name and exactly the given
     * attributes.
     */
    public void removeNodeWithProperties(String parentNodeName, String nodeName, Hashtable properties) throws IOException, SAXException {
        Node node = null;
        NodeList nodeList = document.getElementsByTagName(parentNodeName);
        if (nodeList.getLength() == 0)
            return;

        node = nodeList.item(0);
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeName().equalsIgnoreCase(nodeName) &&
                    compareAttributes(child.getAttributes(), properties)) {
                node.removeChild(child);
                // the child list is live, so stay at this index
                i--;
            }
        }
    }

    /**
     * Example: {path="A.java", serverpath="/s"} matches attributes path="a.java" serverpath="/s";
     * an extra or missing attribute fails the count check. Attribute names are looked up
     * case-sensitively and values compared case-insensitively.
     */
    private boolean compareAttributes(NamedNodeMap attrs, Hashtable properties) {
        int i = 0;
        int length = attrs.getLength();
        if (length == properties.size()) {
            for (i = 0; i < length; i++) {
                Node node = attrs.item(i);
                String nodeName = node.getNodeName();
                String nodeValue;
                if ((nodeValue = (String) properties.get(nodeName)) == null
                        || !nodeValue.equalsIgnoreCase(node.getNodeValue()))
                    break;
            }
            // i reaches length only if no attribute broke the loop.
            if (i == length)
                return true;
        } else
            return false;

        return false;
    }

    /**
     * Example: under the first parent, <item><a> 1 </a><b>2</b></item> gives {a=1, b=2}; only
     * direct children named nodeName that have child nodes are read.
     */
    public Vector getNodes(String parentNodeName, String nodeName) {
        Vector elements = null;
        Node parentNode = null;
        NodeList nodeList = document.getElementsByTagName(parentNodeName);

        if (nodeList.getLength() == 0)
            return null;
        elements = new Vector();

        parentNode = nodeList.item(0);
        NodeList children = parentNode.getChildNodes();
        int len1 = children.getLength();
        for (int i = 0; i < len1; i++) {
            Node node = children.item(i);
            NodeList nodes = node.getChildNodes();
            int len2 = nodes.getLength();
            // A repeated child name keeps the last value, and an item holding only text adds an
            // empty Hashtable.
            if (node.getNodeName().equalsIgnoreCase(nodeName) && len2 > 0) {
                Hashtable h = new Hashtable();
                for (int j = 0; j < len2; j++) {
                    Node child = nodes.item(j);
                    if (child.getNodeType() == Node.ELEMENT_NODE) {
                        Node tempNode = child.getFirstChild();
                        String name = child.getNodeName();
                        // The first child of each sub-element is expected to carry the text.
                        String value = tempNode.getNodeValue().trim();
                        h.put(name, value);
                    }
                }
                elements.addElement(h);
            }
        }

        return elements;
    }

    /**
     * Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. Single quotes pass unchanged, and
     * every attribute value is written inside double quotes.
     */
    private static String escapeXML(String s) {
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Writes two spaces per level of indent.
     */
    private void printIndent(Writer out) throws IOException {
        for (int i = 0; i < indent; i++)
            out.write(SPACE);
    }

    /**
     * A simple ErrorHandler class that prints the SAX parsing
     * problems.
     */
    private static class MyErrorHandler implements ErrorHandler {

        /**
         * The <code>PrintWriter</code> to use for error messages.
         */
        private PrintWriter out;


        MyErrorHandler(PrintWriter out) {
            this.out = out;
        }

        /**
         * Returns a string describing a parse exception.
         */
        private String getParseExceptionInfo(SAXParseException spe) {
            String systemId = spe.getSystemId();

            if (systemId == null) {
                systemId = "null";
            }

            // Example without a system id: "URI=null Line=3: " followed by the parser's message.
            String info = "URI=" + systemId +
                    " Line=" + spe.getLineNumber() +
                    ": " + spe.getMessage();

            return info;
        }

        // The following methods are standard SAX ErrorHandler methods.
        // See SAX documentation for more info.

        public void warning(SAXParseException spe) throws SAXException {
            // Printed only, so parsing goes on.
            out.println("Warning: " + getParseExceptionInfo(spe));
        }

        public void error(SAXParseException spe) throws SAXException {
            String message = "Error: " + getParseExceptionInfo(spe);
            // Throwing stops the parse; parseXML catches it and returns null.
            throw new SAXException(message);
        }

        public void fatalError(SAXParseException spe) throws SAXException {
            String message = "Fatal Error: " + getParseExceptionInfo(spe);
            throw new SAXException(message);
        }
    }
}
