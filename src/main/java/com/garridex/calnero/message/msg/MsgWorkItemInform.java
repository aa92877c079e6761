/*
 * Builds and sends a type-13 notice about one work item to that item's participant. process takes
 * the participant as receiver and calls createXMLMessage. That method makes a new header (sender =
 * server, serial "0"), saves it with setHeader and serializes a "message" root holding a "head"
 * element and a "body" element with one "item". process then sends the text with the header's type
 * through MessageProcessor.sendMessage. Set the work item before calling process; parse is empty,
 * so this message is only produced here, never read.
 */
package com.garridex.calnero.message.msg;

import com.garridex.calnero.api.util.DateTime;
import com.garridex.calnero.message.communication.MessageProcessor;
import com.garridex.calnero.message.data.WaitingHandledWorkItem;
import com.garridex.calnero.message.util.PubClass;

import org.apache.xerces.dom.DOMImplementationImpl;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class MsgWorkItemInform
    extends MessageBase {
  /**
   * Defaults to an empty item, so an unset message still builds, with empty or default field
   * values.
   */
  private WaitingHandledWorkItem workItem = new WaitingHandledWorkItem();

  public MsgWorkItemInform() {

  }

  public String createXMLMessage() {
    XMLCreater xmlCreater = new XMLCreater();

    try {
      DOMImplementationImpl imp = new DOMImplementationImpl();
      DocumentType docType = null;
      Document doc = imp.createDocument("1", "message", docType);

      Node rootNode = doc.getDocumentElement();

      MessageHeader header = new MessageHeader();
      header.setType(13);
      header.setReceiver(workItem.getParticitant());
      header.setSender(PubClass.server);
      header.setTime(DateTime.getSystemDateTime());
      // The serial stays "0" for this outbound notice instead of echoing a request's serial.
      header.setSerial("0");
      // Saved on the message because process reads the type back from getHeader after this call.
      this.setHeader(header);

      Element headElement = xmlCreater.messagHeaderCreater(doc, this.getHeader());
      Element bodyElement = processBody(doc);

      rootNode.appendChild(headElement);
      rootNode.appendChild(bodyElement);

      String xmlMsgContent = xmlCreater.getXMLText(rootNode);

      return xmlMsgContent;

    }
    catch (Exception e) {
      PubClass.print("MsgWorItemInform.creatXMLMessage error:" + e);
    }
    // Returns null on any exception, and that null is what process then sends.
    return null;
  }

  public void parse(Node node) {

  }

  public void process() {
    String receiver = workItem.getParticitant();

    try {

      // Arguments run left to right: createXMLMessage sets the header first, so
      // getHeader().getType() sees 13.
      MessageProcessor.sendMessage(receiver, createXMLMessage(), this.getHeader().getType());
    }
    catch (Exception e) {
      PubClass.print("MsgWorkItemInform.process error:" + e);
    }
  }

  /**
   * Produces one "item" with nine children in a fixed order: id, processDefName, processInsName,
   * particitant, createtime, limit, unit, state, description. Because the item joins the body only
   * on success, an exception leaves the returned "body" empty.
   */
  private Element processBody(Document doc) {
    Element bodyElement = doc.createElement("body");
    try {

      Element itemElement = doc.createElement("item");
      //item ID
      Element idElement = doc.createElement("id");
      // Non-string fields (id, limit, state) go through String.valueOf, for example an id of 42
      // becomes the text "42".
      Text idText = doc.createTextNode(String.valueOf(workItem.getId()));
      idElement.appendChild(idText);
      itemElement.appendChild(idElement);
      //process Definition name
      Element pdnElement = doc.createElement("processDefName");
      Text pdnText = doc.createTextNode(workItem.getPDName());
      pdnElement.appendChild(pdnText);
      itemElement.appendChild(pdnElement);
      //process Instance name
      Element pinElement = doc.createElement("processInsName");
      Text pinText = doc.createTextNode(workItem.getPIName());
      pinElement.appendChild(pinText);
      itemElement.appendChild(pinElement);
      //Particitant
      Element particitantElement = doc.createElement("particitant");
      Text particitantText = doc.createTextNode(workItem.getParticitant());
      particitantElement.appendChild(particitantText);
      itemElement.appendChild(particitantElement);
      //create time
      Element createTimeElement = doc.createElement("createtime");
      Text createTimeText = doc.createTextNode(workItem.getCreatetime());
      createTimeElement.appendChild(createTimeText);
      itemElement.appendChild(createTimeElement);
      //limit
      Element limitElement = doc.createElement("limit");
      Text limitText = doc.createTextNode(String.valueOf(workItem.getLimit()));
      limitElement.appendChild(limitText);
      itemElement.appendChild(limitElement);
      //unit
      Element unitElement = doc.createElement("unit");
      Text unitText = doc.createTextNode(workItem.getUnit());
      unitElement.appendChild(unitText);
      itemElement.appendChild(unitElement);
      //state
      Element stateElement = doc.createElement("state");
      Text stateText = doc.createTextNode(String.valueOf(workItem.getState()));
      stateElement.appendChild(stateText);
      itemElement.appendChild(stateElement);
      //description
      Element descElement = doc.createElement("description");
      Text descText = doc.createTextNode(workItem.getDescription());
      descElement.appendChild(descText);
      itemElement.appendChild(descElement);

      bodyElement.appendChild(itemElement);

    }
    catch (Exception e) {
      PubClass.print("MsgWorkItemInfo.processBody error:" + e);
    }

    return bodyElement;
  }

  public WaitingHandledWorkItem getWorkItem() {
    return workItem;
  }

  public void setWorkItem(WaitingHandledWorkItem workItem) {
    // Keeps the caller's object itself, so it must not be changed while a message is being built
    // from it.
    this.workItem = workItem;
  }

}
