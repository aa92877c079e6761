/*
 * Builds and parses a state-setting request whose template file and body element are both picked
 * by messageName. getXmlRep loads messageName + "Template.xml" and has creatMessage fill the
 * Dialog Type and MessageID attributes, the header Key and ReplyToKey, and the ProcessInstanceId
 * and State parameters, then serializes the tree. setXmlRep reads the same places back into the
 * fields. setMessageName must therefore be called before getXmlRep; with a null name the file
 * looked up is nullTemplate.xml.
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

public class SetStateMsg extends DistributeMessage{
	
	/**
	 * Assigned by getXmlRep right before creatMessage runs, which reads it without a null check.
	 */
	private Document doc;
	private String messageName;
	private boolean synchr;
	/**
	 * This class keeps its own message id field; creatMessage writes it directly and setXmlRep
	 * fills it through this class's own setter.
	 */
	private String messageId;
	private String url;
	private String monitorrmiurl;
	private String processInstanceId;
	private String state;
	
	private void creatMessage()
	{
		Element root = doc.getRootElement();
		Namespace ns = root.getNamespace();
		Element transport = root.getChild("WfTransport", ns);
		Element dialog = transport.getChild("Dialog", ns);
		// A false flag is written as asynch; setXmlRep counts only synch, in any letter case, as
		// true.
		dialog.setAttribute("Type",synchr?"synch":"asynch");
		dialog.setAttribute("MessageID",messageId);
		
		Element header = root.getChild("WfMessageHeader", ns);
		header.getChild("Key", ns).setText(url);
		header.getChild("ReplyToKey", ns).setText(monitorrmiurl);
		
		// For messageName SetState the child looked up is SetState.Request; if the template has no
		// such child, getChild returns null and the next line throws, which getXmlRep turns into a
		// MessageException.
		Element request =root.getChild("WfMessageBody", ns).getChild(messageName+".Request",ns);
		List parameters = request.getChild("ContextData", ns).getChildren("Parameter", ns);
		Iterator i = parameters.iterator();
		while(i.hasNext())
		{
			Element parameter = (Element)i.next();
			String name = parameter.getChild("Name",ns).getText();
			if (name.equals("ProcessInstanceId"))
				parameter.getChild("Value", ns).setText(String.valueOf(processInstanceId));
			// A plain if rather than else-if, so each parameter is tested against both names; with
			// distinct names the outcome is the same.
			if (name.equals("State"))
				parameter.getChild("Value", ns).setText(state);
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
	
	public void setState(String state)
	{
		this.state = state;
	}
	
	public String getState()
	{
		return this.state;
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
	
	/**
	 * Returns a literal code, where most other message classes here take theirs from
	 * MessageConstant.
	 */
	public int getMessageType()
	{
		return 17;
	}
	
	public String getXmlRep() throws MessageException
	{
		SAXBuilder builder = new SAXBuilder();
		try{
			// e.g. messageName SetState reads SetStateTemplate.xml straight from the working
			// directory, with no template/ prefix as the fixed-name messages use.
			doc=builder.build(new File(messageName+"Template.xml"));
			creatMessage();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Output is encoded as gb2312 and then decoded with the same charset.
			XMLOutputter outputter = new XMLOutputter(Format.getCompactFormat().setEncoding("gb2312"));
			outputter.output(doc, out);
			return new String(out.toByteArray(), "gb2312");
		}catch(Exception e){
			HashMap m = new HashMap();
			m.put("1", e.getMessage());
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1026");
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
		// If the Type attribute is absent, getAttributeValue gives null here and the next line
		// throws NullPointerException.
		String synchr = dialog.getAttributeValue("Type");
		setSynchr(synchr.equalsIgnoreCase("synch"));
		setMessageId(dialog.getAttributeValue("MessageID"));
		
		Element msgheader = root.getChild("WfMessageHeader", ns);
		setUrl(msgheader.getChildText("Key", ns));
		setMonitorrmiurl(msgheader.getChildText("ReplyToKey", ns));
		
		// The first body child names the message, e.g. SetState.Request yields SetState, which a
		// later getXmlRep uses to pick the template file.
		Element response = (Element) root.getChild("WfMessageBody", ns).getChildren().get(0);
		String message = response.getName();
		int index = message.indexOf(".");
		setMessageName(message.substring(0,index));
		List parameters = response.getChild("ContextData", ns).getChildren("Parameter", ns);
		Iterator i = parameters.iterator();
		while(i.hasNext())
		{
			Element parameter = (Element) i.next();
			String name = parameter.getChild("Name",ns).getText();
			if (name.equals("ProcessInstanceId"))
				setProcessInstanceId(parameter.getChildText("Value", ns));
			if (name.equals("State"))
				setState(parameter.getChildText("Value", ns));
		}	
	}
}
