/*
 * Answers a user-query message by searching members and sending the matches back. parse stores the
 * text of a "condition" child element; process splits that text on ";" into key=value pairs and
 * passes the five recognized filters to MemberManager.queryUser. It then wraps the result in a
 * MsgUserInfo reply of type 9, addressed to the request's sender and carrying the request's
 * serial, and calls its process. parse or setCondition must run before process, and any exception
 * in either step is printed and swallowed, so a failed query sends no reply.
 */
package com.garridex.calnero.message.msg;

import com.garridex.calnero.api.util.DateTime;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.message.data.Member;
import com.garridex.calnero.message.data.MemberManager;
import com.garridex.calnero.message.util.PubClass;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MsgUserQuery
    extends MessageBase {
  private String condition;
  private int type;

  public MsgUserQuery() {
  }

  public void process() {
    try {
      MemberManager um = new MemberManager();
      Member[] users = null;

      String[] conditions = StringTools.stringToArray(condition, ";", false);

      String username = null;
      String name = null;
      String part = null;
      // -1 marks that no status filter was given, because an int cannot hold null.
      int status = -1;
      String nickname = null;

      for (int i = 0; i < conditions.length; i++) {
        // A part with no "=" gives -1 here, and substring(0, -1) throws, so the outer catch ends
        // the query without a reply. For "username=li;status=1" the loop sets username to "li" and
        // status to 1 and leaves the rest null.
        int nSeat = conditions[i].indexOf("=");
        String key = conditions[i].substring(0, nSeat);
        String value = conditions[i].substring(nSeat + 1, conditions[i].length());
        if (value.length() == 0) {
          value = null;
        }

        // Unrecognized keys are ignored, and a repeated key keeps its last value.
        if (key.equals("username")) {
          username = value;
        }
        else if (key.equals("name")) {
          name = value;
        }
        else if (key.equals("part")) {
          part = value;
        }
        else if (key.equals("status")) {
          // An empty status value becomes null here and is skipped, so status stays -1, the same
          // as when the key is absent.
          if (value != null) {
            // A non-numeric status throws NumberFormatException, which the outer catch also turns
            // into no reply.
            status = Integer.parseInt(value);
          }
        }
        else if (key.equals("nickname")) {
          nickname = value;
        }
      }

      users = um.queryUser(username, name, part, status, nickname);

      MsgUserInfo msgUserInfo = new MsgUserInfo();

      MessageHeader userInfoHeader = new MessageHeader();
      userInfoHeader.setType(9);
      // The reply goes back to whoever sent the query, and the serial copied below ties the two
      // messages together.
      userInfoHeader.setReceiver(this.getHeader().getSender());
      userInfoHeader.setSender(PubClass.server);

      userInfoHeader.setTime(DateTime.getSystemDateTime());
      userInfoHeader.setSerial(this.getHeader().getSerial());

      msgUserInfo.setHeader(userInfoHeader);

      // With no matches the loop is skipped, but the reply is still built and processed with no
      // users in it.
      if (users != null && users.length > 0) { //有需要返回的用户
        for (int i = 0; i < users.length; i++) {
          msgUserInfo.addUser(users[i]);
        }
      }

      msgUserInfo.process();
    }
    catch (Exception e) {
      PubClass.print("MsgUserQuery.process error:" + e);
    }
  }

  public String createXMLMessage() {
    return null;
  }

  public String getCondition() {
    return condition;
  }

  public int getType() {
    return type;
  }

  public void setCondition(String condition) {
    this.condition = condition;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void parse(Node node) {
    try {
      NodeList bodyChildrenNodeList = node.getChildNodes();
      for (int i = 0; i < bodyChildrenNodeList.getLength(); i++) {
        String name = bodyChildrenNodeList.item(i).getNodeName();
        // A child with no first child, such as a whitespace text node, makes this throw; the catch
        // then ends the loop, so conditions after it are not read.
        String value = bodyChildrenNodeList.item(i).getFirstChild().getNodeValue();
        if (name.equals("condition")) {
          setCondition(value);
        }
      }
    }
    catch (Exception e) {
      PubClass.print("MsgUserQuery.parse error:" + e);
    }
  }
}
