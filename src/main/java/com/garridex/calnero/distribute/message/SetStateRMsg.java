/*
 * Builds and parses the reply to a state-setting request, with template and body element chosen by
 * messageName. getXmlRep loads messageName + "RTemplate.xml", and createMessage fills the Dialog
 * Type and MessageID attributes, the Key and ReplyToKey children of Dialog, and the
 * processInstanceId and ReturnCode parameters of the messageName + ".Response" element. The tree
 * is then serialized. setXmlRep reads the same Dialog attributes, the Dialog children and the
 * first body child back into the fields, so both directions agree on where each value sits.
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

public class SetStateRMsg extends ResponseMessage{
	
	/**
	 * Holds the loaded template; createMessage is public but only works after getXmlRep has
	 * assigned this, otherwise it throws NullPointerException.
	 */
	private Document doc;
	private String messageName;
	private boolean synchr;
	private String messageId;
	private String url;
	private String monitorrmiurl;
	private String processInstanceId;
	/**
	 * Serialized as true or false and parsed back as true only for true in any letter case.
	 */
	private boolean returnCode;
	
	public void createMessage()
	{
		Element root = doc.getRootElement();
		Namespace ns = root.getNamespace();
		Element transport = root.getChild("WfTransport", ns);
		Element dialog = transport.getChild("Dialog", ns);
		dialog.setAttribute("Type",synchr?"synch":"asynch");
		dialog.setAttribute("MessageID",messageId);
		// Key and ReplyToKey are children of Dialog here, not of a WfMessageHeader element;
		// setXmlRep reads them from the same place.
		dialog.getChild("Key", ns).setText(url);
		dialog.getChild("ReplyToKey", ns).setText(monitorrmiurl);
		
		Element request =root.getChild("WfMessageBody", ns).getChild(messageName+".Response",ns);
		List parameters = request.getChild("ContextData", ns).getChildren("Parameter", ns);
		Iterator i = parameters.iterator();
		while(i.hasNext())
		{
			Element parameter = (Element)i.next();
			String name = parameter.getChild("Name",ns).getText();
			// Name matching is exact and case-sensitive, so only a parameter named
			// processInstanceId with a lowercase p is filled, both here and in setXmlRep.
			if (name.equals("processInstanceId"))
				parameter.getChild("Value", ns).setText(String.valueOf(processInstanceId));
			else if(name.equals("ReturnCode"))
				parameter.getChild("Value", ns).setText(returnCode?"true":"false");
		}
	}
	
	public void setMessageName(String messageName)
	{
		this.messageName = messageName;
	}
	
	public void setSynchr(boolean synchr)
	{
		this.synchr=synchr;
	}
	
	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setMessageId(String messageId)
	{
		this.messageId = messageId;
	}
	
	public void setMonitorrmiurl(String monitorrmiurl)
	{
		this.monitorrmiurl = monitorrmiurl;
	}

	public void setProcessInstanceId(String processInstanceId)
	{
		this.processInstanceId = processInstanceId;
	}
	
	public void setReturnCode(boolean returnCode)
	{
		this.returnCode = returnCode;
	}

	public String getMessageName()
	{
		return this.messageName;
	}
	
	public boolean getSynchr()
	{
		return this.synchr;
	}
	
	public String getUrl()
	{
		return this.url;
	}
	
	public String getMessageId()
	{
		return this.messageId;
	}
	
	public String getMonitorrmiurl()
	{
		return this.monitorrmiurl;
	}
	
	public String getProcessInstanceId()
	{
		return this.processInstanceId;
	}

	public boolean getReturnCode()
	{
		return this.returnCode;
	}
	
	public int getMessageType()
	{
		// Returns a literal code rather than a MessageConstant value.
		return 18;
	}
	
	public String getXmlRep() throws MessageException
	{
		SAXBuilder builder = new SAXBuilder();
		try{
			// e.g. messageName SetState reads SetStateRTemplate.xml from the working directory,
			// and createMessage then fills SetState.Response; a null name looks for
			// nullRTemplate.xml.
			doc=builder.build(new File(messageName+"RTemplate.xml"));
			createMessage();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Encoded as gb2312, then decoded with the same charset.
			XMLOutputter outputter = new XMLOutputter(Format.getCompactFormat().setEncoding("gb2312"));
			outputter.output(doc, out);
			return new String(out.toByteArray(), "gb2312");
		}catch(Exception e){
			HashMap m = new HashMap();
			m.put("1", e.getMessage());
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1027");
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
		String synchr = dialog.getAttributeValue("Type");
		// Only synch in any letter case counts as synchronous; asynch and anything else give
		// false, and a missing attribute throws NullPointerException.
		setSynchr(synchr.equalsIgnoreCase("synch"));
		setMessageId(dialog.getAttributeValue("MessageID"));
	
		setUrl(dialog.getChildText("Key", ns));
		setMonitorrmiurl(dialog.getChildText("ReplyToKey", ns));
		
		// The first body child of any name is used; its text before the first dot becomes
		// messageName, so a name without a dot makes substring throw.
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
			if (name.equals("processInstanceId"))
				setProcessInstanceId(parameter.getChildText("Value", ns));
			else if(name.equals("ReturnCode")){
				String rCode = parameter.getChildText("Value", ns);
				// Only true in some letter case gives true; every other value gives false.
				setReturnCode(rCode.equalsIgnoreCase("true")); 
			}
		}	
	}
}
