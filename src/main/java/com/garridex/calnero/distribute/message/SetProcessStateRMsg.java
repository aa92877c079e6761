/*
 * Turns the reply to a SetProcessState request into XML and back. getXmlRep loads a fixed template
 * file into doc. It then has createMessage write the message id, the url into Dialog/Key and the
 * ParentProcessId, ParentActivityId and ReturnCode parameter values, and serializes the tree.
 * setXmlRep reads the same element paths from an already parsed root back into the fields.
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

public class SetProcessStateRMsg extends ResponseMessage{
	
	/**
	 * Holds the template tree that createMessage fills; it is null until getXmlRep builds it, and
	 * each getXmlRep call replaces it, so values from an earlier call never linger.
	 */
	private Document doc;
	/**
	 * Filled only by setXmlRep (from the body element name) or its setter; createMessage does not
	 * read it, because the body element it fills has a fixed name.
	 */
	private String messageName;
	private String url;
	private String parentProcessId;
	private String parentActivityId;
	/**
	 * Written out as the text true or false; setXmlRep reads it back as true only for true in any
	 * letter case.
	 */
	private boolean returnCode;
	
	/**
	 * Needs doc loaded first, as getXmlRep does; called on its own before that,
	 * doc.getRootElement() throws NullPointerException. Parameters whose Name is none of the three
	 * below keep the template's value.
	 */
	public void createMessage()
	{
		Element root = doc.getRootElement();
		Namespace ns = root.getNamespace();
		Element transport = root.getChild("WfTransport", ns);
		Element dialog = transport.getChild("Dialog", ns);
		dialog.setAttribute("MessageID",getMessageId());
		
		dialog.getChild("Key", ns).setText(url);
		
		Element request =root.getChild("WfMessageBody", ns).getChild("SetProcessState.Response",ns);
		List parameters = request.getChild("ContextData", ns).getChildren("Parameter", ns);
		Iterator i = parameters.iterator();
		while(i.hasNext())
		{
			Element parameter = (Element)i.next();
			String name = parameter.getChild("Name",ns).getText();
			// String.valueOf turns a null id into the four letters null, so the element gets that
			// text rather than staying empty.
			if (name.equals("ParentProcessId"))
				parameter.getChild("Value", ns).setText(String.valueOf(parentProcessId));
			else if(name.equals("ParentActivityId"))
				parameter.getChild("Value", ns).setText(String.valueOf(parentActivityId));
			else if(name.equals("ReturnCode"))
				parameter.getChild("Value", ns).setText(returnCode?"true":"false");
		}
	}

	public void setMessageName(String messageName)
	{
		this.messageName = messageName;
	}	
	
	public void setReturnCode(boolean returnCode)
	{
		this.returnCode = returnCode;
	}
	
	 public String getMessageName()
	 {
	 	return this.messageName;
	 }
	 
	public String getUrl()
	{
		return this.url;
	}
		
	public boolean getReturnCode()
	{
		return this.returnCode;
	}
	
	public int getMessageType()
	{
		return MessageConstant.TYPE_SETPROCESSSTATER;
	}
	
	public String getXmlRep() throws MessageException
	{
		SAXBuilder builder = new SAXBuilder();
		try{
			// The path is relative to the process's working directory, so the template folder must
			// be reachable from where the program runs.
			doc=builder.build(new File("template/SetProcessStateRTemplate.xml"));
			createMessage();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The bytes are written as gb2312 and turned into a String with the same charset.
			XMLOutputter outputter = new XMLOutputter(Format.getCompactFormat().setEncoding("gb2312"));
			outputter.output(doc, out);
			return new String(out.toByteArray(), "gb2312");
		}catch(Exception e){
			HashMap m = new HashMap();
			m.put("1", e.getMessage());
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1025");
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
		
		setUrl(dialog.getChildText("Key", ns));
		
		// Takes the first body child whatever its name, so any message shape is accepted; e.g.
		// SetProcessState.Response gives messageName SetProcessState, while a name with no dot
		// makes indexOf return -1 and substring throw.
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
			if (name.equals("ParentProcessId"))
				setParentProcessId(parameter.getChildText("Value", ns));
			else if(name.equals("ParentActivityId"))
				setParentActivityId(parameter.getChildText("Value", ns));
			else if(name.equals("ReturnCode"))
			{	String rCode = parameter.getChildText("Value", ns);
				// Any value other than true in some letter case, such as yes or 1, gives false.
				setReturnCode(rCode.equalsIgnoreCase("true")); 
			}
		}
	}

	public String getParentActivityId()
	{
		return this.parentActivityId;
	}
	
	public String getParentProcessId()
	{
		return this.parentProcessId;
	}
	
	/** sets the ParentActivityId
	 */
	public void setParentActivityId(String parentActivityId)
	{
		this.parentActivityId = parentActivityId;
	}
	
	/**sets the ParentProcessId
	 */
	public void setParentProcessId(String parentProcessId)
	{
		this.parentProcessId = parentProcessId;
	}
	
	public void setUrl(String url)
	{
		this.url = url;
	}
}
