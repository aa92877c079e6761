/*
 * Builds and parses the abort-process response. getXmlRep loads the response template into doc and
 * createMessage fills the Dialog MessageID and Key plus the ParentProcessId, ParentActivityId and
 * ReturnCode parameters before the tree is serialized. setXmlRep reads the same places from a
 * received root element back into the fields. Unlike the request, the target url lives in
 * Dialog/Key and no header is written.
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
 * Response message for Abort Process
 *
 */
public class AbortProcessRMsg extends ResponseMessage{
	
    /**
     * Filled template tree, rebuilt by each getXmlRep call and null before the first.
     */
    private Document doc;
    private String messageName;
    private String url;
    private String parentProcessId;
    private String parentActivityId;
    /**
     * Defaults to false, so an unset result is serialized as "false".
     */
    private boolean returnCode;
    
    private  void createMessage(){
    	
    	// Get root of the document
				Element root = doc.getRootElement();	
				// Get root namespace
				Namespace ns = root.getNamespace();
				
				Element elWfTrasprt = root.getChild("WfTransport",ns);
				Element elDialog = elWfTrasprt.getChild("Dialog",ns);
				elDialog.setAttribute("MessageID",getMessageId());
				Element elDialogKey = elDialog.getChild("Key",ns);
				// The url goes under Dialog/Key here, the same element setXmlRep reads it from.
				elDialogKey.setText(url);
				//Get the AbortProcess response
				Element elWfMsgBody = root.getChild("WfMessageBody",ns);
				Element elAbortProcessRes = elWfMsgBody.getChild("AbortProcess.Response",ns);
				Element elcontextdata = elAbortProcessRes.getChild("ContextData",ns);	
				List listOfParams = elcontextdata.getChildren("Parameter",ns);
				Iterator iterator = listOfParams.iterator();
				// Each parameter is matched by exact, case-sensitive Name; names not listed keep
				// the template's value, and repeated names all get the same value.
				while(iterator.hasNext()){
					Element elParameter = (Element)iterator.next();
					String sParamName = elParameter.getChild("Name",ns).getText();
					if(sParamName.equals("ParentProcessId")){
					Element elParamValue = elParameter.getChild("Value",ns);
					elParamValue.setText(String.valueOf(parentProcessId));
					}
					else if (sParamName.equals("ParentActivityId")){
					Element elParamValue = elParameter.getChild("Value",ns);
					elParamValue.setText(String.valueOf(parentActivityId));
					}
					else if (sParamName.equals("ReturnCode")){
					Element elParamValue = elParameter.getChild("Value",ns);
					// Written as lowercase true or false, which the case-insensitive check in
					// setXmlRep accepts.
					elParamValue.setText(returnCode?"true":"false");
					}
				}
    }
    
    public void setMessageName(String messageName){
    	this.messageName = messageName;
    }
    public void setUrl(String url){
    	this.url = url;
    }
    public void setReturnCode(boolean returnCode){
    	this.returnCode = returnCode;
    }
    public String getMessageName(){
    	return messageName ;
    }
    public String getUrl(){
    	return url ;
    }
    public boolean getReturnCode(){
    	return returnCode ;
    }
    public int getMessageType() {
    	return MessageConstant.TYPE_ABORTPROCESSR;
    }
	
    /**
     * The order is fixed: the template is parsed, createMessage fills it, then the compact format
     * writes it with the gb2312 encoding and the bytes are decoded with that same charset.
     */
    public String getXmlRep() throws MessageException{
    			// Create the XML document
			SAXBuilder builder = new SAXBuilder();
			
			try {
				
				// Create Document
				doc = builder.build(new File("template/AbortProcessRTemplate.xml"));
								
				//creating the message.
				createMessage();
						        
			    // Return the message as a string.
			    ByteArrayOutputStream os = new ByteArrayOutputStream();				
				XMLOutputter outp = new XMLOutputter(Format.getCompactFormat().setEncoding("gb2312"));
				outp.output(doc, os);	
				String message = new String(os.toByteArray(), "gb2312");	
				return message;
			}
			catch(Exception e) {
				// Wraps any failure as DistributeException_1006, with the original message stored
				// under key "1" and the cause kept.
				HashMap m= new HashMap();
				m.put("1",e.getMessage());
				MessageException me = new MessageException();
				me.setExceptionID("DistributeException_1006");
				me.setHsExceptionParam(m);
				me.setRootCause(e);
				throw me;
			}
		
    }
    public void setXmlRep(Element root){
    		Namespace ns = root.getNamespace();
				
			//get Dialogs ID
			Element elWftransport = root.getChild("WfTransport",ns);
			Element elDialog = elWftransport.getChild("Dialog",ns);
			setMessageId(elDialog.getAttributeValue("MessageID"));
			Element elDialogKey = elDialog.getChild("Key",ns);
			setUrl(elDialogKey.getText());
				
			//Get message Response
			Element elWfMessageBody = root.getChild("WfMessageBody",ns);
			//Get message name
			List listOfChildren = elWfMessageBody.getChildren();
			// Takes the first element in the body as the response, so AbortProcess.Response yields
			// the name AbortProcess; a body with no child elements throws
			// IndexOutOfBoundsException.
			Element elMessageName = (Element)listOfChildren.get(0);
			String sMessageName = elMessageName.getName();
			int iEnd=sMessageName.indexOf(".");
			setMessageName(sMessageName.substring(0,iEnd));
			//Get ContextData for AbortProcess
			Element elContextData = elMessageName.getChild("ContextData",ns);
			List listOfParams = elContextData.getChildren("Parameter",ns);
			Iterator iterator = listOfParams.iterator();
			// When a parameter name repeats, the last Value read wins; names not present leave
			// their fields unchanged.
			while(iterator.hasNext()){
				Element elParameter = (Element)iterator.next();
				String sParamName = elParameter.getChild("Name",ns).getText();
				if(sParamName.equals("ParentProcessId")){
					setParentProcessId(elParameter.getChildText("Value",ns));
				}
				else if (sParamName.equals("ParentActivityId")){
					setParentActivityId(elParameter.getChildText("Value",ns));
				}
				else if (sParamName.equals("ReturnCode")){
					// getChildText returns null when Value is missing, and equalsIgnoreCase then
					// throws; "TRUE" or "True" give true, anything else false.
					String rCode = elParameter.getChildText("Value",ns);
    				setReturnCode(rCode.equalsIgnoreCase("true"));
				}
	    	}
    }

	public String getParentActivityId() {
		return parentActivityId;
	}

	public String getParentProcessId() {
		return parentProcessId;
	}

	public void setParentActivityId(String parentActivityId) {
		this.parentActivityId = parentActivityId;
	}

	public void setParentProcessId(String parentProcessId) {
		this.parentProcessId = parentProcessId;
	}
}
