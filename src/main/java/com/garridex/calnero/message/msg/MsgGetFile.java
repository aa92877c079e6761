/*
 * Serves a file download in two steps. parse reads the file name, type and path, plus the host and
 * port the file is pushed to. process first sends the requester a MsgReceiveFile notice carrying
 * the file length, then streams the file through a FileTransceiver. When
 * MsgSaveFile.isRelativeName rejects the name, the notice carries -1 and no transfer is attempted.
 * A failed or skipped transfer is only logged; no error reply goes back.
 */
package com.garridex.calnero.message.msg;

import I18N.I18NTools;

import com.garridex.calnero.api.util.DateTime;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.message.communication.FileTransceiver;
import com.garridex.calnero.message.util.PubClass;

import java.io.File;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MsgGetFile
    extends MessageBase {
  private String fileName;
  private String fileType;
  private String filePath;
  private String host;
  private int port;

  public MsgGetFile() {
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

  public String getHost() {
    return host;
  }

  public void setHost(String host) {
    this.host = host;

  }

  public int getPort() {
    return port;
  }

  public void setPort(int port) {
    this.port = port;
  }

  public void process() {
    // Header type 0 is used for the notice, which is addressed back to the requester with the
    // request's serial.
    MessageHeader header = new MessageHeader();
    header.setType(0); //普通信息
    header.setReceiver(getHeader().getSender());
    header.setSender(PubClass.server);
    header.setTime(DateTime.getSystemDateTime());
    header.setSerial(getHeader().getSerial());

    //获得要传送的文件路径名
    String filePathName = fileName;
    MsgReceiveFile msgReceiveFile = new MsgReceiveFile();
    msgReceiveFile.setHeader(header);
    msgReceiveFile.setFileName(fileName);
    msgReceiveFile.setFileType(fileType);
    // One check gates both the reported length and the send. A rejected name is announced as
    // length -1, and the send below is then skipped.
    boolean inside = MsgSaveFile.isRelativeName(filePathName);
    long fileLength = inside ? getFileLength(filePathName) : -1;
    msgReceiveFile.setFileLength(fileLength);
    //请求服务器传送文件
    msgReceiveFile.process();
    //传送文件
    FileTransceiver fileSender = new FileTransceiver();
    // Runs only after the notice has gone out, so the requester gets the length before the data.
    // host and port come from the parsed body, and port stays 0 if no port element was present.
    boolean bReturn = inside && fileSender.send(host, port, filePathName);
    if (!bReturn) {
      PubClass.print("MsgGetFile.process "+I18NTools.getString(
          "com.garridex.calnero.message.msg","I18N.3")+","
          +I18NTools.getString(
          "com.garridex.calnero.message.msg","I18N.4")+"!");
    }

  }

  public String createXMLMessage() {
    return null;

  }

  public void parse(Node node) {
    try {
      NodeList bodyChildrenNodeList = node.getChildNodes();
      //取得body的子节点名，循环取出所有数据
      for (int i = 0; i < bodyChildrenNodeList.getLength(); i++) {
        String name;
        String value;
        try {
          name = bodyChildrenNodeList.item(i).getNodeName();
          value = bodyChildrenNodeList.item(i).getFirstChild().
              getNodeValue();
          // Every occurrence of a fixed marker string in each value is replaced with a localized
          // text before the value is stored.
          value = StringTools.replace(value, "%$%$%$989898$$$%%%",
                                      I18NTools.getString(
              "com.garridex.calnero.message.msg","I18N.5"));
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
        else if (name.equals("host")) {
          setHost(value);
        }
        else if (name.equals("port")) {
          // A non-numeric port throws NumberFormatException. It escapes the inner catch and ends
          // parsing in the outer one, so children after it are not read.
          setPort(Integer.parseInt(value));
        }
      }
    }
    catch (Exception e) {
      PubClass.print("MsgGetFile.parse error:" + e);
    }
  }

  /**
   * java.io.File.length returns 0 for a missing file. So -1 comes only from an exception raised
   * while querying the file.
   */
  public long getFileLength(String filePathName) {
    try {
      File file = new File(filePathName);
      return file.length();
    }
    catch (Exception e) {
      PubClass.print("MsgGetFile.getFileLength error :" + e);
      return -1;
    }

  }

}
