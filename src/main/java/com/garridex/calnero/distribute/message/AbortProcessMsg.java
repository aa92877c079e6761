/*
 * Builds and parses the abort-process request as XML. getXmlRep loads a template file into doc,
 * then createMessage writes the message id, type, header keys and the ProcessInstanceId parameter
 * into that tree before it is serialized to a string. setXmlRep goes the other way, reading the
 * same elements from a received root element into the fields, so a parsed request can be
 * serialized again with getXmlRep.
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

/**
 * class extends RequestMessage, includes all the properties & logic to process the message.
 * for AbortProcess Message.
 *
 */
public class AbortProcessMsg extends RequestMessage {
    /**
     * Template tree, replaced on every getXmlRep call; createMessage reads it, so it must be
     * loaded first.
     */
    private Document doc;
    private String messageName;
    private String url;
    private String returnUrl;
    private String processInstanceId;
           
    /**
     * Every lookup uses the root's namespace, so all template elements must share it; a missing
     * element returns null and the next call throws, which getXmlRep turns into a
     * MessageException.
     */
    private  void createMessage(){
    	
    	// Get root of the document
				Element root = doc.getRootElement();	
				// Get root namespace
				Namespace ns = root.getNamespace();
				
				Element elWfTrasprt = root.getChild("WfTransport",ns);
				Element elDialog = elWfTrasprt.getChild("Dialog",ns);
				elDialog.setAttribute("Type",Integer.toString(getMessageType()));
				elDialog.setAttribute("MessageID",getMessageId());
				
				//WfMessageHeader: set Key & ReplyToKey
				Element elWfMsgHeader = root.getChild("WfMessageHeader",ns);
				Element elMsgHeaderKey = elWfMsgHeader.getChild("Key",ns);
				// url becomes the header Key and returnUrl the ReplyToKey, the same mapping
				// setXmlRep reads back.
				elMsgHeaderKey.setText(url);
				Element elMsgHeaderReplyToKey = elWfMsgHeader.getChild("ReplyToKey",ns);
				elMsgHeaderReplyToKey.setText(returnUrl);
				//Get the AbortProcess request
				Element elWfMsgBody = root.getChild("WfMessageBody",ns);
				Element elAbortProcessReq = elWfMsgBody.getChild("AbortProcess.Request",ns);
				Element elcontextdata = elAbortProcessReq.getChild("ContextData",ns);	
				List listOfParams = elcontextdata.getChildren("Parameter",ns);
				Iterator iterator = listOfParams.iterator();
				// Every Parameter whose Name is exactly ProcessInstanceId gets the value; other
				// parameters keep their template text.
				while(iterator.hasNext()){
					Element elParameter = (Element)iterator.next();
					String sParamName = elParameter.getChild("Name",ns).getText();
					if(sParamName.equals("ProcessInstanceId")){
					Element elParamValue = elParameter.getChild("Value",ns);
					// String.valueOf on a null field writes the text "null" rather than leaving
					// the element empty.
					elParamValue.setText(String.valueOf(processInstanceId));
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
    	return messageName ;
    }
    public String getUrl(){
    	return url ;
    }
    public String getProcessInstanceId(){
    	return processInstanceId ;
    }
    public String getReturnUrl(){
    	return returnUrl ;
    }
    public void setReturnUrl(String returnUrl){
    	this.returnUrl = returnUrl ;
    }
    
    public int getMessageType(){
    	return MessageConstant.TYPE_ABORTPROCESS;
    }
	
    /**
     * Each call re-reads the template, so repeated calls never stack edits on an already filled
     * tree; the relative path resolves against the working directory.
     */
    public String getXmlRep() throws MessageException{
    			// Create the XML document
			SAXBuilder builder = new SAXBuilder();
			
			try {
				
				// Create Document
				doc = builder.build(new File("template/AbortProcessTemplate.xml"));
								
				//creating the message.
				createMessage();
						        
			    // Return the message as a string.
			    ByteArrayOutputStream os = new ByteArrayOutputStream();				
				// The XML declaration names gb2312, and the bytes are turned back into a String
				// with the same charset.
				XMLOutputter outp = new XMLOutputter(Format.getCompactFormat().setEncoding("gb2312"));
				outp.output(doc, os);	
				return new String(os.toByteArray(), "gb2312");	
			}
			catch(Exception e) {
				// Any failure, from a missing template file to a missing element, becomes
				// DistributeException_1005 with the cause's message, possibly null, under key "1".
				HashMap m= new HashMap();
				m.put("1",e.getMessage());
				MessageException me = new MessageException();
				me.setExceptionID("DistributeException_1005");
				me.setHsExceptionParam(m);
				me.setRootCause(e);
				throw me;
			}
		
    }
    public void setXmlRep(Element message){
    		Namespace ns = message.getNamespace();
				
			//get Dialogs ID
			Element elWftransport = message.getChild("WfTransport",ns);
			Element elDialog = elWftransport.getChild("Dialog",ns);
			setMessageId(elDialog.getAttributeValue("MessageID"));
			
				
			//WfMessageHeader: read Key & ReplyToKey
			Element elWfMessageHeader = message.getChild("WfMessageHeader",ns);
			Element elKey = elWfMessageHeader.getChild("Key",ns);
			setUrl(elKey.getText());
			elKey = elWfMessageHeader.getChild("ReplyToKey",ns);
			setReturnUrl(elKey.getText());
			//Get message body
			Element elMessageBody = message.getChild("WfMessageBody",ns);
			//Get message name
			List listOfChildren = elMessageBody.getChildren();
			// The first child element of WfMessageBody is taken as the message, whatever its name.
			Element elMessageName = (Element)listOfChildren.get(0);
			String sMessageName = elMessageName.getName();
			// For "AbortProcess.Request" the dot is at index 12, so the name becomes
			// "AbortProcess"; a name with no dot gives -1 and substring throws.
			int iEnd=sMessageName.indexOf(".");
			setMessageName(sMessageName.substring(0,iEnd));
			//Get ContextData for AbortProcess
			Element elContextData = elMessageName.getChild("ContextData",ns);
			List listOfParams = elContextData.getChildren("Parameter",ns);
			Iterator iterator = listOfParams.iterator();
			// If ProcessInstanceId appears more than once the last one wins; if absent, the field
			// keeps its earlier value.
			while(iterator.hasNext()){
				Element elParameter = (Element)iterator.next();
				String sParamName = elParameter.getChild("Name",ns).getText();
				if(sParamName.equals("ProcessInstanceId")){
					setProcessInstanceId(elParameter.getChildText("Value",ns));
				}
	    	}
    }
}
