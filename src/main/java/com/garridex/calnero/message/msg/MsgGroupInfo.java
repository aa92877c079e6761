/*
 * Builds and sends one user's group list. Each group that GroupManager.getUserGroups returns for
 * the header's receiver becomes a group element with id and name. Each GroupMember queued with
 * addGroupMember is nested inside the group whose name equals its group name. Members wait in a
 * Vector that process clears after a successful send, so they must be added before each process
 * call.
 */
package com.garridex.calnero.message.msg;

import com.garridex.calnero.message.communication.MessageProcessor;
import com.garridex.calnero.message.data.Group;
import com.garridex.calnero.message.data.GroupManager;
import com.garridex.calnero.message.util.PubClass;

import java.util.Vector;

import org.apache.xerces.dom.DOMImplementationImpl;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class MsgGroupInfo
    extends MessageBase {
  /**
   * Holds queued GroupMember objects between addGroupMember and the next successful process.
   * getGroupMember casts on read.
   */
  private Vector vector = new Vector();

  public void addGroupMember(GroupMember groupMember) {
    vector.addElement(groupMember);
  }

  public void dump() {
    vector.removeAllElements();
  }

  public GroupMember getGroupMember(int i) {
    return (GroupMember) vector.elementAt(i);
  }

  public int length() {
    return vector.size();
  }

  public MsgGroupInfo() {
  }

  public void process() {
    try {
      // If sendMessage throws, dump is skipped and the queued members remain for the next call.
      MessageProcessor.sendMessage(getHeader().getReceiver(),
                                   createXMLMessage(), getHeader().getType());
      dump();
    }
    catch (Exception e) {
      PubClass.print("MsgGroupInfo.process error:" + e);
    }
  }

  public String createXMLMessage() {
    XMLCreater xmlCreater = new XMLCreater();
    try {
      // The Xerces document serves as the node factory. Its root receives head and body at the
      // end, and the root is what gets serialized.
      DOMImplementationImpl imp = new DOMImplementationImpl();
      DocumentType docType = null;
      Document doc = imp.createDocument("1", "message", docType);
      Node rootNode = doc.getDocumentElement();
      Element headElement = xmlCreater.messagHeaderCreater(doc, this.getHeader());
      Element bodyElement = doc.createElement("body");
      //提取群组信息
      GroupManager gm = new GroupManager();
      Group[] groups = gm.getUserGroups(this.getHeader().getReceiver());
      // With no groups the member loop is skipped too. The body is then sent empty even when
      // members are queued.
      if (groups != null) {
        for (int i = 0; i < groups.length; i++) {
          Element gElement = doc.createElement("group");
          Element iElement = doc.createElement("id");
          Text iText = doc.createTextNode(String.valueOf(groups[i].getId()));
          iElement.appendChild(iText);
          gElement.appendChild(iElement);
          Element nElement = doc.createElement("name");
          Text nText = doc.createTextNode(groups[i].getName());
          nElement.appendChild(nText);
          gElement.appendChild(nElement);
          bodyElement.appendChild(gElement);
        }
        //提取成员信息
        for (int i = 0; i < length(); i++) {
          GroupMember member = getGroupMember(i);
          Element memberElement = doc.createElement("member");
          Element mIdElement = doc.createElement("id");
          Element mNickNameElement = doc.createElement("nickname");
          Element mFaceElement = doc.createElement("face");
          Element mStatusElement = doc.createElement("status");

          Text mIdText = doc.createTextNode(member.getMemberUserName());
          Text mNickNameText = doc.createTextNode(member.getNickname());
          Text mFaceText = doc.createTextNode(String.valueOf(member.getFace()));
          Text mStatusText = doc.createTextNode(String.valueOf(member.getStatus()));

          mIdElement.appendChild(mIdText);
          mNickNameElement.appendChild(mNickNameText);
          mFaceElement.appendChild(mFaceText);
          mStatusElement.appendChild(mStatusText);

          memberElement.appendChild(mIdElement);
          memberElement.appendChild(mNickNameElement);
          memberElement.appendChild(mFaceElement);
          memberElement.appendChild(mStatusElement);

          //memberElement取父群组名
          NodeList groupNameNodeList = bodyElement.getElementsByTagName(
              "name");
          for (int j = 0; j < groupNameNodeList.getLength(); j++) {
            String name = groupNameNodeList.item(j).getFirstChild().
                getNodeValue();
            // The first group whose name matches takes the member. A member that matches no group
            // is built but never appended, so it is left out of the output. Each placement moves
            // that group to the end of the body. Groups that received members therefore follow
            // those that did not, ordered by when their last member was added.
            if (name.equals(member.getGroupname())) {
              //取到所在的group存放在tmpNode中
              Node tmpNode = groupNameNodeList.item(j).getParentNode();
              //将member节点添加到tmpNode中
              tmpNode.appendChild(memberElement);
              //将原group节点从父节点中删除
              bodyElement.removeChild(groupNameNodeList.
                                      item(j).getParentNode());

              //将添加过member的group节点添加到父节点中，并跳出for循环
              bodyElement.appendChild(tmpNode);
              // The loop must break here. Moving the group reorders the live NodeList from
              // getElementsByTagName, so indices past j no longer point at the same elements.
              break;
            }
          } //for (int j = 0; j < groupNameNodeList.getLength(); j++) 循环结束
        } //for (int i = 0; i < length(); i++) 循环结束
      }
      rootNode.appendChild(headElement);
      rootNode.appendChild(bodyElement);
      return xmlCreater.getXMLText(rootNode);
    }
    catch (Exception e) {
      // Any exception while building yields null instead of XML, and process still passes that
      // value on.
      PubClass.print("msgGroupInfo.creatXMLMessage error:" + e);
      return null;
    }
  }

  public void parse(Node node) {

  }
}
