/*
 * Stores an incoming message for its sender as a buffered message: parse() takes the text of the
 * body's content element, and process() saves it with the sender as user id through
 * BufferMessageManager.
 */
package com.garridex.calnero.message.msg;

import com.garridex.calnero.message.data.BufferMessage;
import com.garridex.calnero.message.data.BufferMessageManager;
import com.garridex.calnero.message.util.PubClass;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
<ul>
<li>描述：不签到的消息</li>
</ul>
*/
public class MsgNoCheck extends MessageBase
{
    /**
     * Holds the content text found by parse(); stays null if no content element was read.
     */
    private String content;

    /**
     * @method process()
     */
    public void process()
    {
    	// Any failure while saving is only logged, so the caller never sees an exception from
    	// here.
    	try
    	{
    		//获取消息的发送用户
    		String username = getHeader().getSender();
    		
    		//将消息设置为缓冲消息
    		BufferMessageManager bmm = new BufferMessageManager();
    		BufferMessage bm=new BufferMessage();
    		bm.setUserid(username);
    		bm.setContent(getContent());//消息
    		//存入缓冲消息表中
    		bmm.putBufferMessage(bm);
    	}
    	catch (Exception e)
    	{
    		PubClass.print("MsgNoCheck.process error :"+e);
    	}
    }

    /**
     * @method createXMLMessage()
     */
    public String createXMLMessage()
    {
        return null;
    }

    /**
     * <ul>
     * <b> getContent </b>
     * <li>方法描述：获取消息内容</li>
     * </ul>
     * @return String
     */
    public String getContent()
    {
        return content;
    }

    /**
     * <ul>
     * <b> setContent </b>
     * <li>方法描述：设置消息内容</li>
     * </ul>
     */
    public void setContent(String content)
    {
        this.content = content;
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

            for (int i = 0; i < bodyChildrenNodeList.getLength(); i++)
            {
            	String name=bodyChildrenNodeList.item(i).getNodeName();
            	// There is no per-element catch: an element with no first child throws here and
            	// the outer catch ends the whole loop, so a content element after it is not read.
            	String value=bodyChildrenNodeList.item(i).getFirstChild().getNodeValue();
                                
                if (name.equals("content"))
                {
                    setContent(value);
                }
            }
        }
        catch (Exception e)
        {
            PubClass.print("MsgNoCheck.parse error :" + e);
        }
    }
}
