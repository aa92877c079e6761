/*
 * Adds, modifies or removes members of a group identified by a numeric id and reports the outcome
 * under operate code 6. parse reads the edit type, group id and member text. process dispatches on
 * the edit type to GroupManager and replies to the sender with the request's serial. For additions
 * the member text is split on semicolons into several users; modify and delete pass it through as
 * one string.
 */
package com.garridex.calnero.message.msg;

import I18N.I18NTools;

import com.garridex.calnero.api.util.DateTime;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.message.data.GroupManager;
import com.garridex.calnero.message.util.PubClass;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 用于群组的成员编辑操作<br>
 *
 编辑操作类型<br><br>
 0：增加成员<br>
 1：修改成员<br>
 2：删除成员<br>
 *
 *
 */
public class MsgGroupUserEdit
    extends MessageBase {
  private final int ADD_MEMBER = 0;
  private final int DELETE_MEMBER = 2;
  private final int MODIFY_MEMBER = 1;
  private int editType; //编辑操作类型
  private long group;
  private String member;

  public MsgGroupUserEdit() {
  }

  public String getMember() {
    return member;
  }

  public int getEditType() {
    return this.editType;
  }

  public long getGroup() {
    return group;
  }

  public void setEditType(int editType) {
    this.editType = editType;
  }

  public void setGroup(long group) {
    this.group = group;
  }

  public void setMember(String member) {
    this.member = member;
  }

  public void process() {
    MsgResult msgResult = new MsgResult();
    msgResult.setOperate(6);
    GroupManager gm = new GroupManager();
    boolean success;
    // Edit types outside 0 to 2 match no case. The reply still goes out, with result and
    // description unset.
    switch (getEditType()) {
      case ADD_MEMBER: //增加成员
        // Success here depends only on the split. Any non-null array gives result 1 after the
        // call, and a null split gives result 0.
        String[] members = StringTools.stringToArray(member, ";", false);

        if (members != null) {
          gm.addGroupMember(getGroup(), members);
          msgResult.setResult(1);
          msgResult.setDescription(I18NTools.getString(
          "com.garridex.calnero.message.msg","I18N.11")+"!");
        }
        else {
          msgResult.setResult(0);
          msgResult.setDescription(I18NTools.getString(
          "com.garridex.calnero.message.msg","I18N.12")+"!");
        }
        break;
      case MODIFY_MEMBER: //修改成员
        success = gm.modifyGroupMember(getGroup(), getMember());
        if (success) {
          msgResult.setResult(1);
          msgResult.setDescription(I18NTools.getString(
          "com.garridex.calnero.message.msg","I18N.13")+"!");
        }
        else {
          msgResult.setResult(0);
          msgResult.setDescription(I18NTools.getString(
          "com.garridex.calnero.message.msg","I18N.14")+"!");
        }
        break;
      case DELETE_MEMBER:
        success = gm.deleteGroupMember(getGroup(), getMember());
        if (success) {
          msgResult.setResult(1);
          msgResult.setDescription(I18NTools.getString(
          "com.garridex.calnero.message.msg","I18N.15")+"!");
        }
        else {
          msgResult.setResult(0);
          msgResult.setDescription(I18NTools.getString(
          "com.garridex.calnero.message.msg","I18N.16")+"!");
        }
        break;
    }
    // This local variable hides the inherited header field for the rest of process. The request's
    // own header is read through getHeader.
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
      String groupname = "";
      for (int i = 0; i < bodyChildrenNodeList.getLength(); i++) {
        // This parser has no per-child catch. A child without a first child, such as a whitespace
        // text node, throws NullPointerException into the outer catch, and the children after it
        // are not parsed.
        String name = bodyChildrenNodeList.item(i).getNodeName();
        String value = bodyChildrenNodeList.item(i).getFirstChild().
            getNodeValue();
        if (name.equals("edittype")) {
          // A non-numeric edittype or group also ends parsing in the outer catch, leaving later
          // fields at their defaults.
          setEditType(Integer.parseInt(value));
        }
        else if (name.equals("group")) {
          setGroup(Long.parseLong(value));
        }
        else if (name.equals("member")) {
          setMember(value);
        }
      }
    }
    catch (Exception e) {
      PubClass.print("MsgGroupUserEdit.parse error:" + e);
    }

  }

}
