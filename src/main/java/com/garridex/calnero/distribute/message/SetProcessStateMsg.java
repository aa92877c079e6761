/*
 * Converts a SetProcessState request, carrying a process instance id and a numeric state, between
 * fields and XML. getXmlRep loads the template, creatMessage writes the message id, url, reply url
 * and both parameters, and the tree is serialized as gb2312 text. setXmlRep reads a parsed root
 * back into the same fields, parsing the state text as an int. The url and reply url sit under
 * WfMessageHeader.
 */
package com.garridex.calnero.distribute.message;

import com.garridex.calnero.distribute.exception.MessageException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class SetProcessStateMsg extends RequestMessage {
	/**
	 * Template tree, replaced on each getXmlRep call.
	 */
	private Document doc;

	/**
	 * 消息名字
	 */
	private String messageName;
	/**
	 * url标识
	 */
	private String url;

	/**
	 * ReturnUrl
	 */
	private String returnUrl;
	/**
	 * 进程Id
	 */
	private String processInstanceId;

	/**
	 * 进程状态
	 */
	private int state;

	/**
	 * Private and called only from getXmlRep, so it always edits a freshly loaded template; the
	 * header, body and ContextData elements must exist in it.
	 */
	private void creatMessage() {

		Element root = doc.getRootElement();

		Namespace ns = root.getNamespace();
		// 更改WfTransport段内容
		Element transport = root.getChild("WfTransport", ns);
		Element dialog = transport.getChild("Dialog", ns);
		dialog.setAttribute("MessageID", getMessageId());

		// 更改WfMessageHeader段信息
		Element header = root.getChild("WfMessageHeader", ns);
		Element key = header.getChild("Key", ns);
		key.setText(url);
		Element returnkey = header.getChild("ReplyToKey", ns);
		// The reply url goes to ReplyToKey, which setXmlRep reads back into returnUrl.
		returnkey.setText(returnUrl);

		// 更改ContextData段内容
		Element request = root.getChild("WfMessageBody", ns).getChild("SetProcessState.Request", ns);
		Element contextData = request.getChild("ContextData", ns);
		List list = contextData.getChildren("Parameter", ns);
		Iterator parameter = list.iterator();
		for (; parameter.hasNext();) {
			Element paraElement = (Element) parameter.next();
			// 子元素 Name
			Element name = paraElement.getChild("Name", ns);
			String paraName = name.getText();
			if (paraName.equals("ProcessInstanceId")) {
				Element value = paraElement.getChild("Value", ns);
				// String.valueOf writes an unset id as the text null.
				value.setText(String.valueOf(processInstanceId));
			}
			// A separate if rather than else-if, but the two names differ, so at most one branch
			// runs per parameter.
			if (paraName.equals("State")) {
				Element value = paraElement.getChild("Value", ns);
				// The int is written in decimal; a state never set stays 0 and is written as "0".
				value.setText(Integer.toString(state));
			}
		}
	}

	/**
	 * 设置消息名字
	 * 
	 * @param name
	 */
	public void setMessageName(String name) {
		this.messageName = name;
	}

	/**
	 * 设置url标识
	 * 
	 * @param url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 设置进程id
	 * 
	 * @param ProcessInstanceId
	 */
	public void setProcessInstanceId(String ProcessInstanceId) {
		this.processInstanceId = ProcessInstanceId;
	}

	/**
	 * 设置进程状态
	 * 
	 * @param state
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * 得到进程状态
	 * 
	 * @return state
	 */
	public int getState() {
		return this.state;
	}

	/**
	 * 得到消息名字
	 * 
	 * @return messageName
	 */
	public String getMessageName() {
		return this.messageName;
	}

	/**
	 * 得到url
	 * 
	 * @return url
	 */
	public String getUrl() {
		return this.url;
	}

	/**
	 * 得到进程id
	 */
	public String getProcessInstanceId() {
		return this.processInstanceId;
	}
	public int getMessageType(){
		return MessageConstant.TYPE_SETPROCESSSTATE;
	}

	/**
	 * Loads, fills and serializes like the sibling messages; any failure, from a missing file to
	 * bad XML, becomes DistributeException_1024 with the original message under key "1".
	 */
	public String getXmlRep() throws MessageException{
		SAXBuilder builder = new SAXBuilder();
		try{
			doc = builder.build(new File("template/SetProcessStateTemplate.xml"));
			creatMessage();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			XMLOutputter outputter = new XMLOutputter(Format.getCompactFormat().setEncoding("gb2312"));
			outputter.output(doc, out);
			// The bytes are declared gb2312 and decoded with the same charset.
			return new String(out.toByteArray(), "gb2312");
		}catch(Exception e){
			HashMap m = new HashMap();
			m.put("1",e.getMessage());
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1024");
			me.setHsExceptionParam(m);
			me.setRootCause(e);
			throw me;
		}
	}

	/**
	 * Reads the message id from Dialog, url and reply url from the header, the name from the first
	 * body element, and the id and state parameters from its ContextData. Fields whose parameter
	 * is absent keep their earlier values.
	 */
	public void setXmlRep(Element root) {
		// 获取命名空间
		Namespace ns = root.getNamespace();
		// 设置WfTransport段
		Element transport = root.getChild("WfTransport", ns);
		Element dialog = transport.getChild("Dialog", ns);
		// 获取msgId
		this.setMessageId(dialog.getAttributeValue("MessageID"));
		// set wfmessageHeaderc
		Element msgheader = root.getChild("WfMessageHeader", ns);
		this.setUrl(msgheader.getChildText("Key", ns));
		this.setReturnUrl(msgheader.getChildText("ReplyToKey", ns));
		// 访问WfMessageBody段
		Element body = root.getChild("WfMessageBody", ns);
		List list = body.getChildren();
		Element response = (Element) list.get(0);
		// 获取messageName
		String message = response.getName();
		int index = message.indexOf(".");
		// SetProcessState.Request gives SetProcessState; a name with no dot makes substring throw.
		this.setMessageName(message.substring(0, index));
		// 访问ContextData段
		Element contextData = response.getChild("ContextData", ns);
		List paraList = contextData.getChildren("Parameter", ns);
		Iterator parameter = paraList.iterator();
		for (; parameter.hasNext();) {
			Element paraElement = (Element) parameter.next();
			// 子元素 Name
			Element name = paraElement.getChild("Name", ns);
			String paraName = name.getText();
			if (paraName.equals("ProcessInstanceId")) {
				this.setProcessInstanceId(paraElement.getChildText("Value", ns));
			}
			if (paraName.equals("State")) {
				// The Value text must be a plain decimal integer, such as "3" giving 3.
				// Surrounding spaces, other text or a missing Value make parseInt throw.
				this.setState(Integer.parseInt(paraElement.getChildText("Value", ns)));
			}
		}

	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}
}
