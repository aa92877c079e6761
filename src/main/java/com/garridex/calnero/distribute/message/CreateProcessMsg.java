/*
 * Builds and parses the create-process request, which carries a process definition id, instance
 * name and description plus parent process and activity ids, IP and web port. getXmlRep parses the
 * request template, createMessage stamps MessageID and the header keys and fills seven named
 * parameters, and the tree is then serialized to a string. setXmlRep reads the same header and
 * parameters from a received root element into the fields, so the two work over the same element
 * names. Unlike the abort request, no Dialog Type attribute is written.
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
 * for Create.Process Message.
 *
 */
public class CreateProcessMsg extends RequestMessage {
	
    /**
     * Template tree, rebuilt by each getXmlRep call; createMessage dereferences it, so it must be
     * set first.
     */
    private Document doc;
    private String messageName;
    private String url;
    private String returnUrl;
    private String parentProcessId;
    private String parentActivityId;
    private String processDefinitionId;
    private String processInstanceName;
    private String description;
    /**
     * The parent IP and web port are carried as plain strings with no format check.
     */
    private String parentIp;
    private String parentwebport;
           
    /**
     * Fills the template in place: Dialog MessageID, header Key and ReplyToKey, then parameter
     * values. Every lookup uses the root namespace, and a missing element causes a
     * NullPointerException that getXmlRep wraps.
     */
    private  void createMessage(){
    	
    	// Get root of the document
				Element root = doc.getRootElement();	
				// Get root namespace
				Namespace ns = root.getNamespace();
				
				Element elWfTrasprt = root.getChild("WfTransport",ns);
				Element elDialog = elWfTrasprt.getChild("Dialog",ns);
				
				elDialog.setAttribute("MessageID",getMessageId());
				
				//WfMessageHeader: set Key & ReplyToKey
				Element elWfMsgHeader = root.getChild("WfMessageHeader",ns);
				Element elMsgHeaderKey = elWfMsgHeader.getChild("Key",ns);
				elMsgHeaderKey.setText(url);
				Element elMsgHeaderReplyToKey = elWfMsgHeader.getChild("ReplyToKey",ns);
				elMsgHeaderReplyToKey.setText(returnUrl);
				
				//Get the CreateProcess request
				Element elWfMsgBody = root.getChild("WfMessageBody",ns);
				Element elCreateProcessReq = elWfMsgBody.getChild("CreateProcess.Request",ns);
				Element elcontextdata = elCreateProcessReq.getChild("ContextData",ns);	
				
				//Set parameters
				List listOfParams = elcontextdata.getChildren("Parameter",ns);
				Iterator iterator = listOfParams.iterator();
				// Parameters are matched by exact, case-sensitive Name; each of the seven known
				// names gets its field, unknown names are left untouched, and duplicated names all
				// receive the same value.
				while(iterator.hasNext()){
					Element elParameter = (Element)iterator.next();
					String sParamName = elParameter.getChild("Name",ns).getText();
					if(sParamName.equals("ProcessDefinitionId")){
					Element elParamValue = elParameter.getChild("Value",ns);
					// Only ProcessDefinitionId goes through String.valueOf, so a null definition
					// id is written as the text "null" while the other fields are passed as they
					// are.
					elParamValue.setText(String.valueOf(processDefinitionId));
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
					else if (sParamName.equals("ProcessInstanceName")){
					Element elParamValue = elParameter.getChild("Value",ns);
					elParamValue.setText(processInstanceName);
					}
					else if (sParamName.equals("ProcessInstanceDescription")){
					Element elParamValue = elParameter.getChild("Value",ns);
					// The XML parameter is named ProcessInstanceDescription but maps to the
					// description field.
					elParamValue.setText(description);
					}
				}
				
				                              
    }
    
    public void setMessageName(String messageName){
    	this.messageName = messageName;
    }
    public void setUrl(String url){
    	this.url = url;
    }
    public void setProcessDefinitionId(String processDefinitionId){
    	this.processDefinitionId = processDefinitionId;
    }
    public void setProcessInstanceName(String processInstanceName){
    	this.processInstanceName = processInstanceName;
    }
    public void setDescription(String description){
    	this.description = description;
    }
    public String getMessageName(){
    	return messageName ;
    }
    public String getUrl(){
    	return url ;
    }
    public String getProcessDefinitionId(){
    	return processDefinitionId ;
    }
    public String getProcessInstanceName(){
    	return processInstanceName ;
    }
    public String getDescription(){
    	return description ;
    }
    
    
    public int getMessageType(){
    	return MessageConstant.TYPE_CREATEPROCESS;
    }
	
    /**
     * Parses template/CreateProcessTemplate.xml relative to the working directory, fills it, and
     * writes it compactly in gb2312; decoding the bytes with that same charset keeps the string
     * consistent with the encoding named in its declaration.
     */
    public String getXmlRep() throws MessageException{
    			// Create the XML document
			SAXBuilder builder = new SAXBuilder();
			
			try {
				
				// Create Document
				doc = builder.build(new File("template/CreateProcessTemplate.xml"));
								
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
				// Any exception is reported as DistributeException_1007 with the cause's message,
				// possibly null, under key "1" and the cause kept as root cause.
				HashMap m= new HashMap();
				m.put("1",e.getMessage());
				MessageException me = new MessageException();
				me.setExceptionID("DistributeException_1007");
				me.setHsExceptionParam(m);
				me.setRootCause(e);
				throw me;
			}
		
    }
    
    /**
     * Reads a received request; the argument must be the message root element, whose namespace is
     * used for every lookup.
     */
    public void setXmlRep(Element root){
    		Namespace ns = root.getNamespace();
				
			//get Dialogs ID
			Element elWftransport = root.getChild("WfTransport",ns);
			Element elDialog = elWftransport.getChild("Dialog",ns);
			setMessageId(elDialog.getAttributeValue("MessageID"));
			
				
			//WFMessage Header set Key & ReplyToKey.
			Element elWfMessageHeader = root.getChild("WfMessageHeader",ns);
			Element elKey = elWfMessageHeader.getChild("Key",ns);
			// url and returnUrl are read from the header Key and ReplyToKey, mirroring
			// createMessage.
			setUrl(elKey.getText());
			elKey = elWfMessageHeader.getChild("ReplyToKey",ns);
			setReturnUrl(elKey.getText());
				
			//Get message body
			Element elMessageBody = root.getChild("WfMessageBody",ns);
			//Get message name
			List listOfChildren = elMessageBody.getChildren();
			// The first body element is treated as the request; "CreateProcess.Request" has its
			// dot at index 13, giving the name "CreateProcess", and a name without a dot makes
			// substring throw.
			Element elMessageName = (Element)listOfChildren.get(0);
			String sMessageName = elMessageName.getName();
			int iEnd=sMessageName.indexOf(".");
			setMessageName(sMessageName.substring(0,iEnd));
			//Get ContextData for CreateProcess
			Element elContextData = elMessageName.getChild("ContextData",ns);
			List listOfParams = elContextData.getChildren("Parameter",ns);
			Iterator iterator = listOfParams.iterator();
			// When a name repeats, the last Value wins; a Parameter without a Value element sets
			// its field to null through getChildText.
			while(iterator.hasNext()){
				Element elParameter = (Element)iterator.next();
				String sParamName = elParameter.getChild("Name",ns).getText();
				if(sParamName.equals("ProcessDefinitionId")){
					setProcessDefinitionId(elParameter.getChildText("Value",ns));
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
				else if (sParamName.equals("ProcessInstanceName")){
					setProcessInstanceName(elParameter.getChildText("Value",ns));
				}
				else if (sParamName.equals("ProcessInstanceDescription")){
					setDescription(elParameter.getChildText("Value",ns));
				}
	    	}
    }

	public String getParentActivityId() {
		return parentActivityId;
	}
	public void setParentActivityId(String parentActivityId) {
		this.parentActivityId = parentActivityId;
	}
	public String getParentProcessId() {
		return parentProcessId;
	}
	public void setParentProcessId(String parentProcessId) {
		this.parentProcessId = parentProcessId;
	}
	public String getParentIp() {
		return parentIp;
	}
	public void setParentIp(String parentIp) {
		this.parentIp = parentIp;
	}
	/**
	 * The ParentWebPort parameter maps to the parentwebport field through this setter and its
	 * getter.
	 */
	public void setParentWebPort(String parentwebport) {
		this.parentwebport = parentwebport;
	}
	public String getParentWebPort() {
		return parentwebport;
	}
	public String getReturnUrl() {
		return returnUrl;
	}
	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}
	
	
}
