/*
 * Carries an outcome reply and sends it to the header's receiver. The reply holds the operation it
 * answers, a numeric result and a description. process serializes the message through
 * createXMLMessage. That builds a DOM holding the header element and a body of operate, result and
 * description, and process hands the text and the header's type to MessageProcessor. The header
 * must be set before process, since both the receiver and the type are read from it. parse leaves
 * every field untouched.
 */
package com.garridex.calnero.message.msg;

import com.garridex.calnero.message.communication.MessageProcessor;
import com.garridex.calnero.message.util.PubClass;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * 处理结果提示消息
 */
public class MsgResult extends MessageBase {
	/**
	 * Codes for the operate field, naming which request a result answers; each is written out as
	 * its decimal value, e.g. SAVEFILE becomes <operate>1</operate>.
	 */
	public static final int NEWFILE=0;
	public static final int SAVEFILE=1;
	public static final int DELETEFILE=2;
	public static final int RENAMEFILE=3;
	public static final int RECEIVEFILE=4;
	public static final int GROUPEDIT=5;
	public static final int GROUPUSEREDIT=6;
	public static final int LOGIN=7;
	public static final int TEXTCHAT=8;
	public static final int USERQUREY=9;
	public static final int MODIFYUSERINFO=10;
	public static final int USERRELOGIN=11;	
    /**
     * Written as decimal text into <result>; MsgSaveFile sets 1 for success and 0 for failure.
     */
    private int result;   
    private String description;   
    private int operate;   
   
    public int getResult() {   
    	return result;   
       }  
    public String getDescription() {   
        return description;   
     } 
    public int getOperate() {   
        return operate;   
     } 
    public void setDescription(String description) {   
        this.description = description;   
     } 
    public void setOperate(int operate) {   
        this.operate= operate;   
     } 
    public void setResult(int result) {   
        this.result= result;   
     }   
	/**
	 * 处理结果提示消息
	 */
	public void process() {
		  // A failure while sending is logged and swallowed, so the caller gets no sign that the
		  // reply was not delivered.
		  try{
		       	  MessageProcessor.sendMessage(getHeader().getReceiver(),this.createXMLMessage(),getHeader().getType());
		      	}    
		      catch(Exception e){   
		         PubClass.print("msgResult.process error:"+e);   
		      }
	}
	public void parse(Node node) {
		
	}

	/**
	 * 创建处理结果提示消息
	 */
	public String createXMLMessage(){
		XMLCreater xmlCreater=new XMLCreater();   
		try{   
		    //构造XML文件 Generate XML File
		    org.apache.xerces.dom.DOMImplementationImpl imp= new org.apache.xerces.dom.DOMImplementationImpl();   
		    DocumentType docType=null;   
		    // Creates a document whose root element is named message, in namespace URI "1", with
		    // no doctype; header and body are appended under this root.
		    Document doc=imp.createDocument("1","message",docType);   
		    Node rootNode=doc.getDocumentElement();   
		    //消息头
		    Element headElement=xmlCreater.messagHeaderCreater(doc,this.getHeader()); 
		    //消息体
		    //Processing Body Element
		    Element bodyElement=doc.createElement("body");
		    Element operateElement=doc.createElement("operate"); 
		    Element resultElement=doc.createElement("result");
			Element descElement=doc.createElement("description");
			Text operateText=doc.createTextNode(String.valueOf(this.getOperate()));
			Text resultText=doc.createTextNode(String.valueOf(this.getResult()));
			Text descText=doc.createTextNode(this.getDescription());
			operateElement.appendChild(operateText); 
			resultElement.appendChild(resultText); 
			descElement.appendChild(descText);
			// The body children keep this order: operate, result, description.
			bodyElement.appendChild(operateElement); 
			bodyElement.appendChild(resultElement); 
			bodyElement.appendChild(descElement);
			
		    //放入根节点中的消息头与消息体  			
			rootNode.appendChild(headElement); 
			rootNode.appendChild(bodyElement);
			// Serializes from the root element; on any exception the method logs and returns null
			// instead of a text.
			String xmlMsgContent=xmlCreater.getXMLText(rootNode);
			return xmlMsgContent;   
		}
		catch(Exception e){   
		     PubClass.print("msgResult.creatXMLMessage error:"+e);   
		     return null;   
		}   
	}

}
