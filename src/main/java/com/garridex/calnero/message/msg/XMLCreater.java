/*
 * Turns DOM nodes into XML text and builds the "head" element shared by the message classes.
 * messagHeaderCreater fills "head" with type, sender, receiver, time and serial taken from a
 * MessageHeader. getXMLText resets the buffer and lets SaveDOMTree walk the tree depth first,
 * writing start tags, attributes, children and end tags. Text and attribute values pass through
 * escape; CDATA content and processing-instruction data do not. The buffer is a per-instance
 * field, so concurrent getXMLText calls on one instance would mix their output.
 */
package com.garridex.calnero.message.msg;

import com.garridex.calnero.message.util.PubClass;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class XMLCreater {

  /**
   * Filled only during getXMLText; it holds the output of the last tree serialized.
   */
  private StringBuffer XMLContent;

  public XMLCreater() {
  }

  public String getXMLText(Node node) {
    // A fresh buffer per call keeps output from an earlier call out of this one.
    XMLContent = new StringBuffer();

    SaveDOMTree(node);

    return XMLContent.toString();

  }

  public Element messagHeaderCreater(Document doc, MessageHeader header) {

    try {
      Element headElement = doc.createElement("head");

      Element typeElement = doc.createElement("type");
      Element senderElement = doc.createElement("sender");
      Element receiverElement = doc.createElement("receiver");
      Element timeElement = doc.createElement("time");
      Element serialElement = doc.createElement("serial");

      Text typeText = doc.createTextNode(String.valueOf(header.getType()));
      Text senderText = doc.createTextNode(header.getSender());
      Text receiverText = doc.createTextNode(header.getReceiver());
      Text timeText = doc.createTextNode(header.getTime());
      Text serialText = doc.createTextNode(String.valueOf(header.getSerial()));

      typeElement.appendChild(typeText);
      senderElement.appendChild(senderText);
      receiverElement.appendChild(receiverText);
      timeElement.appendChild(timeText);
      serialElement.appendChild(serialText);

      headElement.appendChild(typeElement);
      headElement.appendChild(senderElement);
      headElement.appendChild(receiverElement);
      headElement.appendChild(timeElement);
      headElement.appendChild(serialElement);

      return headElement;
    }
    catch (Exception e) {
      PubClass.print("XMLCreater.messagHeaderCreater error :" +
                     e);
    }

    // Returns null if building fails, and appending a null child into a message root would then
    // throw in the caller.
    return null;
  }

  // Escapes markup characters so that values cannot break the document structure
  private static String escape(String value) {
    if (value == null) {
      return null;
    }
    // "&" is replaced first so the ampersands added by the later replacements are not escaped
    // twice; for example "a<b" becomes "a&lt;b".
    return value.replace("&", "&amp;").replace("<", "&lt;")
        .replace(">", "&gt;").replace("\"", "&quot;");
  }

  /**
   * Node types not handled below, such as comments and document types, write nothing. Every
   * element gets an explicit end tag, even when empty, e.g. "<body></body>".
   */
  private void SaveDOMTree(Node node) {

    int type = node.getNodeType();

    switch (type) {
      case Node.ELEMENT_NODE:
        XMLContent.append("<");
        XMLContent.append(node.getNodeName());

        NamedNodeMap attrs = node.getAttributes();

        // Attribute values go through escape, so a value of x"y is written as x&quot;y inside its
        // quotes.
        for (int i = 0; i < attrs.getLength(); i++) {
          Node attr = attrs.item(i);
          XMLContent.append(" " + attr.getNodeName() +
                            "=\"" + escape(attr.getNodeValue()) +
                            "\"");
        }
        XMLContent.append(">");
        NodeList children = node.getChildNodes();
        if (children != null) {
          int len = children.getLength();
          for (int i = 0; i < len; i++) {
            SaveDOMTree(children.item(i));
          }
        }
        XMLContent.append("</");
        XMLContent.append(node.getNodeName());
        XMLContent.append(">");

        break;

      case Node.ENTITY_REFERENCE_NODE:
        XMLContent.append("&");
        XMLContent.append(node.getNodeName());
        XMLContent.append(";");
        break;

      case Node.CDATA_SECTION_NODE:
        XMLContent.append("<![CDATA[");
        XMLContent.append(node.getNodeValue());
        XMLContent.append("]]>");
        break;

      case Node.TEXT_NODE:
        // For example, a description of "x & y" is written as "x &amp; y".
        XMLContent.append(escape(node.getNodeValue()));
        break;

      case Node.PROCESSING_INSTRUCTION_NODE:
        XMLContent.append("<?");
        XMLContent.append(node.getNodeName());
        String data = node.getNodeValue();
        {
          // A space is always written before the data, so empty data gives "<?name ?>".
          XMLContent.append(" ");
          XMLContent.append(data);
        }
        XMLContent.append("?>");
        break;

      case Node.DOCUMENT_NODE:
        // Only a Document node gets this declaration; the message classes pass the root element,
        // so their output has none. After it, only the document element is written, so other
        // top-level children are skipped.
        XMLContent.append("<?xml version=\"1.0\" encoding=\"GB2312\" ?>");
        SaveDOMTree( ( (Document) node).getDocumentElement());

        break;
    }

  }

}
