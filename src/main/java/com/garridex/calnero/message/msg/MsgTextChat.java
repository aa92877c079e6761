/*
 * Relays a text chat message. parse takes the content element from the incoming body. process then
 * re-serializes the message with its current header and sends it to that header's receiver with
 * the header's type. createXMLMessage writes the header element followed by a body holding one
 * content element. The header must be set before process, as both routing values come from it.
 */
package com.garridex.calnero.message.msg;

import com.garridex.calnero.message.communication.MessageProcessor;
import com.garridex.calnero.message.util.PubClass;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * 文本对话消息
 */
public class MsgTextChat extends MessageBase {
	private String content;
	public String getContent() {   
    	return content;   
     }   
    public void setContent(String content) {   
        this.content = content;   
     }
	/**
	 * 文本对话消息的处理函数
	 */
	public void process() {
		  try{
		       	  // Send failures are logged here and not rethrown.
		       	  MessageProcessor.sendMessage(getHeader().getReceiver(),this.createXMLMessage(),getHeader().getType());
		      	}    
		      catch(Exception e){   
		         PubClass.print("MsgTextChat.process error:"+e);   
		      }
	}
	public void parse(Node node) {
		try{
			 String name; 
		     String value; 
		     NodeList bodyChildrenNodeList=node.getChildNodes();   
		     // Each child is read by element name and its first child's value; only content is
		     // kept and other names are ignored.
		     for(int i=0;i<bodyChildrenNodeList.getLength();i++){   
		    	name=bodyChildrenNodeList.item(i).getNodeName();
		        // A child with no first child throws NullPointerException here; the outer catch
		        // logs it, ending the loop so later children are not read.
		        value=bodyChildrenNodeList.item(i).getFirstChild().getNodeValue();    	
		    	   
		    	if(name.equals("content")){   
		             this.setContent(value);   
		         }   
		         
		    }
		 }
	 	catch(Exception e){   
	 		PubClass.print("MsgTextChat.parse error:"+e);	            
	     }
	}

	/**
	 * 创建消息文本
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
			// Returns null if building or serializing throws.
			return xmlCreater.getXMLText(rootNode);   
		}
		catch(Exception e){   
		      PubClass.print("msgTextChat.creatXMLMessage error:"+e);   
		      return null;   
		}   
	}

}
