/*
 * Collects Member objects in a list and turns them into an outgoing XML message. addUser appends
 * to the list; createXMLMessage puts the MessageBase header and a body from processBody under a
 * message root, with one user element per Member; process sends that text to the header's receiver
 * with the header's type and then clears the list. The list and the inherited header are the state
 * these methods share, so users must be added before process or createXMLMessage is called. An
 * empty list still gives a message, but its body has no user children.
 */
package com.garridex.calnero.message.msg;

import com.garridex.calnero.message.communication.MessageProcessor;
import com.garridex.calnero.message.data.Member;
import com.garridex.calnero.message.util.PubClass;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * 用户信息消息
 */
public class MsgUserInfo extends MessageBase{

	//传输内容为用户的数据，一个user相当于一个Member对象
	private Vector vector=new Vector();
	
	/**
	 * 消息的处理函数
	 */
	public void process(){   
	      // The list is cleared only after sendMessage returns. If the send throws, dump is
	      // skipped and the users stay in the list.
	      try{
	    	  // The XML is built at send time, so it holds whatever the list has now. If building
	    	  // fails, createXMLMessage returns null, and that null is what is handed to
	    	  // sendMessage.
	    	  MessageProcessor.sendMessage(this.getHeader().getReceiver(),this.createXMLMessage(),this.getHeader().getType());
	    	  dump();
	      }
	      catch(Exception e){   
		      // Errors are only logged. The caller gets no sign that the send failed.
		      PubClass.print("MsgUserInfo.process error:"+e);   
		  }   
	}
	
	/**
	 * 创建用户信息消息
	 */
	public String createXMLMessage(){
		// XMLCreater builds the header element from the inherited header and turns the finished
		// root node into text.
		XMLCreater xmlCreater=new XMLCreater();   
		try{   
				//构造XML文件 Generate XML File
				org.apache.xerces.dom.DOMImplementationImpl imp= new org.apache.xerces.dom.DOMImplementationImpl();   
			    DocumentType docType=null;   
			    // The document element is named message, and the header and body are attached
			    // beneath it.
			    Document doc=imp.createDocument("1","message",docType);   
			    Node rootNode=doc.getDocumentElement();   
			    //消息头
			    Element headElement=xmlCreater.messagHeaderCreater(doc,this.getHeader());  
			    //消息体 Processing Body Element
			    Element bodyElement=processBody(doc);
			    //放入根节点中的消息头与消息体  
				rootNode.appendChild(headElement); 
				// The head is appended before the body, so in the output the header always comes
				// first.
				rootNode.appendChild(bodyElement);
				// The returned text covers the root node with both children.
				return xmlCreater.getXMLText(rootNode);   
		}
		catch(Exception e){   
			 // Any exception while building, including one thrown from a Member getter inside
			 // processBody, ends here, and the method returns null instead of a partial message.
			 PubClass.print("MsgUserInfo.creatXMLMessage error:"+e);     
			 return null;    
		}   
	}
	
	/**
	 * Empties the list so this object can be filled and sent again without repeating earlier
	 * users.
	 */
	public void dump(){
		// After this call length() returns 0, so the next createXMLMessage gives an empty body
		// unless users are added again.
		vector.removeAllElements();
	}
	
	/**
	 * 当前的用户数量
	 */
	public int length(){
		// processBody re-reads this in its loop condition on every pass.
		return vector.size();
	}
	
	/**
	 * User info is only built and sent, never read back, so there is nothing to parse.
	 */
	public void parse(Node node) {   	   
	}
	
	/**
	 * 处理消息体
	 */
	private Element processBody(Document doc){
		// A single body element holds every user. Each Member becomes one user child in list
		// order.
		Element bodyElement=doc.createElement("body"); 
		// Example: after addUser(a) then addUser(b), the loop runs for i=0 and i=1, giving user
		// elements for a and then b.
		for(int i=0;i<length();i++){
			Member user=getUser(i);
			//为每个用户创建一个user元素
			Element userElement=doc.createElement("user");

			//------------------------------username
			Element usernameElement=doc.createElement("username"); 
			// The order of the steps below fixes the order of a user's children, from username
			// through remark. Any reader that relies on position depends on this order.
			Text usernameText=doc.createTextNode(user.getUsername());
			usernameElement.appendChild(usernameText); 		
			userElement.appendChild(usernameElement); 
			//------------------------------name
			Element nameElement=doc.createElement("name"); 
			Text nameText=doc.createTextNode(user.getName());
			nameElement.appendChild(nameText); 		
			userElement.appendChild(nameElement); 
			//------------------------------nickname
			Element nicknameElement=doc.createElement("nickname"); 
			Text nicknameText=doc.createTextNode(user.getNickname());
			nicknameElement.appendChild(nicknameText); 		
			userElement.appendChild(nicknameElement); 
			//------------------------------face
			Element faceElement=doc.createElement("face"); 
			// face, status and age are turned into decimal text with String.valueOf. The other
			// fields are used as the Member returns them.
			Text faceText=doc.createTextNode(String.valueOf(user.getFace()));
			// Example: a face value of 3 becomes the text node "3" inside the face element.
			faceElement.appendChild(faceText); 		
			userElement.appendChild(faceElement); 
			//------------------------------status
			Element statusElement=doc.createElement("status"); 
			// A status of 1 is written as the text "1".
			Text statusText=doc.createTextNode(String.valueOf(user.getStatus()));
			statusElement.appendChild(statusText); 		
			userElement.appendChild(statusElement); 
			//------------------------------host
			Element hostElement=doc.createElement("host"); 
			Text hostText=doc.createTextNode(user.getHost());
			hostElement.appendChild(hostText); 		
			userElement.appendChild(hostElement); 
			//------------------------------age
			Element ageElement=doc.createElement("age"); 
			// The age value is also written in decimal, so 25 becomes "25".
			Text ageText=doc.createTextNode(String.valueOf(user.getAge()));
			ageElement.appendChild(ageText); 		
			userElement.appendChild(ageElement); 
			//------------------------------part
			Element partElement=doc.createElement("part"); 
			Text partText=doc.createTextNode(user.getPart());
			partElement.appendChild(partText); 		
			userElement.appendChild(partElement); 
			//------------------------------sex
			Element sexElement=doc.createElement("sex"); 
			Text sexText=doc.createTextNode(user.getSex());
			sexElement.appendChild(sexText); 		
			userElement.appendChild(sexElement); 
			//------------------------------address
			Element addressElement=doc.createElement("address"); 
			Text addressText=doc.createTextNode(user.getAddress());
			addressElement.appendChild(addressText); 		
			userElement.appendChild(addressElement); 
			//------------------------------nation
			Element nationElement=doc.createElement("nation"); 
			Text nationText=doc.createTextNode(user.getNation());
			nationElement.appendChild(nationText); 		
			userElement.appendChild(nationElement); 
			//------------------------------position
			Element positionElement=doc.createElement("position"); 
			Text positionText=doc.createTextNode(user.getPosition());
			positionElement.appendChild(positionText); 		
			userElement.appendChild(positionElement); 
			//------------------------------tel
			Element telElement=doc.createElement("tel"); 
			Text telText=doc.createTextNode(user.getTel());
			telElement.appendChild(telText); 		
			userElement.appendChild(telElement); 
			//------------------------------email
			Element emailElement=doc.createElement("email"); 
			Text emailText=doc.createTextNode(user.getEmail());
			emailElement.appendChild(emailText); 		
			userElement.appendChild(emailElement); 
			//------------------------------mobile
			Element mobileElement=doc.createElement("mobile"); 
			Text mobileText=doc.createTextNode(user.getMobile());
			mobileElement.appendChild(mobileText); 		
			userElement.appendChild(mobileElement); 
			//------------------------------birthday
			Element birthdayElement=doc.createElement("birthday"); 
			Text birthdayText=doc.createTextNode(user.getBirthday());
			birthdayElement.appendChild(birthdayText); 		
			userElement.appendChild(birthdayElement); 
			//------------------------------county
			Element countyElement=doc.createElement("county"); 
			Text countyText=doc.createTextNode(user.getCounty());
			countyElement.appendChild(countyText); 		
			userElement.appendChild(countyElement); 
			//------------------------------academy
			Element academyElement=doc.createElement("academy"); 
			Text academyText=doc.createTextNode(user.getAcademy());
			academyElement.appendChild(academyText); 		
			userElement.appendChild(academyElement); 
			//------------------------------graduatetime
			Element graduatetimeElement=doc.createElement("graduatetime"); 
			Text graduatetimeText=doc.createTextNode(user.getGraduatetime());
			graduatetimeElement.appendChild(graduatetimeText); 		
			userElement.appendChild(graduatetimeElement); 
			//------------------------------remark
			Element remarkElement=doc.createElement("remark"); 
			Text remarkText=doc.createTextNode(user.getRemark());
			remarkElement.appendChild(remarkText); 		
			userElement.appendChild(remarkElement); 
			//放入消息体中
			bodyElement.appendChild(userElement); 
			}
		// For an empty list the loop never runs, and the bare body element is returned.
		return bodyElement;	
	}
	/**
	 * Order of calls sets the order of the user elements.
	 */
	public void addUser(Member user){
		   // Duplicates are not checked. Adding the same Member twice produces two identical user
		   // elements.
		   vector.add(user);
	}
	/**
	 * processBody calls this with indexes from 0 to length()-1, so its loop stays within range.
	 */
	public Member getUser(int i){
		   // Throws ArrayIndexOutOfBoundsException for an index outside 0 to length()-1.
		   return (Member)vector.elementAt(i);
	}	

}
