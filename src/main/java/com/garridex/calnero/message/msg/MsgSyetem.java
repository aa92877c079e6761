/*
 * Broadcasts or directs system messages whose body is a single content element. sendSystemMessage
 * stores the text and calls process, which builds a fresh header with the server as sender, serial
 * "0" and type 21. process serializes the message once and sends that same XML to every username
 * found in t_usertable. sendMessageToUser instead addresses one receiver with a given sender, and
 * Base64-encodes the text before it becomes content. Both paths replace this object's header and
 * content, so an instance keeps the values of its last send.
 */
package com.garridex.calnero.message.msg;

import com.garridex.calnero.api.util.DateTime;
import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.message.communication.MessageProcessor;
import com.garridex.calnero.message.util.PubClass;
import com.garridex.calnero.util.encrypt.BASE64Encoder;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * 系统消息
 */
public class MsgSyetem extends MessageBase {
	private String content;   
	   
    public String getContent() {   
    	return content;   
       }   
    public void setContent(String content) {   
        this.content = content;   
     }

    /**
     * 得到所有的用户
     * @return String[]
     */
    private String[] getAllUser(){	
    	try {
            String sSQL = "select t_usertable.username from t_usertable"
					+ " where" + 
					" t_usertable.username is not null";
			// Queries through the shared PubClass.rmiConnection; rows are converted to strings and
			// only the first column, the username, is kept per row.
			Object[][] results = DbTools.queryDb(PubClass.rmiConnection,sSQL);
			// A null result, no rows, or any exception all yield null, which process treats as
			// nobody to send to.
			if (results != null && results.length > 0) {
				String[][] result = StringTools.convert(results);	  		   
			    String[] receivers=new String[result.length]; 	
			    for(int i=0;i<result.length;i++){
			        receivers[i]=result[i][0]; 	
			    }
			    return receivers;
		   }
	   } 
	   catch(Exception e){   
			PubClass.print("MsgSystem.getAllUser error:"+e);   
	        return null;
	   }   
	   return null;
    } 
	
	public void sendSystemMessage(String msg){
		this.setContent(msg);   	  
        this.process();   	
	}
	
	/**
	 * 消息的处理函数，向所有用户发送系统消息
	 */
	public void process() {
    	   
	   MessageHeader sysHeader=new MessageHeader();  
	   sysHeader.setSender(PubClass.server);
	   sysHeader.setTime(DateTime.getSystemDateTime());
	   // No receiver is set, so one XML text serves all recipients; each username is passed to
	   // sendMessage on its own instead.
	   sysHeader.setSerial("0");
	   sysHeader.setType(21);
	   this.setHeader(sysHeader);
	   // Serialized once, before the user lookup, and reused for every send.
	   String xmlMessage=this.createXMLMessage();
	   String[] receivers=this.getAllUser();
	   if(receivers!=null){
		   for(int i=0;i<receivers.length;i++){
		   	// Each send has its own try, so one failing recipient is logged and the loop goes on
		   	// to the rest.
		   	try {
		   		MessageProcessor.sendMessage(receivers[i],xmlMessage,this.getHeader().getType());
		   	}	   
		   	catch(Exception e){   
		   		PubClass.print("MsgSystem.process error:"+e);   
		       }
		   }
	   }
	}
	public void parse(Node node) {
			
	}

	/**
	 * 创建系统消息
	 */
	public String createXMLMessage() {
		XMLCreater xmlCreater=new XMLCreater();   
		try{   
		    //构造XML文件 Generate XML File
		    org.apache.xerces.dom.DOMImplementationImpl imp= new org.apache.xerces.dom.DOMImplementationImpl();   
		    DocumentType docType=null;   
		    Document doc=imp.createDocument("1","message",docType);   
		    Node rootNode=doc.getDocumentElement();   
		    //消息头
		    String tmp="";
		    Element headElement=xmlCreater.messagHeaderCreater(doc,this.getHeader()); 
		    //消息体
		    //Processing Body Element
		    Element bodyElement=doc.createElement("body"); 
			Element contentElement=doc.createElement("content");
			Text contentText=doc.createTextNode(this.getContent());
			contentElement.appendChild(contentText);
			bodyElement.appendChild(contentElement); 
		    //放入根节点中的消息头与消息体  			
			rootNode.appendChild(headElement); 
			rootNode.appendChild(bodyElement);
			String xmlMsgContent=xmlCreater.getXMLText(rootNode);
			return xmlMsgContent;   
		}
		catch(Exception e){   
		        PubClass.print("msgSystem.creatXMLMessage error:"+e);   
		        return null;   
		}   
	}
	/*
	 * 发送信息（内容经BASE64编码后作为content）
	 * sender 发送者
	 * receiverUserName 目的地址
	 * msg　信息
	 */
	public void sendMessageToUser(String sender,String receiverUserName,String msg){	
		MessageHeader sysHeader=new MessageHeader(); 
		sysHeader.setSender(sender);
		sysHeader.setReceiver(receiverUserName);
		sysHeader.setTime(DateTime.getSystemDateTime());
		sysHeader.setSerial("0");
		sysHeader.setType(21);
		this.setHeader(sysHeader);
		 BASE64Encoder baseEncoder = new BASE64Encoder();
		   // getBytes uses the platform default charset, so the encoded bytes depend on it; a null
		   // msg throws here, outside the try, and reaches the caller.
		   byte[] bmsg=msg.getBytes();
		   String msgCoder=baseEncoder.encodeBuffer(bmsg);
		this.setContent(msgCoder);
		String xmlMessage=this.createXMLMessage();
		try{
		      	  // Unlike process, this sends only to the single receiver set in the header
		      	  // above.
		      	  MessageProcessor.sendMessage(sysHeader.getReceiver(),xmlMessage,this.getHeader().getType());
		}
		catch(Exception e){   
		         PubClass.print("MsgSystem.process error:"+e);   
		     }	
		
	}
}
