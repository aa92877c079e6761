/*
 * Builds and reads the XML form of the reply to a process data request. It carries the parent
 * process and activity ids, the relevant data as name/value pairs, and a success flag. getXmlRep
 * loads a template into doc, createMessage fills it from the fields, and the result is serialized
 * as compact gb2312 XML. setXmlRep reads a parsed message back into the same fields, turning the
 * array of name/value elements into the relevantData map. createMessage depends on doc, so it must
 * run after getXmlRep has loaded the template.
 */
package com.garridex.calnero.distribute.message;

import com.garridex.calnero.distribute.exception.MessageException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class GetProcessDataRMsg  extends ResponseMessage{
	/**
	 * Template document loaded fresh by each getXmlRep call and edited in place by createMessage.
	 * It is null before the first call.
	 */
	private Document doc;
	
	private String messageName;
	
	private String url;
	private String parentProcessId;

	private String parentActivityId;

	private Map relevantData;	
	//for every entry, the key is the name and the value is the value
	
	private boolean returnCode;
	//return code = true, we fetch the data ok.
	//returnCode =false, we fail to get data
	
	public GetProcessDataRMsg(){	
		
	}	
	
	public void createMessage(){
		
		Element root = doc.getRootElement();
		Namespace ns = root.getNamespace();
		Element transport = root.getChild("WfTransport",ns);
		Element dialog = transport.getChild("Dialog",ns);
		dialog.setAttribute("MessageID",getMessageId());
				
		// Unlike the request, the key goes into the Key element under Dialog rather than into a
		// message header, and no reply key is written.
		dialog.getChild("Key",ns).setText(url);
				

		Element body = root.getChild("WfMessageBody",ns);
		Element request = body.getChild("GetProcessData.Response",ns);
				
		Element contextData = request.getChild("ContextData",ns);
		List parameters =  contextData.getChildren("Parameter",ns);
	
		Iterator itr = 	parameters.iterator();
		Element parameter,theValue,rDataValueArray,rDataValue;
		Element tempDataValue;
		while(itr.hasNext()){
			parameter = (Element)itr.next();
			String name = parameter.getChild("Name",ns).getText();
			if(name.equals("ParentProcessId")){
				// A null id becomes the text null through String.valueOf.
				parameter.getChild("Value",ns).setText(String.valueOf(parentProcessId));
			}
			if(name.equals("ParentActivityId")){
				parameter.getChild("Value",ns).setText(String.valueOf(parentActivityId));
			}
			else if(name.equals("RelevantDataValueArray")){
				theValue  = parameter.getChild("Value",ns);
				rDataValueArray = theValue.getChild("array",ns);
				// An empty or null map removes the array element entirely. setXmlRep reads the
				// resulting childless Value back as a null map.
				if(relevantData == null || relevantData.isEmpty()){
					theValue.removeContent(rDataValueArray);
				}
				else{
					rDataValue = rDataValueArray.getChild("Attrtibute",ns);
					// Entries are written in the map's own key order, which is unspecified for a
					// HashMap.
					Iterator  releventDataIterator =relevantData.keySet().iterator();
					String rValue,rName;
					boolean notFirst = false;
					while(releventDataIterator.hasNext()){
						rName = releventDataIterator.next().toString();
						// A null value and a value whose text is empty are both written as an
						// empty value attribute.
						if(relevantData.get(rName) == null || relevantData.get(rName).toString().length() == 0)
							rValue = "";
						else 
							rValue = relevantData.get(rName).toString();
						// The template's single Attrtibute element serves the first entry, and
						// clones serve the rest. For a map {x=1, y=null}, this yields two
						// elements: one with value 1 and one with an empty value, in key order.
						if(notFirst){
							tempDataValue = (Element)rDataValue.clone();
							rDataValueArray.addContent(tempDataValue);
						}
						else
							tempDataValue = rDataValue;
						
						tempDataValue.setAttribute("name",rName);
						tempDataValue.setAttribute("value",rValue);
						notFirst = true;
					}
				}
			}
			else if(name.equals("ReturnCode")){
				// The flag is written as lower-case true or false. setXmlRep accepts either text
				// in any letter case.
				parameter.getChild("Value",ns).setText(returnCode?"true":"false");  
			}
		}		
	}
	
	public void setMessageName(String messageName){
		this.messageName = messageName;
	}
	public void setUrl(String url){
		this.url = url;
	}
	
	public void setRelevantData(Map relevantData){
		this.relevantData = relevantData;
	}
	public void setReturnCode(boolean returnCode){
		this.returnCode = returnCode;
	}
	
	public String getMessageName(){
		return this.messageName;
	}
	public String getUrl(){
		return this.url;
	}
	
	public Map getRelevantData(){
		return this.relevantData;
	}
	
	public boolean getReturnCode(){
		return this.returnCode;
	}
		
	@Override
	public int getMessageType() {
		return MessageConstant.TYPE_GETPROCESSDATAR;
	}

	@Override
	public String getXmlRep() throws MessageException {
		SAXBuilder builder = new SAXBuilder();
		try
		{
			// The relative path resolves against the working directory. Reloading on each call
			// keeps one call's edits out of the next.
			doc = builder.build(new File("template/GetProcessDataRTemplate.xml"));
			createMessage();	
			ByteArrayOutputStream out = new ByteArrayOutputStream();           
			XMLOutputter outputter = new XMLOutputter(Format.getCompactFormat().setEncoding("gb2312"));			 
			outputter.output(doc,out);			
			return new String(out.toByteArray(), "gb2312");
		}
		catch(Exception e)
		{
			// Every failure while loading, filling or encoding is rethrown as a MessageException
			// holding the cause and, under key 1, its message.
			HashMap params = new HashMap();
			params.put("1",e.getMessage());
			MessageException messageException = new MessageException();
			messageException.setExceptionID("DistributeException_1010");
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
		
		setUrl(dialog.getChild("Key",ns).getText());
		
		Element body = root.getChild("WfMessageBody",ns);
		// The body's first child is used whatever its name, and the text before its first dot
		// becomes the message name. A name with no dot makes substring throw.
		Element response = (Element)body.getChildren().get(0);
				
		String message = response.getName();
		int index = message.indexOf(".");
		setMessageName(message.substring(0,index));
		
		
		Element contextData = response.getChild("ContextData",ns);
		List parameters =  contextData.getChildren("Parameter",ns);
	
		Iterator itr = 	parameters.iterator();
		Element parameter;
		
		Element rDataNameArray;
		List attributeElements;
		
		String rName,rValue;
			
		while(itr.hasNext()){
			parameter = (Element)itr.next();
			String name = parameter.getChild("Name",ns).getText();
			if(name.equals("ParentProcessId"))
				setParentProcessId(parameter.getChildText("Value",ns));
			if(name.equals("ParentActivityId"))
				setParentActivityId(parameter.getChildText("Value",ns));
			else if(name.equals("RelevantDataValueArray")){
				// Pairs are put into the existing map when there is one, so repeated calls merge,
				// and a repeated name keeps the last value read. A Value with no children sets the
				// map to null.
				if(parameter.getChild("Value",ns).getChildren().size() > 0){
					rDataNameArray = parameter.getChild("Value",ns).getChild("array",ns);
					attributeElements = rDataNameArray.getChildren("Attrtibute",ns);
					
					Iterator attributeIterator = attributeElements.iterator();
					Element tempElement;
					if(relevantData == null)
						relevantData = new HashMap();
					
					while(attributeIterator.hasNext()){
						tempElement = (Element)attributeIterator.next();
						rName = tempElement.getAttributeValue("name");
						rValue = tempElement.getAttributeValue("value");
						relevantData.put(rName,rValue);
					}
				}
				else
					relevantData  = null;
			}
			else if(name.equals("ReturnCode")){
				String rCode =  parameter.getChildText("Value",ns);
				// Only the text true, in any letter case, gives true; any other text gives false.
				// A missing Value element makes getChildText return null, and this call then
				// throws.
				setReturnCode(rCode.equalsIgnoreCase("true"));
			}
		}
	}
	
	
	/**
	 * @return Returns the parentActivityId.
	 */
	@Override
	public String getParentActivityId() {
		return parentActivityId;
	}
	/**
	 * @return Returns the parentProcessId.
	 */
	@Override
	public String getParentProcessId() {
		return parentProcessId;
	}
	/**
	 * @param parentActivityId The parentActivityId to set.
	 */
	public void setParentActivityId(String parentActivityId) {
		this.parentActivityId = parentActivityId;
	}
	/**
	 * @param parentProcessId The parentProcessId to set.
	 */
	public void setParentProcessId(String parentProcessId) {
		this.parentProcessId = parentProcessId;
	}
}
