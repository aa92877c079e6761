/*
 * Builds and parses the create-process response, which returns the new ProcessInstanceId, echoes
 * the parent process and activity ids, IP and web port, and carries a ReturnCode flag. getXmlRep
 * parses the response template and calls createMessage to fill the Dialog MessageID and Key and
 * six parameters, then serializes the tree. setXmlRep reads the same elements from a received root
 * back into the fields. createMessage is public here but still depends on doc having been loaded
 * by getXmlRep.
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
 * Response message for Create Process
 *
 */
public class CreateProcessRMsg extends ResponseMessage{
	
    /**
     * Null until getXmlRep parses the template; calling createMessage before that throws
     * NullPointerException.
     */
    private Document doc;
    private String messageName;
    private String url;
    private String parentProcessId;
    private String parentIp;
    private String parentwebport;
    private String parentActivityId;
    private String processInstanceId;
    /**
     * False unless set, so an unset flag is written as "false".
     */
    private boolean returnCode;
    
    public CreateProcessRMsg() {
        super();
    }

    /**
     * 
     * fills the create process response template with the properties
     */
    public void createMessage(){
    	
    	// Get root of the document
				Element root = doc.getRootElement();	
				// Get root namespace
				Namespace ns = root.getNamespace();
				
				Element elWfTrasprt = root.getChild("WfTransport",ns);
				Element elDialog = elWfTrasprt.getChild("Dialog",ns);
				elDialog.setAttribute("MessageID",getMessageId());
				Element elDialogKey = elDialog.getChild("Key",ns);
				// In responses the url sits under Dialog/Key, not in a message header.
				elDialogKey.setText(url);
				
				//Get the CreateProcess response
				Element elWfMsgBody = root.getChild("WfMessageBody",ns);
				Element elCreateProcRes = elWfMsgBody.getChild("CreateProcess.Response",ns);
				Element elcontextdata = elCreateProcRes.getChild("ContextData",ns);	
				
				//Set parameters
				List listOfParams = elcontextdata.getChildren("Parameter",ns);
				Iterator iterator = listOfParams.iterator();
				// Exact, case-sensitive match on Name; parameters with other names keep their
				// template text.
				while(iterator.hasNext()){
					Element elParameter = (Element)iterator.next();
					String sParamName = elParameter.getChild("Name",ns).getText();
					if(sParamName.equals("ProcessInstanceId")){
					Element elParamValue = elParameter.getChild("Value",ns);
					// A null processInstanceId becomes the string "null" here, while the other
					// String fields are passed directly.
					elParamValue.setText(String.valueOf(processInstanceId));
					}
					else if (sParamName.equals("ParentProcessId")){
					Element elParamValue = elParameter.getChild("Value",ns);
					elParamValue.setText(parentProcessId);
					}
					else if (sParamName.equals("ParentIp")){
					Element elParamValue = elParameter.getChild("Value",ns);
					elParamValue.setText(parentIp);
					}
					else if (sParamName.equals("ParentWebPort")){
					Element elParamValue = elParameter.getChild("Value",ns);
					elParamValue.setText(parentwebport);
					}
					else if (sParamName.equals("ParentActivityId")){
					Element elParamValue = elParameter.getChild("Value",ns);
					elParamValue.setText(parentActivityId);
					}
					else if (sParamName.equals("ReturnCode")){
					Element elParamValue = elParameter.getChild("Value",ns);
					// Written lowercase; the parser in setXmlRep accepts any letter case.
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

    public void setProcessInstanceId(String processInstanceId){
    	this.processInstanceId = processInstanceId;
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

    public String getProcessInstanceId(){
    	return processInstanceId ;
    }
    public boolean getReturnCode(){
    	return returnCode ;
    }
    public String getParentActivityId() {
		return parentActivityId;
	}
    public String getParentProcessId() {
		return parentProcessId;
	}
	public void setParentProcessId(String parentProcessId) {
		this.parentProcessId = parentProcessId;
	}
	public void setParentIp(String parentIp) {
		this.parentIp = parentIp;
	}
	public String getParentIp() {
		return parentIp;
	}
	public void setParentWebPort(String parentwebport) {
		this.parentwebport = parentwebport;
	}
	public String getParentWebPort() {
		return parentwebport;
	}
    public void setParentActivityId(String parentActivityId) {
		this.parentActivityId = parentActivityId;
	}
    
        
   public int getMessageType() {
    	return MessageConstant.TYPE_CREATEPROCESSR;
    }
	
    /**
     * Same sequence as the request classes: parse the template, fill it, write it in compact form
     * with gb2312, decode with that charset.
     */
    public String getXmlRep() throws MessageException{
    			// Create the XML document
			SAXBuilder builder = new SAXBuilder();
			
			try {
				
				// Create Document
				doc = builder.build(new File("template/CreateProcessRTemplate.xml"));
								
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
				// Errors surface as DistributeException_1008, with the cause's message under key
				// "1" and the cause attached.
				HashMap m= new HashMap();
				m.put("1",e.getMessage());
				MessageException me = new MessageException();
				me.setExceptionID("DistributeException_1008");
				me.setHsExceptionParam(m);
				me.setRootCause(e);
				throw me;
			}
		
    }
    /**
     * this method parses the message and sets all the properties
     */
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
			// Uses the first body element; "CreateProcess.Response" gives "CreateProcess". With no
			// dot, indexOf returns -1 and substring throws.
			Element elMessageName = (Element)listOfChildren.get(0);
			String sMessageName = elMessageName.getName();
			int iEnd=sMessageName.indexOf(".");
			setMessageName(sMessageName.substring(0,iEnd));
			//Get ContextData for CreateProcess
			Element elContextData = elMessageName.getChild("ContextData",ns);
			List listOfParams = elContextData.getChildren("Parameter",ns);
			Iterator iterator = listOfParams.iterator();
			// For repeated parameter names the last Value read wins; absent names leave their
			// fields as they were.
			while(iterator.hasNext()){
				Element elParameter = (Element)iterator.next();
				String sParamName = elParameter.getChild("Name",ns).getText();
				if(sParamName.equals("ProcessInstanceId")){
					setProcessInstanceId(elParameter.getChildText("Value",ns));
				}
				else if (sParamName.equals("ParentProcessId")){
					setParentProcessId(elParameter.getChildText("Value",ns));
				}
				else if (sParamName.equals("ParentIp")){
					setParentIp(elParameter.getChildText("Value",ns));
				}
				else if (sParamName.equals("ParentWebPort")){
					setParentWebPort(elParameter.getChildText("Value",ns));
				}
				else if (sParamName.equals("ParentActivityId")){
					setParentActivityId(elParameter.getChildText("Value",ns));
				}
				else if (sParamName.equals("ReturnCode")){
					// A missing Value gives null and a NullPointerException on equalsIgnoreCase;
					// "True" parses as true, "yes" as false.
					String rCode = elParameter.getChildText("Value",ns);
    				setReturnCode(rCode.equalsIgnoreCase("true"));
				}
	    	}
    }
}
