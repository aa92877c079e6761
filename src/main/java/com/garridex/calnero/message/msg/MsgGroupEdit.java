/*
 * Creates, modifies or deletes a group for the requesting user and answers with a MsgResult. parse
 * sets the edit type, id and name. process copies them into a Group whose user is the request's
 * sender and passes it to the GroupManager call chosen by the edit type. It then sends the outcome
 * back to the sender under operate code 5, with the request's serial.
 */
package com.garridex.calnero.message.msg;

import I18N.I18NTools;

import com.garridex.calnero.api.util.DateTime;
import com.garridex.calnero.message.data.Group;
import com.garridex.calnero.message.data.GroupManager;
import com.garridex.calnero.message.util.PubClass;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 处理群组编辑操作<br>
 *
 编辑操作类型<br><br>
 0：新增<br>
 1：修改<br>
 2：删除<br>
 *
 *
 */
public class MsgGroupEdit
    extends MessageBase {
  /**
   * These edit type codes are matched against editType in process. They must agree with the
   * numbers clients send in the edittype element.
   */
  private final int DELETE_GROUP = 2;
  private final int MODIFY_GROUP = 1;
  private final int NEW_GROUP = 0;
  private int editType; //编辑操作类型
  private long id;
  private String name;

  public MsgGroupEdit() {
  }

  public long getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public int getEditType() {
    return this.editType;
  }

  public void setEditType(int editType) {
    this.editType = editType;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void process() {
    MsgResult msgResult = new MsgResult();
    msgResult.setOperate(5);
    Group group = new Group();
    group.setId(getId());
    group.setName(getName());
    group.setUser(getHeader().getSender());
    GroupManager groupManager = new GroupManager();
    int id;
    boolean success;
    // Any editType other than 0, 1 or 2 matches no case. The reply is still sent, but with result
    // and description never set.
    switch (getEditType()) {
      case NEW_GROUP:
        // Any value from addGroup below 0 counts as failure. On success the new id itself becomes
        // the description: a returned 12 gives result 1 with description "12".
        id = groupManager.addGroup(group);
        if (id > -1) {
          msgResult.setResult(1);
          msgResult.setDescription(String.valueOf(id));
        }
        else {
          msgResult.setResult(0);
          msgResult.setDescription(I18NTools.getString(
              "com.garridex.calnero.message.msg","I18N.6")+"!");
        }
        break;
      case MODIFY_GROUP:
        success = groupManager.modifyGroup(group);
        if (success) {
          msgResult.setResult(1);
          msgResult.setDescription(I18NTools.getString(
              "com.garridex.calnero.message.msg","I18N.7")+"!");
        }
        else {
          msgResult.setResult(0);
          msgResult.setDescription(I18NTools.getString(
              "com.garridex.calnero.message.msg","I18N.8")+"!");
        }
        break;
      case DELETE_GROUP:
        success = groupManager.deleteGroup(group);
        if (success) {
          msgResult.setResult(1);
          msgResult.setDescription(I18NTools.getString(
              "com.garridex.calnero.message.msg","I18N.9")+"!");
        }
        else {
          msgResult.setResult(0);
          msgResult.setDescription(I18NTools.getString(
              "com.garridex.calnero.message.msg","I18N.10")+"!");
        }
        break;
    }
    // The reply header is built after the switch, so every outcome is addressed the same way: the
    // requester is the receiver and PubClass.server the sender.
    MessageHeader header = new MessageHeader();
    header.setType(7); //操作结果信息
    header.setSender(PubClass.server);
    header.setReceiver(getHeader().getSender());
    header.setTime(DateTime.getSystemDateTime());
    header.setSerial(getHeader().getSerial());
    msgResult.setHeader(header);
    msgResult.process();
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
        // A child without a first child, including whitespace text nodes, throws
        // NullPointerException here. The blank name then makes the loop skip it.
        try {
          name = bodyChildrenNodeList.item(i).getNodeName();
          value = bodyChildrenNodeList.item(i).getFirstChild().
              getNodeValue();
        }
        catch (NullPointerException e) {
          name = "";
          value = "";
        }
        if (name.equals("edittype")) {
          // A non-numeric edittype or id throws past the inner catch, so the outer catch ends
          // parsing. Fields not reached keep their defaults, e.g. editType 0, which means a new
          // group.
          setEditType(Integer.parseInt(value));
        }
        else if (name.equals("id")) {
          setId(Long.parseLong(value));
        }
        else if (name.equals("name")) {
          setName(value);
        }
      }
    }
    catch (Exception e) {
      PubClass.print("MsgGroupEdit.parse error:" + e);
    }
  }

}
