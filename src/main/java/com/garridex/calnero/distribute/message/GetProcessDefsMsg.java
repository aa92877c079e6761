/*
 * Builds and reads the XML form of a request for process definitions, which carries only routing
 * data: a message id, a key and a reply key. getXmlRep loads a template into doc, createMessage
 * fills the transport and header parts, and the document is serialized as compact gb2312 XML.
 * setXmlRep reads the same parts from a parsed message, and takes the message name from the body's
 * first element.
 */
package com.garridex.calnero.distribute.message;

import com.garridex.calnero.distribute.exception.MessageException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class GetProcessDefsMsg extends RequestMessage {
	private Document doc;
	private String messageName;
	
	private String url;
	private String returnUrl;
	private String server;
	
	public GetProcessDefsMsg(){
		
	}
	
	public String getReturnUrl() {
		return returnUrl;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public int getMessageType() {
		return MessageConstant.TYPE_GETPROCESSDEFS;
	}
	
	/**
	 * Only the message id, key and reply key are filled in, so the body stays exactly as the
	 * template has it. This method relies on doc having just been loaded by getXmlRep.
	 */
	private void createMessage(){
		Element root = doc.getRootElement();
		Namespace ns = root.getNamespace();
		
		Element transport = root.getChild("WfTransport",ns);
		Element dialog = transport.getChild("Dialog",ns);
		dialog.setAttribute("MessageID",getMessageId());
	
		Element header = root.getChild("WfMessageHeader",ns);
		header.getChild("Key",ns).setText(url);
		header.getChild("ReplyToKey",ns).setText(returnUrl);
	}
	
	@Override
	public String getXmlRep()throws MessageException{
		
		SAXBuilder builder = new SAXBuilder();
		
		try
		{
			// The template is re-read from a path relative to the working directory on every call,
			// so each call starts from an unedited copy.
			doc = builder.build(new File("template/GetProcessDefsTemplate.xml"));
			createMessage();	
			ByteArrayOutputStream out = new ByteArrayOutputStream();           
			XMLOutputter outputter = new XMLOutputter(Format.getCompactFormat().setEncoding("gb2312"));			 
			outputter.output(doc,out);			
			return new String(out.toByteArray(), "gb2312");
		}		
		catch(Exception e)
		{
			// Any failure is wrapped in a MessageException that carries the cause and, under key
			// 1, the cause's message.
			HashMap params = new HashMap();
			params.put("1",e.getMessage());
			MessageException messageException = new MessageException();
			messageException.setExceptionID("DistributeException_1011");
			messageException.setHsExceptionParam(params);
			messageException.setRootCause(e);
			throw messageException;
		}					
	}
	
	@Override
	public void setXmlRep(Element root){
	
		Namespace ns = root.getNamespace();
				
		Element transport = root.getChild("WfTransport",ns);
		Element dialog = transport.getChild("Dialog",ns);
		setMessageId(dialog.getAttributeValue("MessageID"));
		
		Element msgheader = root.getChild("WfMessageHeader",ns);		
		setUrl(msgheader.getChild("Key",ns).getText());
		setReturnUrl(msgheader.getChild("ReplyToKey",ns).getText());
		
		Element body = root.getChild("WfMessageBody",ns);
		// The body's first child is taken whatever its name. The text before the first dot in that
		// name becomes the message name, and a name without a dot makes substring throw.
		Element request = (Element)body.getChildren().get(0);
		
		String message = request.getName();
		int index = message.indexOf(".");
		setMessageName(message.substring(0,index));
		
	}
	
	public String getMessageName() {
		return messageName;
	}
	
	public void setMessageName(String messageName) {
		this.messageName = messageName;
	}
	/**
	 * @return Returns the server.
	 */
	public String getServer() {
		return server;
	}
	/**
	 * @param server The server to set.
	 */
	public void setServer(String server) {
		this.server = server;
	}
}
