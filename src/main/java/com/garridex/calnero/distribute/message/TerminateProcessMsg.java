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

/**
 * This class represents the TerminateProcess.Request message.
 */

public class TerminateProcessMsg extends RequestMessage {

	//the document this object should be translated into
	private Document doc;

	//the message name of this message
	private String messageName;

	//Url of terminate process request message
	private String url;

	//processInstanceId of terminate process request message
	private String processInstanceId;

	//returnUrl of terminate process request message
	private String returnUrl;

	//used when create the document
	private void createMessage() {

		// The document is a fresh copy of the template parsed in getXmlRep, so every element
		// looked up below must already exist in that template; a missing one gives a
		// NullPointerException here.
		Element rootEleWfTransportMessage = doc.getRootElement();
		Namespace wfNamespace = rootEleWfTransportMessage.getNamespace();
		String childName = "WfTransport";

		Element childEleWfTransport = rootEleWfTransportMessage.getChild(childName, wfNamespace);

		childName = "Dialog";
		Element childEleDialog = childEleWfTransport.getChild(childName, wfNamespace);

		//MessageID Attribution
		childEleDialog.setAttribute("MessageID", this.getMessageId());

		// WfMessageHeader is read as a direct child of the root, a sibling of WfTransport, not
		// from inside Dialog.
		childName = "WfMessageHeader";
		Element childEleWfMessageHeader = rootEleWfTransportMessage.getChild(childName, wfNamespace);
		//Key
		childName = "Key";
		Element childEleKey = childEleWfMessageHeader.getChild(childName, wfNamespace);
		// A null url sets empty text rather than leaving the template's text in place.
		childEleKey.setText(url);

		//ReplyToKey
		childName = "ReplyToKey";
		Element childEleReplyToKey = childEleWfMessageHeader.getChild(childName, wfNamespace);
		childEleReplyToKey.setText(returnUrl);
		//WfMessageBody
		childName = "WfMessageBody";
		Element childEleWfMessageBody = rootEleWfTransportMessage.getChild(childName, wfNamespace);

		//TerminateProcess.Request
		childName = "TerminateProcess.Request";
		Element childEleTerminateProcessRequest = childEleWfMessageBody.getChild(childName, wfNamespace);
		//ContextData
		childName = "ContextData";
		Element childEleContextData = childEleTerminateProcessRequest.getChild(childName, wfNamespace);
		//添加Parameter
		childName = "Parameter";
		// Only Parameter elements in the wf namespace are visited; an unqualified Parameter in the
		// template is never filled.
		List listParameter = childEleContextData.getChildren(childName, wfNamespace);

		Iterator iterator = listParameter.iterator();
		while (iterator.hasNext()) {
			Element parameter = (Element) iterator.next();
			childName = "Name";
			Element paraName = parameter.getChild(childName, wfNamespace);
			String paraNameString = paraName.getText();
			// Parameters with any other Name keep the template's Value text. If several carry this
			// name, each one gets the same id.
			if (paraNameString.equals("ProcessInstanceId")) {
				// String.valueOf turns a null id into the literal text "null" instead of failing.
				parameter.getChild("Value", wfNamespace).setText(String.valueOf(this.processInstanceId));
			}
		}
	}

	/**
	  		@link com.garridex.calnero.distribute.message.Message#setMessageName(String)
	 */
	public void setMessageName(String messageName) {
		this.messageName = messageName;
	}

	/**
	  		Sets the Url of this message.
	  		@param <CODE>String url</CODE> Url of this message.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	  		Sets the processInstanceId of this message.
	  		@param processInstanceId  The ProcessInstanceId of this message
	 */
	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	/**
	  		Gets the message name of this message.
	  		@return messageName
	 */
	public String getMessageName() {
		return this.messageName;
	}

	/**
	  		Gets the Url of this message.
	  		@return <CODE>String url</CODE> Url of this message.
	 */
	public String getUrl() {
		return this.url;
	}

	/**
	  		Gets the processInstanceId of this message.
	  		@return  The ProcessInstanceId of this message
	 */
	public String getProcessInstanceId() {
		return this.processInstanceId;
	}

	/**
	  		@link com.garridex.calnero.distribute.message.Message#getMessageType()
	 */
	public int getMessageType() {
		return MessageConstant.TYPE_TERMINATEPROCESS;
	}

	/**
	 * @link com.garridex.calnero.distribute.message.Message#getXmlRep()
	 */
	public String getXmlRep() throws MessageException {

		// Each call rebuilds the document from the template, so values from an earlier call never
		// carry over into this one.
		org.jdom.input.SAXBuilder builder = new org.jdom.input.SAXBuilder();
		try {
			// The path is relative, so the template is found only when the working directory holds
			// the template folder.
			this.doc = builder.build(new File("template/TerminateProcessTemplate.xml"));

			this.createMessage();

			ByteArrayOutputStream outPut = new ByteArrayOutputStream();
			// Compact format drops indentation whitespace, and the declared encoding is written
			// into the XML header.
			XMLOutputter outputter = new XMLOutputter(Format.getCompactFormat().setEncoding("gb2312"));

			outputter.output(this.doc, outPut);
			// The bytes are written as gb2312 and decoded with the same charset.
			return new String(outPut.toByteArray(), "gb2312");
		} catch (Exception e) {
			HashMap m = new HashMap();
			m.put("1", e.getMessage());
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1030");
			me.setHsExceptionParam(m);
			me.setRootCause(e);
			throw me;
		}
	}

	/**
	 * @link com.garridex.calnero.distribute.message.Message#setXmlRep(Element)
	 */
	public void setXmlRep(Element docRoot) {
		Namespace wfNamespace = docRoot.getNamespace();
		String childName = "WfTransport";
		Element childEleWfTransport = docRoot.getChild(childName, wfNamespace);

		Element childEleDialog = childEleWfTransport.getChild("Dialog", wfNamespace);
		this.setMessageId(childEleDialog.getAttributeValue("MessageID"));

		Element childEleWfMessageHeader = docRoot.getChild("WfMessageHeader",wfNamespace);
		this.setUrl(childEleWfMessageHeader.getChildText("Key", wfNamespace));
		this.setReturnUrl(childEleWfMessageHeader.getChildText("ReplyToKey",wfNamespace));

		Element childEleWfMessageBody = docRoot.getChild("WfMessageBody",wfNamespace);
		// The first child of WfMessageBody, whatever its name, is taken as the message element; an
		// empty body throws IndexOutOfBoundsException.
		List list = childEleWfMessageBody.getChildren();
		Element messageElement = (Element) list.get(0);

		String temp = messageElement.getName();
		// The message name is the part before the first dot, so "TerminateProcess.Request" gives
		// "TerminateProcess". A name with no dot makes indexOf return -1 and substring throw.
		int firstSplit = temp.indexOf(".");
		this.setMessageName(temp.substring(0, firstSplit));

		Element childEleContextData = messageElement.getChild("ContextData",wfNamespace);

		List listParameter = childEleContextData.getChildren("Parameter",wfNamespace);
		Iterator iterator = listParameter.iterator();
		while (iterator.hasNext()) {
			Element parameter = (Element) iterator.next();
			Element paraName = parameter.getChild("Name", wfNamespace);
			String paraNameString = paraName.getText();
			if (paraNameString.equals("ProcessInstanceId")) {
				// If the parameter is missing, the id keeps its earlier value; if it appears more
				// than once, the last one wins.
				this.setProcessInstanceId(parameter.getChildText("Value",wfNamespace));
			}
		}
	}

	/*
  	 * return the ReturnUrl of this message
  	 */
	public String getReturnUrl() {
		return this.returnUrl;
	}

	/*
	   Set the ReturnUrl of this message
	 */
	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}
}
