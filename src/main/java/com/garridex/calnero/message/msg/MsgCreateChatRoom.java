/*
 * A MessageBase subclass whose process and parse do nothing and whose createXMLMessage always
 * returns null.
 */
package com.garridex.calnero.message.msg;

import org.w3c.dom.Node;

public class MsgCreateChatRoom extends MessageBase {
    public MsgCreateChatRoom() {
    }

    public void process() {
    }

    public String createXMLMessage() {
        return null;
    }

    public void parse(Node node) {
    }
}
