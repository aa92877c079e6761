/*
 * Tells every user who has a given member that this member went offline. process reads the id from
 * the incoming header's sender and looks up, through MemberManager, the users holding that id as a
 * member. For each non-null one it rewrites the header with that receiver, the id as sender, type
 * 11 and the current time, then serializes and sends. The XML body carries only an id element with
 * the departing user.
 */
package com.garridex.calnero.message.msg;

import com.garridex.calnero.api.util.DateTime;
import com.garridex.calnero.message.communication.MessageProcessor;
import com.garridex.calnero.message.data.Member;
import com.garridex.calnero.message.data.MemberManager;
import com.garridex.calnero.message.util.PubClass;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * 用户更新状态消息之离线
 */
public class MsgUserLogout extends MessageBase {
	/**
	 * 状态发生变化的用户（消息发送者）
	 */
	private String id;  
	
    public String getId() {   
    	return id;   
     }   
    public void setId(String id) {   
        this.id = id;   
     } 
    
	/**
	 * 更新用户状态消息(用户下线)
	 */
	public void process() {
		//用户下线
		this.setId(this.getHeader().getSender());
		MemberManager mm = new MemberManager();
		// A null array sends nothing; null entries are skipped individually.
		Member[] users=mm.getUserWhoHasMember(this.getId());
		String receiver="";
		if(users!=null){
			for(int i=0;i<users.length;i++){
				if(users[i]!=null){
					receiver=users[i].getUsername();
					// The inherited header is modified in place each pass, not copied, so it ends
					// the loop holding the last receiver and time.
					header.setReceiver(receiver);
					header.setSender(this.getId());
					header.setType(11);
					header.setTime(DateTime.getSystemDateTime());
				        try{
				       	  // Serialization is repeated per recipient; a send that throws is logged
				       	  // and the remaining users are still notified.
				       	  MessageProcessor.sendMessage(receiver,this.createXMLMessage(),this.getHeader().getType());
				      	}    
				      catch(Exception e){   
				         PubClass.print("MsgUserLogout.process error:"+e);   
				      } 
					
				}
			}
		}
	}
	public void parse(Node node) {
		
	}
	
	/**
	 * 创建更新用户状态消息
	 */
	public String createXMLMessage(){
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
				Element bodyElement=doc.createElement("body"); 
				Element idElement=doc.createElement("id"); 
				Text idText=doc.createTextNode(this.getId());
				idElement.appendChild(idText);
				bodyElement.appendChild(idElement);
				//放入根节点中的消息头与消息体  			
				rootNode.appendChild(headElement); 
				rootNode.appendChild(bodyElement);
				String xmlMsgContent=xmlCreater.getXMLText(rootNode);
				// Any exception while building or serializing is logged and null is returned.
				return xmlMsgContent;   
		}
		catch(Exception e){  
			 PubClass.print("MsgUserLogout.creatXMLMessage error:"+e);     
			 return null;    
		}   
	}

}
