/*
 * Renames a file on the server and replies to the sender with a result message. parse() copies the
 * name, type, path and newname elements of the body into fields. process() calls renameFile() and
 * reports result 1 or 0 with operate 2 in a type-7 reply that is addressed back to the sender.
 * renameFile() builds both File objects from the name and new-name fields exactly as given. It
 * accepts the rename only when MsgSaveFile.isRelativeName passes both names and File.renameTo then
 * succeeds.
 */
package com.garridex.calnero.message.msg;

import I18N.I18NTools;

import com.garridex.calnero.api.util.DateTime;
import com.garridex.calnero.message.util.PubClass;

import java.io.File;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
<ul>
<li>描述：修改Server端的文件名称</li>
</ul>
*/
public class MsgRenameFile extends MessageBase
{
    private String fileNewName;//新文件名称
    private String filePath;//文件路径
    private String fileName;
    private String fileType;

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
     * @method getFilePath()
     */
    public String getFilePath()
    {
        return filePath;
    }
    
    /**
     * @method setFileName(String filename)
     */
    public void setFileName(String filename)
    {
        this.fileName = filename;
    }
    
    /**
     * @method setFilePath(String filePath)
     */
    public void setFilePath(String filePath)
    {
        this.filePath = filePath;
    }
    
    /**
     * @method setFileType(String filetype)
     */
    public void setFileType(String filetype)
    {
        this.fileType = filetype;
    }
     
    /**
     * @method getfileNewName()
     */
    public String getfileNewName()
    {
        return fileNewName;
    }

    /**
     * @method setFileNewName(String filenewname)
     */
    public void setFileNewName(String filenewname)
    {
        this.fileNewName = filenewname;
    }

    /**
     * @method process()
     */
    public void process()
    {
    	//消息头
        MessageHeader msgHeader=new MessageHeader();
        // The reply header uses type 7, targets the request's sender and keeps the request serial
        // so the client can match the reply.
        msgHeader.setType(7);
        msgHeader.setReceiver(getHeader().getSender());
        msgHeader.setSender(PubClass.server);
        msgHeader.setSerial(getHeader().getSerial());
        msgHeader.setTime(DateTime.getSystemDateTime());
        //消息返回信息
        MsgResult msgResult=new MsgResult();
        msgResult.setHeader(msgHeader);
        // Operate is 2 on both outcomes; the result code and the description carry the difference.
        msgResult.setOperate(2);
        // renameFile() turns every failure, including exceptions, into false, so this branch never
        // sees a thrown error.
        if(renameFile())
        {
            msgResult.setResult(1);
            msgResult.setDescription(I18NTools.getString("com.garridex.calnero.message.msg",
            "I18N.28") + "!");
        }
        else
        {
            msgResult.setResult(0);
            msgResult.setDescription(I18NTools.getString("com.garridex.calnero.message.msg",
            "I18N.1") + "," + I18NTools.getString(
            "com.garridex.calnero.message.msg", "I18N.29") + "," + I18NTools.getString(
                    "com.garridex.calnero.message.msg", "I18N.27") + "!");
        }
        msgResult.process();
    }

    /**
     * @method createXMLMessage()
     */
    public String createXMLMessage()
    {
        // Returns null; this message builds no XML text.
        return null;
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
            // The body node's direct children are read in document order.
            for (int i = 0; i < bodyChildrenNodeList.getLength(); i++)
            {
                String name = "";
                String value = "";

                // Children without a first child, such as whitespace text nodes or empty elements,
                // throw NullPointerException here and fall back to a blank name that matches no
                // branch, so the loop carries on with the next node.
                try
                {
                    name = bodyChildrenNodeList.item(i).getNodeName();
                    value = bodyChildrenNodeList.item(i).getFirstChild()
                            .getNodeValue();
                }
                catch (NullPointerException e)
                {
                    name = "";
                    value = "";
                }

                // When a name appears more than once the last value wins; unrecognised element
                // names are skipped.
                if (name.equals("name"))//文件名称
                {
                    setFileName(value);
                }
               else if (name.equals("type"))//文件类型
                {
                    setFileType(value);
                }
                else if (name.equals("path"))//文件路径
                {
                    setFilePath(value);
                }
                else if(name.equals("newname"))
                {
                    setFileNewName(value);
                }
            }
        }
        catch (Exception e)
        {
            PubClass.print("MsgRenameFile.parse error :" + e);
        }
    }
    
    /**
     * 
     * <ul>
     * <b> renameFile </b>
     * <li>方法描述：修改文件名称</li>
     * <li>流程说明：修改文件名称</li>
     * </ul>
     *
     */
    private boolean renameFile()
    {
        //修改文件名
    	String filePathName = fileName;
        //新修改文件名
        String newfilePathName = fileNewName;
        try
        {
            // Both File objects wrap the parsed strings directly. Relative names are resolved
            // against the server process's working directory.
            File file = new File(filePathName);
            File newFile = new File(newfilePathName);
            //更名失败则返回false
            if(!MsgSaveFile.isRelativeName(filePathName) || !MsgSaveFile.isRelativeName(newfilePathName)
                    || !file.renameTo(newFile))
            {
                return false;
            }
            return true;
        }
        catch (Exception e)
        {
            // Exceptions, for example from a null name passed to the File constructor, are logged
            // and reported as a failed rename.
            PubClass.print("MsgRenameFile.renameFile error :" + e);
            //文件修改失败
            return false;
        }
    }
}
