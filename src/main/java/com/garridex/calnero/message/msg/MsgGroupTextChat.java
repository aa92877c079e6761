/*
 * Relays a group text message to several users. parse keeps the incoming body node unchanged.
 * process serializes a fresh header and that body inside a message element, then sends the same
 * string to each receiver in the header's semicolon-separated list. A failure for one receiver is
 * logged and the loop continues with the next.
 */
package com.garridex.calnero.message.msg;

import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.message.communication.MessageProcessor;
import com.garridex.calnero.message.util.PubClass;

import org.apache.xerces.dom.DOMImplementationImpl;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 群组文字聊天
 *
 */
public class MsgGroupTextChat
    extends MessageBase {
  private Node bodyNode;

  /**
   *设置txtBody节点
   */
  public void setNode(Node node) {
    bodyNode = node;
  }

  public Node getNode() {
    return bodyNode;
  }

  public MsgGroupTextChat() {
  }

  public void process() {
    // The XML is built once and reused for every receiver. Each copy therefore carries the same
    // header, including the full receiver list.
    String message = createXMLMessage();
    String[] receivers = StringTools.stringToArray(header.getReceiver(), ";",
        false);
    if (receivers != null) {
      for (int i = 0; i < receivers.length; i++) {
        try {
          String receiver = receivers[i];
          MessageProcessor.sendMessage(receiver, message, getHeader().getType());
        }
        catch (Exception e) {
          PubClass.print("MsgGroupTextChat.process error:" + e);
        }
      }
    }
  }

  public String createXMLMessage() {
    XMLCreater xmlCreater = new XMLCreater();
    try {
      DOMImplementationImpl imp = new DOMImplementationImpl();
      DocumentType docType = null;
      Document doc = imp.createDocument("1", "message", docType);
      doc.getDocumentElement();
      Element headElement = xmlCreater.messagHeaderCreater(doc, this.getHeader());
      // The body is the node stored by parse, passed through as received; before parse is called
      // it is null.
      Node bodyElement = getNode();
      return "<message>"
          + xmlCreater.getXMLText(headElement)
          + xmlCreater.getXMLText(bodyElement)
          + "</message>";
    }
    catch (Exception e) {
      PubClass.print("msgGroupTextChat.creatXMLMessage error:" + e);
      return null;
    }

  }

  public void parse(Node node) {
    setNode(node);
  }

}
