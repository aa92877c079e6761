/*
 * Handles a notice that a file is ready to be fetched. parse fills name, type, path, length, host
 * and port from the body's child elements, and process pulls the file from that host and port,
 * then answers the sender. isRelativeName gates the transfer on the name being a relative path
 * with no .. segment. If the name is refused or the transfer fails, a MsgResult with result 0 is
 * sent, otherwise one with result 1. parse must run before process, which reads the parsed name,
 * length, host and port.
 */
package com.garridex.calnero.message.msg;

import I18N.I18NTools;

import com.garridex.calnero.api.util.DateTime;
import com.garridex.calnero.message.communication.FileTransceiver;
import com.garridex.calnero.message.util.PubClass;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 文件传输完毕通知消息
 */
public class MsgSaveFile extends MessageBase {
	private String fileName;   
	private String fileType;   
	private String filePath;   
	private int fileLength;   
    private String host;   
    private int port;   
   
    public int getFileLength() {   
    	return fileLength;   
       }   
    public String getFileName() {   
    	return fileName;   
       }   
    public String getFilePath() {   
    	return filePath;   
       }   
    public String getFileType() {   
    	return fileType;   
       }
    public void setFileLength(int fileLength) {   
        this.fileLength = fileLength;   
     }   
    public void setFileName(String fileName) {   
        this.fileName= fileName;   
     } 
    public void setFilePath(String filePath) {   
        this.filePath= filePath;   
     } 
    public void setFileType(String fileType) {   
        this.fileType= fileType;   
     }
    public void setHost(String Host) {   
        this.host=Host;   
    }   
    public String getHost() {   
        return host;   
    }
    public void setPort(int Port) {   
        this.port=Port;   
    }   
    public int getPort() {   
        return port;   
    }
	public String createXMLMessage() {
		return null;
	}

	/**
	 * 文件名须为相对路径，且不得跳出接收目录
	 */
	static boolean isRelativeName(String name){
		// Null or empty names are refused outright.
		if(name==null||name.length()==0){
			return false;
		}
		// Refuses names the platform treats as absolute, such as a drive path on Windows, and any
		// leading slash or backslash on every platform.
		if(new java.io.File(name).isAbsolute()||name.startsWith("/")||name.startsWith("\\")){
			return false;
		}
		// Splits on both / and \ so a .. segment is found whichever separator is used; e.g.
		// "docs/../x" splits into docs, .., x and is refused, while "docs/./x" and "a..b" pass
		// because only a whole .. segment counts.
		String[] parts=name.split("[/\\\\]");
		for(int i=0;i<parts.length;i++){
			if(parts[i].equals("..")){
				return false;
			}
		}
		return true;
	}

	/**
	 * 解析文件传输完毕通知消息
	 */
	public void parse(Node node) {
		   try{
			    String name; 
			    String value; 
			    // Each child of the body node is one field, keyed by its element name, with its
			    // first child's node value as the text.
			    NodeList bodyChildrenNodeList=node.getChildNodes();   
			    for(int i=0;i<bodyChildrenNodeList.getLength();i++){   
				//节点没有文本内容时按空值处理
				try{                  	
			    	// The blanked name below matches no branch, so a child without content leaves
			    	// its field as it was rather than setting it to empty.
			    	name=bodyChildrenNodeList.item(i).getNodeName();	
			        value=bodyChildrenNodeList.item(i).getFirstChild().getNodeValue();
			    }
			    catch(NullPointerException ne){ 	
			        name=""; 
			        value="";
			    }   			    	
			    	
			    	if(name.equals("name")){   
			            this.setFileName(value);   
			        }   
			        else if(name.equals("type")){   
			            this.setFileType(value);   
			        }
			        else if(name.equals("path")){   
			            this.setFilePath(value);   
			        }
			        else if(name.equals("length")){   
			            // A non-numeric length or port throws NumberFormatException; the outer
			            // catch logs it, and the children after it are left unparsed.
			            this.setFileLength(Integer.parseInt(value));   
			        } 
			        else if(name.equals("host")){   
			            this.setHost(value);   
			        } 
			        else if(name.equals("port")){   
			            this.setPort(Integer.parseInt(value));   
			        }   			        
			   } 
		   }
		   catch(Exception e){   
			   PubClass.print("MsgSaveFile.parse error:"+e);	            
	       }
	}
	
	public void process() {
		String filePathName=fileName;
		//接收文件
		MessageHeader header=new MessageHeader();
		header.setType(7);
		// The reply goes back to this message's sender and reuses its serial.
		header.setReceiver(this.getHeader().getSender());
		header.setSender(PubClass.server);         
		header.setTime(DateTime.getSystemDateTime());
		header.setSerial(this.getHeader().getSerial());
	    MsgResult msgResult=new MsgResult();
	    msgResult.setHeader(header);                      	  
	    msgResult.setOperate(MsgResult.SAVEFILE);
	    boolean res=false;
	    FileTransceiver fileSender=new FileTransceiver();
	    // A refused name skips the transfer entirely; res stays false, so the reply reports
	    // failure just as a failed transfer does.
	    if(isRelativeName(filePathName)){
	    	res=fileSender.receiveFile(filePathName,fileLength,host,port);
	    }
	    if(res==false){  
	    	 PubClass.print("MsgSaveFile.process "+I18NTools.getString("com.garridex.calnero.message.msg", "I18N.30")+"!");
	    	 // Result 0 marks failure and 1 success; the description is the localized text
	    	 // followed by "!".
	    	 msgResult.setResult(0);
	    	 msgResult.setDescription(I18NTools.getString("com.garridex.calnero.message.msg", "I18N.30")+"!");
		}
		else{
			 PubClass.print("MsgSaveFile.process "+I18NTools.getString("com.garridex.calnero.message.msg", "I18N.31")+"!");
	         msgResult.setResult(1);
	         msgResult.setDescription(I18NTools.getString("com.garridex.calnero.message.msg", "I18N.31")+"!");		    
	   }
	    // The reply is sent whatever the outcome.
	    msgResult.process();
	  }

}
