/*
 * Converts a ProcessTerminated request between fields and XML. getXmlRep loads the request
 * template, createMessage stamps in the message id, the url and the parent ids plus cause, and the
 * tree is serialized as gb2312 text. setXmlRep reads a parsed root back into the same fields.
 * Unlike the response classes, the url lives in the Key under WfMessageHeader, not under Dialog.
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

public class ProcessTerminatedMsg extends RequestMessage {
	
	/**
	 * Package-visible template tree, replaced on each getXmlRep call.
	 */
	Document doc;
	
	/**
	 * 消息名字
	 */
	private String messageName;
	
	/**
	 * url标识
	 */
	private String url;
	
	/**
	 * 父进程Id
	 */
	private String parentProcessId;
	
	/**
	 * 父活动Id
	 */
	private String parentActivityId;
	
	
	/**
	 * 文本信息
	 */
	private String cause;

	public String getCause() {
		return cause;
	}

	public String getParentActivityId() {
		return parentActivityId;
	}

	public String getParentProcessId() {
		return parentProcessId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setParentProcessId(String parentProcessId) {
		this.parentProcessId = parentProcessId;
	}

	public void setParentActivityId(String parentActivityId) {
		this.parentActivityId = parentActivityId;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public int getMessageType(){
		return MessageConstant.TYPE_PROCESSTERMINATED;
	}

	/**
	 * Private and called only from getXmlRep, so doc is always freshly loaded when this runs.
	 */
	private void createMessage(){
		
		Element root = doc.getRootElement();
		Namespace ns = root.getNamespace();
		//更改WfTransport段内容
		Element transport = root.getChild("WfTransport",ns);
		Element dialog = transport.getChild("Dialog",ns);
		dialog.setAttribute("MessageID", getMessageId());
		//更改WfMessageHeader段信息
		Element header = root.getChild("WfMessageHeader", ns);
		Element key = header.getChild("Key", ns);
		// The url goes into the header Key; the Dialog element only receives the message id.
		key.setText(url);	
		
		//更改ContextData段内容
		Element request = root.getChild("WfMessageBody",ns).getChild("ProcessTerminated.Request",ns);
		Element contextData = request.getChild("ContextData",ns);
		List list = contextData.getChildren("Parameter",ns);
		Iterator parameter = list.iterator();
		for(;parameter.hasNext();){
			Element paraElement = (Element)parameter.next();
			//子元素 Name
			Element name = paraElement.getChild("Name",ns);
			String paraName = name.getText();
			if( paraName.equals("ParentProcessId")){
				Element value = paraElement.getChild("Value",ns);
				// Field values go straight to setText, without the String.valueOf wrapping the
				// response classes use.
				value.setText(parentProcessId);
			}else if( paraName.equals("ParentActivityId")){	
				Element value = paraElement.getChild("Value",ns);
				value.setText(parentActivityId);
			}else if( paraName.equals("Cause")){
				Element value = paraElement.getChild("Value",ns);
				value.setText(cause);
			}
		}	
	}

	/**
	 * Same load, fill and serialize steps as the other messages; only the template file and the
	 * exception id differ.
	 */
	public String getXmlRep() throws MessageException{
		SAXBuilder builder = new SAXBuilder();
		try{
			doc = builder.build(new File("template/ProcessTerminatedTemplate.xml"));
			createMessage();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			XMLOutputter outputter = new XMLOutputter(Format.getCompactFormat().setEncoding("gb2312"));
			outputter.output(doc, out);
			// The bytes are declared gb2312 and decoded with the same charset.
			return new String(out.toByteArray(), "gb2312");
		}catch(Exception e){
			HashMap m = new HashMap();
			m.put("1",e.getMessage());
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1021");
			me.setHsExceptionParam(m);
			me.setRootCause(e);
			throw me;
		}
	}
	
	
	/**
	 * Reads the message id from Dialog, the url from the header Key, and the name and parameters
	 * from the first body element. Parameters with other names are skipped, and fields whose
	 * parameter is missing keep their earlier values.
	 */
	public void setXmlRep(Element root) {
		//获取命名空间
		Namespace ns = root.getNamespace();
		//设置WfTransport段
		Element transport = root.getChild("WfTransport",ns);
		Element dialog = transport.getChild("Dialog",ns);
		//获取msgId
		this.setMessageId(dialog.getAttributeValue("MessageID"));
		//set wfmessageHeaderc
		Element msgheader = root.getChild("WfMessageHeader", ns);
		Element keyElement = msgheader.getChild("Key", ns);
		this.setUrl(keyElement.getText());
		//访问WfMessageBody段
		Element body = root.getChild("WfMessageBody",ns);
		List list  = body.getChildren();
		// The first body child is taken whatever its name; the variable is called response
		// although this message is a request.
		Element response = (Element)list.get(0);
		//获取messageName
		String message = response.getName();
		int index = message.indexOf(".");
		// ProcessTerminated.Request yields ProcessTerminated; a name without a dot makes substring
		// throw.
		this.setMessageName(message.substring(0,index));
		//访问ContextData段
		Element contextData = response.getChild("ContextData",ns);
		List paraList = contextData.getChildren("Parameter",ns);
		Iterator parameter = paraList.iterator();
		for(;parameter.hasNext();){
			Element paraElement = (Element)parameter.next();
			//子元素 Name
			Element name = paraElement.getChild("Name",ns);
			String paraName = name.getText();
			if(paraName.equals("ParentProcessId")){
				this.setParentProcessId( paraElement.getChildText("Value",ns));
			}else if(paraName.equals("ParentActivityId")){
				this.setParentActivityId(paraElement.getChildText("Value",ns));
			}else if(paraName.equals("Cause")){
				// getChildText gives null when the Value child is missing, and that null is stored
				// as the cause.
				this.setCause(paraElement.getChildText("Value",ns));
			}
		}

	}

	public String getMessageName() {
		return messageName;
	}

	public void setMessageName(String messageName) {
		this.messageName = messageName;
	}

}
