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
 * This class represents the WfMessageBody/TerminateProcess.Response message.
 */

public class TerminateProcessRMsg extends ResponseMessage {
	//the document this object should be translated into
	private Document doc;

	//the message name of this message
	private String messageName;

	//Url of terminate process request message
	private String url;

	//parent processInstanceId of this message
	private String parentProcessId;
	//parent activityId of this message
	private String parentActivityId;

	//ReturnCode of this message
	//true-----process terminited successfully
	//false----process terminated failed
	private boolean returnCode;

	//used when create the document
	public void createMessage() {
		// The lookups below depend on the template's exact layout, and any missing element ends in
		// a NullPointerException.
		Element rootEleWfTransportMessage = doc.getRootElement();
		Namespace wfNamespace = rootEleWfTransportMessage.getNamespace();
		String childName = "WfTransport";
		Element childEleWfTransport = rootEleWfTransportMessage.getChild(childName, wfNamespace);

		childName = "Dialog";
		Element childEleDialog = childEleWfTransport.getChild(childName,wfNamespace);

		//MessageID Attribution
		childEleDialog.setAttribute("MessageID", this.getMessageId());

		//Key
		childName = "Key";
		// In the response template, Key sits inside Dialog, unlike the request, where it is under
		// WfMessageHeader.
		Element childEleKey = childEleDialog.getChild(childName, wfNamespace);
		childEleKey.setText(url);

		//WfMessageBody
		childName = "WfMessageBody";
		Element childEleWfMessageBody = rootEleWfTransportMessage.getChild(childName, wfNamespace);

		//TerminateProcess.Response
		childName = "TerminateProcess.Response";
		Element childEleTerminateProcessResponse = childEleWfMessageBody.getChild(childName, wfNamespace);

		//ContextData
		childName = "ContextData";
		Element childEleContextData = childEleTerminateProcessResponse.getChild(childName, wfNamespace);

		//添加Parameter
		childName = "Parameter";
		List listParameter = childEleContextData.getChildren(childName, wfNamespace);

		Iterator iterator = listParameter.iterator();
		while (iterator.hasNext()) {
			Element parameter = (Element) iterator.next();
			childName = "Name";
			Element paraName = parameter.getChild(childName, wfNamespace);
			String paraNameString = paraName.getText();
			if (paraNameString.equals("ParentProcessId")) {
				// A null id is written as the text "null" by String.valueOf.
				parameter.getChild("Value", wfNamespace).setText(String.valueOf(this.parentProcessId));
			} else if (paraNameString.equals("ParentActivityId")) {
				parameter.getChild("Value", wfNamespace).setText(String.valueOf(this.parentActivityId));
			} else if (paraNameString.equals("ReturnCode")) {
				// The flag is written as lower-case "true" or "false", which setXmlRep reads back
				// without regard to case.
				parameter.getChild("Value", wfNamespace).setText(returnCode ? "true" : "false");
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
	  		Sets the returnCode of this message.
	  		@param <b>true/false</b> The ReturnCode of terminateProcessMessage
	 */
	public void setReturnCode(boolean returnCode) {
		this.returnCode = returnCode;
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
	  		Gets the returnCode of this message.
	  		@return  The ReturnCode of this message
	 */
	public boolean getReturnCode() {
		return this.returnCode;
	}

	/**
	  		@link com.garridex.calnero.distribute.message.Message#getMessageType()
	 */
	public int getMessageType() {
		// The type number is fixed for this class and must stay distinct from those of other
		// message types.
		return MessageConstant.TYPE_TERMINATEPROCESSR;
	}

	/**
	 * @link com.garridex.calnero.distribute.message.Message#getXmlRep()
	 */
	public String getXmlRep() throws MessageException {
		org.jdom.input.SAXBuilder builder = new org.jdom.input.SAXBuilder();
		try {
			this.doc = builder.build(new File("template/TerminateProcessRTemplate.xml"));

			this.createMessage();

			ByteArrayOutputStream outPut = new ByteArrayOutputStream();
			XMLOutputter outputter = new XMLOutputter(Format.getCompactFormat().setEncoding("gb2312"));

			outputter.output(this.doc, outPut);
			// The bytes are decoded with gb2312, the charset the header declares.
			return new String(outPut.toByteArray(), "gb2312");
		} catch (Exception e) {
			HashMap m = new HashMap();
			m.put("1", e.getMessage());
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1031");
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

		Element childEleDialog = childEleWfTransport.getChild("Dialog",wfNamespace);
		this.setMessageId(childEleDialog.getAttributeValue("MessageID"));
		// Key is read from inside Dialog, which mirrors where createMessage writes it.
		this.setUrl(childEleDialog.getChildText("Key", wfNamespace));

		Element childEleWfMessageBody = docRoot.getChild("WfMessageBody",wfNamespace);
		List list = childEleWfMessageBody.getChildren();
		// The first body child is taken as the message element; an empty body throws.
		Element messageElement = (Element) list.get(0);

		String temp = messageElement.getName();
		// A name without a dot makes substring throw.
		int firstSplit = temp.indexOf(".");
		this.setMessageName(temp.substring(0, firstSplit));

		Element childEleContextData = messageElement.getChild("ContextData",wfNamespace);

		List listParameter = childEleContextData.getChildren("Parameter",wfNamespace);
		Iterator iterator = listParameter.iterator();
		while (iterator.hasNext()) {
			Element parameter = (Element) iterator.next();
			Element paraName = parameter.getChild("Name", wfNamespace);
			String paraNameString = paraName.getText();
			if (paraNameString.equals("ParentProcessId")) {
				this.setParentProcessId(parameter.getChildText("Value",wfNamespace));
			} else if (paraNameString.equals("ParentActivityId")) {
				this.setParentActivityId(parameter.getChildText("Value",wfNamespace));
			} else if (paraNameString.equals("ReturnCode")) {
				String rCode = parameter.getChildText("Value", wfNamespace);
				// Any value other than "true" in any case, such as "yes", reads as false. A
				// missing Value gives null and throws here.
				this.setReturnCode(rCode.equalsIgnoreCase("true"));
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.garridex.calnero.distribute.message.ResponseMessage#getParentActivityId()
	 */
	public String getParentActivityId() {
		return this.parentActivityId;
	}

	/* (non-Javadoc)
	 * @see com.garridex.calnero.distribute.message.ResponseMessage#getParentProcessId()
	 */
	public String getParentProcessId() {
		return this.parentProcessId;
	}

	/**
		Set the ParentActvityId for reference
		@param parentActivityId  The ParentActvityId for reference
	 */
	public void setParentActivityId(String parentActivityId) {
		this.parentActivityId = parentActivityId;
	}

	/**
		Set the ParentProcessId for reference
		@param parentProcessId  The ParentProcessId for reference
	*/
	public void setParentProcessId(String parentProcessId) {
		this.parentProcessId = parentProcessId;
	}
}
