/*
 * Converts a ProcessRelinquish response between fields and XML. getXmlRep loads a fixed template
 * into doc, and createMessage writes the inherited message id, the url and three context
 * parameters into it. The result is then serialized as gb2312 text. setXmlRep does the reverse: it
 * reads the same spots of a parsed root element back into the fields. Key sits inside Dialog here,
 * in both directions, so output of this class reads back through it.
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

public class ProcessRelinquishRMsg extends ResponseMessage {
	
	/**
	 * Template tree, reloaded by every getXmlRep call; createMessage needs it loaded first, so
	 * calling createMessage alone before any getXmlRep throws NullPointerException.
	 */
	private Document doc;
	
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
	 * 返回值
	 */
	private boolean returnCode;
	
	/**
	 * Edits the loaded template in place. It sets the MessageID attribute and the Key text, then
	 * writes the Value of each Parameter named ParentProcessId, ParentActivityId or ReturnCode.
	 * Other parameters keep their template text, and any element looked up here must exist in the
	 * template.
	 */
	public void createMessage(){
		
		Element root = doc.getRootElement();
		Namespace ns = root.getNamespace();
		//更改WfTransport段内容
		Element transport = root.getChild("WfTransport",ns);
		Element dialog = transport.getChild("Dialog",ns);
		dialog.setAttribute("MessageID", getMessageId());
		Element header = dialog.getChild("Key",ns);
		header.setText(url);	
		
		//更改ContextData段内容
		Element request = root.getChild("WfMessageBody",ns).getChild("ProcessRelinquish.Response",ns);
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
				// String.valueOf writes an unset id as the literal text null instead of failing.
				value.setText(String.valueOf(parentProcessId));
			}else if( paraName.equals("ParentActivityId")){	
				Element value = paraElement.getChild("Value",ns);
				value.setText(String.valueOf(parentActivityId));
			}else if( paraName.equals("ReturnCode")){
				Element value = paraElement.getChild("Value",ns);
				// Lower-case output, which the case-insensitive compare in setXmlRep maps back to
				// the same boolean.
				value.setText(returnCode?"true":"false");
			}
		}	
	}
	
	public void setMessageName(String name){
		messageName = name;
	}
	
	public void setUrl(String url){
		this.url = url;
	}
	
	public void setReturnCode(boolean rCode){
		returnCode = rCode;
	}
	
	public String getMessageName(){
		return messageName;
	}
	
	public String getUrl(){
		return url;
	}
	
	public boolean getReturnCode(){
		return returnCode;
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
	
	public int getMessageType(){
		return MessageConstant.TYPE_PROCESSRELINQUISHR;
	}

	/**
	 * Re-reading the template on each call keeps edits from piling up and picks up field changes
	 * made between calls. Any failure, from a missing file to bad XML, becomes a MessageException
	 * carrying the original message under key "1" and the original exception as root cause.
	 */
	public String getXmlRep() throws MessageException{
		SAXBuilder builder = new SAXBuilder();
		try{
			doc = builder.build(new File("template/ProcessRelinquishRTemplate.xml"));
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
			me.setExceptionID("DistributeException_1020");
			me.setHsExceptionParam(m);
			me.setRootCause(e);
			throw me;
		}
	}

	
	/**
	 * Reads message id and Key from Dialog, the name from the first body element, and the three
	 * parameters from its ContextData. Fields whose parameter is absent keep their earlier values.
	 */
	public void setXmlRep(Element root){
		//获取命名空间
		Namespace ns = root.getNamespace();
		//设置WfTransport段
		Element transport = root.getChild("WfTransport",ns);
		Element dialog = transport.getChild("Dialog",ns);
		//获取msgId
		this.setMessageId(dialog.getAttributeValue("MessageID"));		
		//访问key段
		this.setUrl(dialog.getChildText("Key",ns));
		//访问WfMessageBody段
		Element body = root.getChild("WfMessageBody",ns);
		List list  = body.getChildren();
		// Whatever element comes first is taken, whatever its name; an empty body makes get(0)
		// throw.
		Element response = (Element)list.get(0);
		//获取messageName
		String message = response.getName();
		int index = message.indexOf(".");
		// Keeps the text before the first dot, so ProcessRelinquish.Response gives
		// ProcessRelinquish; a name with no dot makes substring throw.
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
			if( paraName.equals("ReturnCode")){		
				//子元素Value
				String rCode = paraElement.getChildText("Value",ns);
				// Any text but true, in any case, gives false; the Value child must exist since
				// its text is dereferenced.
				this.setReturnCode( rCode.equalsIgnoreCase("true")? true:false );
			}else if( paraName.equals("ParentProcessId")){
				this.setParentProcessId( paraElement.getChildText("Value",ns));
			}else if(paraName.equals("ParentActivityId")){
				this.setParentActivityId(paraElement.getChildText("Value",ns));
			}
		}
	}

}
