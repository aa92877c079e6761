/*
 * Parses an incoming message string as XML and hands it to a per-type handler. parseXML adds an
 * XML prolog and parses the text into a DOM. It then finds the head and body children of the root,
 * and processHeader reads the head into a fresh MessageHeader and returns its numeric type.
 * process uses that type to pick a Msg class, gives it the header, lets it parse the body node and
 * then runs it. getSender is a separate lookup that only returns the sender text from the first
 * head element. Every failure is logged through PubClass and swallowed, so callers never see an
 * exception.
 */
package com.garridex.calnero.message.msg;

import I18N.I18NTools;

import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.message.util.PubClass;

import java.io.ByteArrayInputStream;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * XML切割类，用于切割XML(msg文件)
 */
public class XMLMessageParser {

	// 消息类型
	public static final int MSG_FILERECEIVE = 0; // 文件传递消息
	private static final int MSG_GROUPEDIT = 1; // 组(群)编辑消息
	public static final int MSG_GROUPINFO = 2; // 组(群)信息消息
	public static final int MSG_GROUPTEXTCHAT = 3; // 组(群)聊天消息
	private static final int MSG_GROUPUSEREDIT = 4; // 组(群)用户编辑消息
	private static final int MSG_LOGIN = 5; // 登录消息
	private static final int MSG_LOGOUT = 6; // 注销消息
	public static final int MSG_RESULT = 7; // 结果消息
	public static final int MSG_TEXTCHAT = 8; // 聊天消息
	public static final int MSG_USERINFO = 9; // 用户消息
	public static final int MSG_USERLOGIN = 10; // 用户登陆消息
	public static final int MSG_USERLOGOUT = 11; // 用户注销消息
	private static final int MSG_USERQUERY = 12; // 用户查找消息
	public static final int MSG_WORKITEMINFORM = 13; // 新工作条目订阅消息
	public static final int MSG_WORKITEMFINSH = 14; // 工作条目完成消息
	private static final int MSG_NEWFILE = 15; // 创建文件消息
	private static final int MSG_GETFILE = 16; // 得到文件消息
	private static final int MSG_SAVEFILE = 17; // 更新文件消息
	private static final int MSG_RENAMEFILE = 18; // 文件更改名字消息
	private static final int MSG_DELETEFILE = 19; // 文件删除消息
	private static final int MSG_NOCHECK = 20; // hr更改用户消息
	public static final int MSG_SYSTEM = 21; // system系统消息服务
	private static final int MSG_MODIFYUSERINFO = 22; // 更改用户消息服务

	/**
	 * Holds the header from the latest processHeader call; process passes this same object to
	 * whichever handler it builds.
	 */
	private MessageHeader header = new MessageHeader();

	private MessageHeader getHeader() {
		return header;
	}

	private void setHeader(MessageHeader header) {
		this.header = header;
	}

	/**
	 * 得到信息发送者
	 */
	public String getSender(String msg) {
		String sender = null;
		// The prolog is put in front of the caller's text, so that text must not carry its own
		// declaration, because XML allows a declaration only at the very start.
		msg = "<?xml version=\"1.0\" encoding=\"GB2312\" ?>" + msg;
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(msg.getBytes("GBK"));
			InputSource inputSource = new InputSource(in);
			DOMParser parser = new DOMParser();
			// 不加载外部实体和外部DTD
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			parser.parse(inputSource);
			Document document = parser.getDocument();
			NodeList nodeList = document.getElementsByTagName("head");

			// item(0) is the first head element anywhere in the document. If there is none,
			// item(0) gives null, the call on it throws, the catch logs it, and the method returns
			// null.
			NodeList childrenNodeList = nodeList.item(0).getChildNodes();
			for (int i = 0; i < childrenNodeList.getLength(); i++) {
				// Non-element nodes and elements with no text child are skipped.
				if (childrenNodeList.item(i).getNodeType() != Node.ELEMENT_NODE
						|| childrenNodeList.item(i).getFirstChild() == null) {
					continue;
				}
				String name = childrenNodeList.item(i).getNodeName();
				String value = childrenNodeList.item(i).getFirstChild().getNodeValue();
				// If the head holds several sender elements, the last one with text wins.
				if (name.equals("sender")) {
					sender = value;
				}
			}
		} catch (Exception e) {
			PubClass.print("XMLMessageParser getSender: " + e);
		}
		return sender;
	}

	/**
	 * 解释XML
	 */
	public void parseXML(String msg) {
		try {
			// Every occurrence of the localized string under key I18N.5 is replaced by a fixed
			// marker before parsing, so the handlers see the marker, not the original text.
			msg = StringTools.replace(msg, I18NTools.getString("com.garridex.calnero.message.msg", "I18N.5"),
					"%$%$%$989898$$$%%%");

			msg = "<?xml version=\"1.0\" encoding=\"gb2312\"?>" + msg;
			// Encodes with the same charset that the prolog declares.
			ByteArrayInputStream in = new ByteArrayInputStream(msg.getBytes("gb2312"));
			InputSource inputSource = new InputSource(in);
			DOMParser parser = new DOMParser();
			// 不加载外部实体和外部DTD
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			parser.parse(inputSource);
			Document document = parser.getDocument();
			Element element = document.getDocumentElement();
			NodeList nodeList = element.getChildNodes();

			Node headNode = null;
			Node bodyNode = null;
			// Only direct children of the root are scanned, and a later head or body replaces an
			// earlier one. Either may stay null; a null head makes processHeader return -1.
			for (int i = 0; i < nodeList.getLength(); i++) {
				if (nodeList.item(i).getNodeName().equals("head")) {
					headNode = nodeList.item(i);
				} else if (nodeList.item(i).getNodeName().equals("body")) {
					bodyNode = nodeList.item(i);
				}
			}
			// processHeader must run before process because it replaces the header field that
			// process reads.
			int type = processHeader(headNode);

			process(type, bodyNode);
		} catch (Exception e) {
			PubClass.print("XMLMessageParser.parserXML error: " + e);
		}
	}

	/**
	 * Each case builds its handler, attaches the current header, parses the body (which may be
	 * null) and then processes it. Types 2, 6, 7, 9, 13, 14 and 21 have no case, nor does -1, so
	 * such messages are parsed but nothing happens.
	 */
	private void process(int type, Node bodyNode) {
		switch (type) {
		case MSG_LOGIN: {
			MsgLogin msgLogin = new MsgLogin();
			msgLogin.setHeader(getHeader());
			msgLogin.parse(bodyNode);
			msgLogin.process();
			break;
		}
		case MSG_USERLOGIN: {
			MsgUserLogin msgUserLogin = new MsgUserLogin();
			msgUserLogin.setHeader(getHeader());
			msgUserLogin.parse(bodyNode);
			msgUserLogin.process();
			break;
		}
		case MSG_USERQUERY: {
			MsgUserQuery msgUserQuery = new MsgUserQuery();
			msgUserQuery.setHeader(getHeader());
			msgUserQuery.parse(bodyNode);
			msgUserQuery.process();
			break;
		}
		case MSG_USERLOGOUT: {
			MsgUserLogout msgUserLogout = new MsgUserLogout();
			msgUserLogout.setHeader(getHeader());
			msgUserLogout.parse(bodyNode);
			msgUserLogout.process();
			break;
		}
		case MSG_FILERECEIVE: {
			MsgReceiveFile msgReceiveFile = new MsgReceiveFile();
			msgReceiveFile.setHeader(getHeader());
			msgReceiveFile.parse(bodyNode);
			msgReceiveFile.process();
			break;
		}
		case MSG_GROUPEDIT: {
			MsgGroupEdit msgGroupEdit = new MsgGroupEdit();
			msgGroupEdit.setHeader(getHeader());
			msgGroupEdit.parse(bodyNode);
			msgGroupEdit.process();
			break;
		}
		case MSG_GROUPUSEREDIT: {
			MsgGroupUserEdit msgGroupUserEdit = new MsgGroupUserEdit();
			msgGroupUserEdit.setHeader(getHeader());
			msgGroupUserEdit.parse(bodyNode);
			msgGroupUserEdit.process();
			break;
		}
		case MSG_TEXTCHAT: {
			MsgTextChat msgTextChat = new MsgTextChat();
			msgTextChat.setHeader(getHeader());
			msgTextChat.parse(bodyNode);
			msgTextChat.process();
			break;
		}
		case MSG_GROUPTEXTCHAT: {
			MsgGroupTextChat msgGroupTextChat = new MsgGroupTextChat();
			msgGroupTextChat.setHeader(getHeader());
			msgGroupTextChat.parse(bodyNode);
			msgGroupTextChat.process();
			break;
		}
		case MSG_NEWFILE: {
			MsgNewFile msgNewFile = new MsgNewFile();
			msgNewFile.setHeader(getHeader());
			msgNewFile.parse(bodyNode);
			msgNewFile.process();
			break;
		}
		case MSG_SAVEFILE: {
			MsgSaveFile msgSaveFile = new MsgSaveFile();
			msgSaveFile.setHeader(getHeader());
			msgSaveFile.parse(bodyNode);
			msgSaveFile.process();
			break;
		}
		case MSG_GETFILE: {
			MsgGetFile msgGetFile = new MsgGetFile();
			msgGetFile.setHeader(getHeader());
			msgGetFile.parse(bodyNode);
			msgGetFile.process();
			break;
		}
		case MSG_RENAMEFILE: {
			MsgRenameFile msgRenameFile = new MsgRenameFile();
			msgRenameFile.setHeader(getHeader());
			msgRenameFile.parse(bodyNode);
			msgRenameFile.process();
			break;
		}
		case MSG_DELETEFILE: {
			MsgDeleteFile msgDeleteFile = new MsgDeleteFile();
			msgDeleteFile.setHeader(getHeader());
			msgDeleteFile.parse(bodyNode);
			msgDeleteFile.process();
			break;
		}
		case MSG_NOCHECK: {
			MsgNoCheck msgNoCheck = new MsgNoCheck();
			msgNoCheck.setHeader(getHeader());
			msgNoCheck.parse(bodyNode);
			msgNoCheck.process();
			break;
		}
		case MSG_MODIFYUSERINFO: { // 修改用户信息
			MsgModifyUserInfo msgModifyUserInfo = new MsgModifyUserInfo();
			msgModifyUserInfo.setHeader(getHeader());
			msgModifyUserInfo.parse(bodyNode);
			msgModifyUserInfo.process();
			break;
		}
		}
	}

	/**
	 * Returns -1 when the head node is null or has no type child; each message starts with a fresh
	 * header, so fields a message omits stay unset.
	 */
	private int processHeader(Node headNode) {
		int type = -1;
		// The fresh header is stored in the field at once. If parsing stops part way, the partly
		// filled header is still what process receives.
		header = new MessageHeader();
		try {
			NodeList headChildrenNodeList = headNode.getChildNodes();
			for (int i = 0; i < headChildrenNodeList.getLength(); i++) {
				// Non-element nodes and elements with no text child are skipped.
				if (headChildrenNodeList.item(i).getNodeType() != Node.ELEMENT_NODE
						|| headChildrenNodeList.item(i).getFirstChild() == null) {
					continue;
				}
				String name = headChildrenNodeList.item(i).getNodeName();
				String value = headChildrenNodeList.item(i).getFirstChild().getNodeValue();
				if (name.equals("type")) {
					// For example, <type>8</type> gives 8 and routes to the text chat handler. A
					// non-numeric value throws before type is assigned, so the method returns -1
					// unless an earlier type element already set it.
					type = Integer.parseInt(value);
					header.setType(type);
				} else if (name.equals("sender")) {
					header.setSender(value);
				} else if (name.equals("receiver")) {
					header.setReceiver(value);
				} else if (name.equals("time")) {
					header.setTime(value);
				} else if (name.equals("serial")) {
					header.setSerial(value);
				}
			}
			setHeader(header);
		} catch (Exception e) {
			PubClass.print("XMLMessageParser.processHeader error: " + e);
		}
		return type;
	}
}
