/*
 * Builds and parses the request that starts a process instance. getXmlRep loads a fixed template.
 * createMessage writes into it the id from getMessageId(), the header Key and ReplyToKey from url
 * and returnUrl, and the ProcessInstanceId, Operator and Mode parameter values, and the tree is
 * serialized. setXmlRep fills the same fields from a parsed root. messageName is filled only by
 * setXmlRep or its setter and does not steer the output, because the body element name is fixed.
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

public class StartProcessMsg extends RequestMessage{
	
	/**
	 * Assigned by getXmlRep just before createMessage, which is private and reads it without a
	 * null check.
	 */
	private Document doc;
	private String messageName;
	private String url;
	private String returnUrl;
	private String processInstanceId;
	private String mode;
	private String operator;
	
	private void createMessage()
	{
		Element root = doc.getRootElement();
		Namespace ns = root.getNamespace();
		Element transport = root.getChild("WfTransport", ns);
		Element dialog = transport.getChild("Dialog", ns);
		
		// Takes the id from the inherited getMessageId(), the same accessor pair that setXmlRep
		// fills through setMessageId.
		dialog.setAttribute("MessageID",getMessageId());
		
		Element header = root.getChild("WfMessageHeader", ns);
		header.getChild("Key", ns).setText(url);
		header.getChild("ReplyToKey", ns).setText(returnUrl);
		
		Element request =root.getChild("WfMessageBody", ns).getChild("StartProcess.Request",ns);
		List parameters = request.getChild("ContextData", ns).getChildren("Parameter", ns);
		Iterator i = parameters.iterator();
		while(i.hasNext())
		{
			Element parameter = (Element)i.next();
			String name = parameter.getChild("Name",ns).getText();
			// String.valueOf writes a null instance id as the text null, while operator and mode
			// are passed to setText as they are.
			if (name.equals("ProcessInstanceId"))
				parameter.getChild("Value", ns).setText(String.valueOf(processInstanceId));
			else if(name.equals("Operator"))
				parameter.getChild("Value", ns).setText(operator);
			else if(name.equals("Mode"))
				parameter.getChild("Value", ns).setText(mode);
		}
	}
	
	public void setMessageName(String messageName)
	{
		this.messageName = messageName;
	}	
	
	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setProcessInstanceId(String processInstanceId)
	{
		this.processInstanceId = processInstanceId;
	}
	
	public void setOperator(String operator)
	{
		this.operator = operator;
	}
	
	public String getMessageName()
	{
		return this.messageName;
	}
	
	public String getUrl()
	{
		return this.url;
	}
		
	public String getProcessInstanceId()
	{
		return this.processInstanceId;
	}
	
	public String getOperator()
	{
		return this.operator;
	}
	
	public int getMessageType()
	{
		return MessageConstant.TYPE_STARTPROCESS;
	}
	
	public String getXmlRep() throws MessageException
	{
		SAXBuilder builder = new SAXBuilder();
		try{
			// Relative to the working directory; each call reloads it, so the output reflects only
			// the current field values.
			doc=builder.build(new File("template/StartProcessTemplate.xml"));
			createMessage();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Encoded as gb2312, then decoded with the same charset, so the text matches the
			// declared encoding.
			XMLOutputter outputter = new XMLOutputter(Format.getCompactFormat().setEncoding("gb2312"));
			outputter.output(doc, out);
			return new String(out.toByteArray(), "gb2312");
		}catch(Exception e){
			HashMap m = new HashMap();
			m.put("1", e.getMessage());
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1028");
			me.setHsExceptionParam(m);
			me.setRootCause(e);
			throw me;
		}
	}
	
	public void setXmlRep(Element root)
	{
		Namespace ns = root.getNamespace();
		Element transport = root.getChild("WfTransport", ns);
		Element dialog = transport.getChild("Dialog", ns);
		
		setMessageId(dialog.getAttributeValue("MessageID"));
	
		Element msgheader = root.getChild("WfMessageHeader", ns);
		setUrl(msgheader.getChildText("Key", ns));
		setReturnUrl(msgheader.getChildText("ReplyToKey", ns));
		
		// The first body child is taken whatever its name, e.g. StartProcess.Request gives
		// messageName StartProcess; a name with no dot makes substring throw.
		Element response = (Element) root.getChild("WfMessageBody", ns).getChildren().get(0);
		String message = response.getName();
		int index = message.indexOf(".");
		setMessageName(message.substring(0,index));
		List parameters = response.getChild("ContextData", ns).getChildren("Parameter", ns);
		Iterator i = parameters.iterator();
		while(i.hasNext())
		{
			Element parameter = (Element)i.next();
			String name = parameter.getChild("Name",ns).getText();
			// Parameters with other names are skipped, so the matching fields keep whatever they
			// held before the call.
			if (name.equals("ProcessInstanceId"))
				setProcessInstanceId(parameter.getChildText("Value", ns));
			else if(name.equals("Operator"))
				setOperator(parameter.getChildText("Value", ns));
			else if(name.equals("Mode"))
				setMode(parameter.getChildText("Value", ns));
		}	
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}
	
	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}
}
