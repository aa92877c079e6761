/*
 * Creates an empty file on the server from a parsed request and answers the sender with a result
 * message. parse() fills the name, type and path fields from the body's child elements. process()
 * then calls newFile(), which joins those fields into one path, and reports result 1 or 0 with
 * operate 2 in a type-7 reply. parse() must run before process(), because newFile() reads the
 * fields that parse() sets.
 */
package com.garridex.calnero.message.msg;

import I18N.I18NTools;

import com.garridex.calnero.api.util.DateTime;
import com.garridex.calnero.message.util.PubClass;

import java.io.File;
import java.io.IOException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
<ul>
<li>描述：server端新建文件，生成空的文件在server端</li>
</ul>
*/
public class MsgNewFile extends MessageBase
{
    private String fileName;
    private String fileType;
    private String filePath;

    /**
     * @method getFileName()
     */
    public String getFileName()
    {
        return fileName;
    }
    
    /**
     * @method getFileType()
     */
    public String getFileType()
    {
        return fileType;
    }

    /**
     * @method process()
     */
    public void process()
    {
    	//消息头信息
        MessageHeader msgHeader=new MessageHeader();
        // The reply header gets type 7, is addressed back to the sender and reuses the request
        // serial so the client can match it.
        msgHeader.setType(7);
        msgHeader.setReceiver(getHeader().getSender());
        msgHeader.setSender(PubClass.server);
        msgHeader.setSerial(getHeader().getSerial());
        msgHeader.setTime(DateTime.getSystemDateTime());
        //消息返回信息
        MsgResult msgResult=new MsgResult();
        msgResult.setHeader(msgHeader);
        // Operate is 2 on both the success and the failure paths; only the result code and the
        // description change.
        msgResult.setOperate(2);
        // Any failure inside newFile(), including an I/O error, arrives here as false and produces
        // result 0.
        if(newFile())
        {
            msgResult.setResult(1);
            msgResult.setDescription(I18NTools.getString("com.garridex.calnero.message.msg",
            "I18N.25") + "!");
        }
        else
        {
            msgResult.setResult(0);
            msgResult.setDescription(I18NTools.getString("com.garridex.calnero.message.msg",
            "I18N.1") + "," + I18NTools.getString(
                    "com.garridex.calnero.message.msg", "I18N.26") + ","
                    + I18NTools.getString(
                            "com.garridex.calnero.message.msg", "I18N.27")
                    + "!");
        }
        msgResult.process();
    }

    /**
     * @method createXMLMessage()
     */
    public String createXMLMessage()
    {
        // Returns null; this message builds no XML of its own.
        return null;
    }

    /**
     * @method getFilePath()
     */
    public String getFilePath()
    {
        return filePath;
    }

    /**
     * @method parse(Node node)
     */
    public void parse(Node node)
    {
        try
        {
            NodeList bodyChildrenNodeList = node
                    .getChildNodes();

            // There is no per-node guard here: a child without a first child throws inside the
            // loop, the outer catch ends the loop, and fields not yet reached keep their earlier
            // values.
            for (int i = 0; i < bodyChildrenNodeList.getLength(); i++)
            {
            	String name=bodyChildrenNodeList.item(i).getNodeName();
            	String value=bodyChildrenNodeList.item(i).getFirstChild().getNodeValue();
                                
                // A repeated element overwrites the earlier value; unknown names are ignored.
                if (name.equals("name"))
                {
                    setFileName(value);
                }
                else if (name.equals("type"))
                {
                	setFileType(value);
                }
                else if (name.equals("path"))
                {
                	setFilePath(value);
                }
            }
        }
        catch (Exception e)
        {
            PubClass.print("MsgNewFile.parse error :" + e);
        }
    }
    
    /**
     * 
     * <ul>
     * <b> setFileName </b>
     * <li>方法描述：设置文件名称</li>
     * </ul>
     */
    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }
    
    /**
     * 
     * <ul>
     * <b> setFilePath </b>
     * <li>方法描述：设置文件路径</li>
     * </ul>
     */
    public void setFilePath(String filePath)    
    {
        this.filePath = filePath;
    }
    
    /**
     * 
     * <ul>
     * <b> setFileType </b>
     * <li>方法描述：设置文件类型</li>
     * </ul>
     */
    public void setFileType(String fileType)
    {
        this.fileType = fileType;
    }
    
    /**
     * 
     * <ul>
     * <b> newFile </b>
     * <li>方法描述：新建文件</li>
     * </ul>
     *
     */
    private boolean newFile()
    {
        //新建文件名
    	String filePathName = filePath+fileName+"."+fileType;
        // No separator is inserted between the path and the name, so the path must end with one;
        // for example "docs/" + "a" + "." + "txt" gives "docs/a.txt". A null field becomes the
        // text "null" in the name.
        try
        {
            // File.createNewFile returns false when the file already exists, so an existing file
            // is reported as a failure and is left untouched. Because of the && short-circuit,
            // createNewFile is only called when MsgSaveFile.isRelativeName accepts the full name.
            File file = new File(filePathName);
            //若没文件，则新建，并返回true
            return MsgSaveFile.isRelativeName(filePathName) && file.createNewFile();
        }
        catch (IOException e)
        {
            // I/O errors are logged and reported as failure rather than thrown.
            PubClass.print("MsgNewFile.newFile error :" + e);
            return false;
        }
    }
}
