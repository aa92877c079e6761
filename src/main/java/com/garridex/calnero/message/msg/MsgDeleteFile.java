/*
 * Handles a file deletion request and answers the requester with a MsgResult. parse fills the
 * name, type and path fields from the body's child elements. process then tries the deletion and
 * reports result 1 with one localized text, or result 0 with two localized texts joined by a
 * comma. The reply is sent by MsgResult.process, so createXMLMessage here is never used to build
 * output.
 */
package com.garridex.calnero.message.msg;

import I18N.I18NTools;

import com.garridex.calnero.api.util.DateTime;
import com.garridex.calnero.message.util.PubClass;

import java.io.File;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MsgDeleteFile
    extends MessageBase {
  private String fileName;
  private String fileType;
  private String filePath;

  public MsgDeleteFile() {
  }

  public String getFileName() {
    return this.fileName;
  }

  public String getFileType() {
    return this.fileType;
  }

  public String getFilePath() {
    return this.filePath;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public void setFileType(String fileType) {
    this.fileType = fileType;
  }

  public void process() {
    // The reply header swaps roles: the request's sender becomes the receiver, PubClass.server
    // becomes the sender, and the copied serial ties the answer to the request.
    MessageHeader msgHeader = new MessageHeader();
    msgHeader.setType(7);
    msgHeader.setReceiver(getHeader().getSender());
    msgHeader.setSender(PubClass.server);
    msgHeader.setSerial(getHeader().getSerial());
    msgHeader.setTime(DateTime.getSystemDateTime());
    MsgResult msgResult = new MsgResult();
    msgResult.setHeader(msgHeader);
    msgResult.setOperate(2);
    if (deleteFile()) {
      msgResult.setResult(1);
      msgResult.setDescription(I18NTools.getString(
          "com.garridex.calnero.message.msg","I18N.0")+"!");
    }
    else {
      msgResult.setResult(0);
      msgResult.setDescription(I18NTools.getString(
          "com.garridex.calnero.message.msg","I18N.1")+","
          +I18NTools.getString(
          "com.garridex.calnero.message.msg","I18N.2")+"!");
    }
    msgResult.process();
  }

  public String createXMLMessage() {
    return null;
  }

  /**
   * Deletes the path held in fileName. The && short-circuits, so the file is touched only when
   * MsgSaveFile.isRelativeName accepts the name. A rejected name and a failed delete both return
   * false and give result 0.
   */
  private boolean deleteFile() {
    String filePathName = fileName;
    File file = new File(filePathName);
    return MsgSaveFile.isRelativeName(filePathName) && file.delete();
  }

  public void parse(Node node) {
    try {
      NodeList bodyChildrenNodeList = node.getChildNodes();
      //取得body的子节点名，循环取出所有数据
      for (int i = 0; i < bodyChildrenNodeList.getLength(); i++) {
        String name;
        String value;
        // A child with no first child, such as an empty element or a whitespace text node, throws
        // NullPointerException here. Blanking name lets the checks below skip that child instead
        // of ending the loop.
        try {
          name = bodyChildrenNodeList.item(i).getNodeName();
          value = bodyChildrenNodeList.item(i).getFirstChild().
              getNodeValue();
        }
        catch (NullPointerException e) {
          name = "";
          value = "";
        }

        if (name.equals("name")) {
          setFileName(value);
        }
        else if (name.equals("type")) {
          setFileType(value);
        }
        else if (name.equals("path")) {
          setFilePath(value);
        }
      }
    }
    catch (Exception e) {
      PubClass.print("MsgDeleteFile.parse error:" + e);
    }
  }
}
