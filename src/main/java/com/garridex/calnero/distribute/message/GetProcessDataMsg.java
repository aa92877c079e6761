/*
 * Builds and reads the XML form of a request for a process instance's data. getXmlRep loads a
 * template file, createMessage fills in the message id, key, reply key, process instance id and
 * relevant data ids, and the result is serialized as compact gb2312 XML. setXmlRep works the other
 * way: it walks the same element layout in an already parsed message and sets the fields from it.
 * The doc field is shared between getXmlRep and createMessage, so createMessage can only run after
 * getXmlRep has loaded the template.
 */
package com.garridex.calnero.distribute.message;

import com.garridex.calnero.distribute.exception.MessageException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class GetProcessDataMsg extends RequestMessage{
	
	/**
	 * Template document that getXmlRep loads and createMessage edits in place. It stays null until
	 * getXmlRep runs, and each call replaces it with a fresh copy of the template.
	 */
	private Document doc;
	private String messageName;
	
	private String url;
	private String returnUrl;
	private String processInstanceId;

	/**
	 * Ids of the relevant data to request. Null and empty both mean no ids are sent, and setXmlRep
	 * sets it to null when a parsed message carries none.
	 */
	private List releventDataIds;
	
	public GetProcessDataMsg(){		
		
	}
	
	
	/**
	 * Writes only into elements the template already has, adding nothing but clones of the array
	 * entry. Every element looked up here must therefore exist in the template.
	 */
	public void createMessage(){
		Element root = doc.getRootElement();
		Namespace ns = root.getNamespace();
		Element transport = root.getChild("WfTransport",ns);
		Element dialog = transport.getChild("Dialog",ns);
		dialog.setAttribute("MessageID",getMessageId());
		
		Element header = root.getChild("WfMessageHeader",ns);
		header.getChild("Key",ns).setText(url);
		header.getChild("ReplyToKey",ns).setText(returnUrl);
		
		Element body = root.getChild("WfMessageBody",ns);
		Element request = body.getChild("GetProcessData.Request",ns);
				
		Element contextData = request.getChild("ContextData",ns);
		List parameters =  contextData.getChildren("Parameter",ns);
	
		Iterator itr = 	parameters.iterator();
		Element parameter,theValue,rDataValueArray,rDataValue;
		Element tempDataValue;
		while(itr.hasNext()){
			parameter = (Element)itr.next();
			String name = parameter.getChild("Name",ns).getText();
			if(name.equals("ProcessInstanceId")){
				// String.valueOf turns a null id into the text null, not an empty value.
				parameter.getChild("Value",ns).setText(String.valueOf(processInstanceId));
			}
			else if(name.equals("RelevantDataIds")){
				theValue  = parameter.getChild("Value",ns);
				rDataValueArray = theValue.getChild("array",ns);
				// With no ids the whole array element is removed, leaving Value without children.
				// setXmlRep reads that back as a null list.
				if(releventDataIds == null || releventDataIds.isEmpty()){
					theValue.removeContent(rDataValueArray);
				}
				else{
					// The template's single Attrtibute element takes the first id, and a clone is
					// appended for each later one. For ids [a, b, c], the original gets name a and
					// two clones named b and c follow it. Each id must be non-null because
					// toString is called on it.
					rDataValue = rDataValueArray.getChild("Attrtibute",ns);
					Iterator  releventIdItr = releventDataIds.iterator();
					String dataId;
					boolean notFirst = false;
					while(releventIdItr.hasNext()){
						dataId = releventIdItr.next().toString();
						if(notFirst){
							tempDataValue  =(Element) rDataValue.clone();
							rDataValueArray.addContent(tempDataValue);
						}
						else
							tempDataValue = rDataValue;
						tempDataValue.setAttribute("name",dataId);
						notFirst = true;
					}
				}
			}
		}
	}
	
	public void setMessageName(String messageName){
		this.messageName = messageName;
	}
	public void setUrl(String url){
		this.url = url;
	}
	
	public void setProcessInstanceId(String processInstanceId){
		this.processInstanceId = processInstanceId;
	}
	public String getMessageName(){
		return this.messageName;
	}
	public String getUrl(){
		return this.url;
	}
	@Override
	public String getProcessInstanceId(){
		return this.processInstanceId;
	}
	
	@Override
	public int getMessageType() {
		return MessageConstant.TYPE_GETPROCESSDATA;
	}

	@Override
	public String getXmlRep() throws MessageException {
		
		SAXBuilder builder = new SAXBuilder();
		try
		{
			// The relative path resolves against the process's working directory. The template is
			// re-read on every call, so edits from an earlier call never carry over.
			doc = builder.build(new File("template/GetProcessDataTemplate.xml"));
			createMessage();	
			ByteArrayOutputStream out = new ByteArrayOutputStream();           
			XMLOutputter outputter = new XMLOutputter(Format.getCompactFormat().setEncoding("gb2312"));			 
			outputter.output(doc,out);			
			// The bytes are written as gb2312 and decoded with the same charset.
			return new String(out.toByteArray(), "gb2312");
		}
		catch(Exception e)
		{
			// Any failure, from reading the template to encoding the output, is wrapped in a
			// MessageException that carries the cause's message under key 1 and the cause itself.
			HashMap params = new HashMap();
			params.put("1",e.getMessage());
			MessageException messageException = new MessageException();
			messageException.setExceptionID("DistributeException_1009");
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
		setUrl(msgheader.getChildText("Key",ns));
		setReturnUrl(msgheader.getChildText("ReplyToKey",ns));
		
		Element body = root.getChild("WfMessageBody",ns);
		// The body's first child is taken whatever its name, and the part of that name before the
		// first dot becomes the message name, so GetProcessData.Request gives GetProcessData. A
		// name without a dot makes substring throw.
		Element response = (Element)body.getChildren().get(0);
		
		String message = response.getName();
		int index = message.indexOf(".");
		setMessageName(message.substring(0,index));
		
		Element contextData = response.getChild("ContextData",ns);
		List parameters =  contextData.getChildren("Parameter",ns);
	
		Iterator itr = 	parameters.iterator();
		Element parameter;
		
		while(itr.hasNext()){
			parameter = (Element)itr.next();
			String name = parameter.getChild("Name",ns).getText();
			if(name.equals("ProcessInstanceId"))
				setProcessInstanceId(parameter.getChildText("Value",ns));
			else if(name.equals("RelevantDataIds")){
				// A Value with any child is taken to hold the array. Parsed ids are appended to an
				// existing list rather than replacing it, so repeated calls accumulate.
				if(parameter.getChild("Value",ns).getChildren().size() > 0){
					Element rDataNameArray = parameter.getChild("Value",ns).getChild("array",ns);
					List attributeElements = rDataNameArray.getChildren("Attrtibute",ns);
					String rName;
					if(this.releventDataIds  == null)
						this.releventDataIds = new LinkedList();
					
					Iterator attributeIterator = attributeElements.iterator();
					while(attributeIterator.hasNext()){
						Element tempElement = (Element)attributeIterator.next();
						rName = tempElement.getAttributeValue("name");
						this.releventDataIds.add(rName);
					}
				}
				else{
					releventDataIds = null;
				}
			}
		}
	}
	/**
	 * @return Returns the releventDataIds.
	 */
	public List getReleventDataIds() {
		return releventDataIds;
	}
	/**
	 * @param releventDataIds The releventDataIds to set.
	 */
	public void setReleventDataIds(List releventDataIds) {
		this.releventDataIds = releventDataIds;
	}
	/**
	 * @return Returns the returnUrl.
	 */
	public String getReturnUrl() {
		return returnUrl;
	}
	/**
	 * @param returnUrl The returnUrl to set.
	 */
	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}
}
