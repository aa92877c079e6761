/*
 * Relays a file-transfer notice: the server builds an XML message carrying the file name, type and
 * length and sends it to the header's receiver through MessageProcessor.sendMessage, keeping the
 * original message type. parse() reads nothing, so the fields are filled only through the setters
 * and must be set before process() runs, because createXMLMessage() reads them then.
 */
package com.garridex.calnero.message.msg;

import com.garridex.calnero.message.communication.MessageProcessor;
import com.garridex.calnero.message.util.PubClass;

import org.apache.xerces.dom.DOMImplementationImpl;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
<ul>
<li>描述：server端接受文件的处理过程</li>
</ul>
*/
public class MsgReceiveFile extends MessageBase
{
    private String fileName;
    private String fileType;
    /**
     * Written into the length element as decimal text, e.g. 2048 becomes "2048".
     */
    private long fileLength;
    /**
     * @method getfileName()
     */
    public String getfileName()
    {
        return fileName;
    }
    
    /**
     * @method getFiletype()
     */
    public String getFiletype()
    {
        return fileType;
    }
    
    /**
     * @method setFileName(String filename)
     */
    public void setFileName(String filename)
    {
        this.fileName = filename;
    }

    /**
     * @method setFileType(String filetype)
     */
    public void setFileType(String filetype)
    {
        this.fileType = filetype;
    }

    /**
     * @method getFileLength()
     */
    public long getFileLength()
    {
        return fileLength;
    }

    /**
     * @method setFileLength(long fileLength)
     */
    public void setFileLength(long fileLength)
    {
        this.fileLength = fileLength;
    }

    /**
     * @method process()
     */
    public void process()
    {
    	try
    	{
    		//向指定的接受用户发送接受文件的消息
    		MessageProcessor.sendMessage(getHeader().getReceiver(),createXMLMessage(),getHeader().getType());
    	}
    	catch (Exception e)
    	{
    		PubClass.print("MsgReceiveFile.process error:"+e);
    	}
        
    }

    /**
     * @method createXMLMessage()
     */
    public String createXMLMessage()
    {
    	XMLCreater xmlCreater=new XMLCreater();
    	try
    	{
	    	DOMImplementationImpl imp=new DOMImplementationImpl();
	        DocumentType docType=null;
	        // The document element named message becomes rootNode; the header and body elements
	        // are appended to it last, after the body is complete.
	        Document doc=imp.createDocument("1","message",docType);
	        Node rootNode=doc.getDocumentElement();
	        //生成消息头
	        Element headElement=xmlCreater.messagHeaderCreater(doc,getHeader());
	        Element bodyElement=doc.createElement("body");
	
	        //生成消息文件名称元素
	        Element nameElement=doc.createElement("name");
	        // createTextNode is given the field directly, so setFileName must have run first; the
	        // same holds for the type element below.
	        Text nameText=doc.createTextNode(fileName);
	        nameElement.appendChild(nameText);
	        bodyElement.appendChild(nameElement);
	        
	        //生成文件类型元素
	        Element typeElement=doc.createElement("type");
	        Text typeText=doc.createTextNode(fileType);
	        typeElement.appendChild(typeText);
	        bodyElement.appendChild(typeElement);
	        
	        //生成文件长度元素
	        Element lengthElement=doc.createElement("length");
	        Text lengthText=doc.createTextNode(String.valueOf(fileLength));
	        lengthElement.appendChild(lengthText);
	        bodyElement.appendChild(lengthElement);
	        
	        rootNode.appendChild(headElement);
	        rootNode.appendChild(bodyElement);
	
	        return xmlCreater.getXMLText(rootNode);
    	}
    	catch (Exception e)
    	{
    		// On any exception the error is logged and null returned instead of a partial XML
    		// string.
    		PubClass.print("MsgReceiveFile.creatXMLMessage error:"+e);
    		return null;
    	}
    }

    /**
     * @method parse(Node node)
     */
    public void parse(Node node)
    {
    }
}
