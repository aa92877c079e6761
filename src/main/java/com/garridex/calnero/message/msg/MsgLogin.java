/*
 * Handles a login request: parse() fills the password and version from the message body's child
 * elements, then process() checks the sender's credentials and builds every reply. On success it
 * sends a result, the member list of each of the user's groups, an optional version notice, a
 * login notice to friends, any buffered messages and pending work items, and finally marks the
 * user online in the database. On failure only a result with result code 0 is sent. The reply
 * messages share one MessageHeader whose type is reset before each of them is attached and
 * processed.
 */
package com.garridex.calnero.message.msg;

import I18N.I18NTools;

import com.garridex.calnero.api.security.SystemUserManager;
import com.garridex.calnero.api.util.DateTime;
import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.message.communication.MessageProcessor;
import com.garridex.calnero.message.data.Group;
import com.garridex.calnero.message.data.GroupManager;
import com.garridex.calnero.message.data.Member;
import com.garridex.calnero.message.data.WaitingHandledWorkItem;
import com.garridex.calnero.message.data.WaitingHandledWorkItemManager;
import com.garridex.calnero.message.util.PubClass;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>
 * 对登陆消息的处理
 * </p>
 */
public class MsgLogin extends MessageBase
{
    /**
     * @field 密码
     */
	private String password = "";
    
    /**
     * @field 版本号
     */
    private String version;

    /**
     * @method getPassword()
     */
    public String getPassword()
    {
        return password;
    }

    /**
     * @method setPassword(String password)
     */
    public void setPassword(String password)
    {
        this.password = password;
    }
    
    /**
     * @method {Constructor}
     */
    public MsgLogin()
    {
    }

    /**
     * @method process()
     */
    public void process()
    {
    	// The manager is looked up through PubClass.rmiAdress and used here only for the
    	// authenticate call below.
    	SystemUserManager sum=SystemUserManager.getInstance(PubClass.rmiAdress);//获取
    	
        // This login name drives authentication, the group lookup and the work-item lookup.
        String sender = getHeader().getSender();//发送用户名
        try
        {
            //形成消息返回值
            MessageHeader msgHeader = new MessageHeader();//消息头
            // The reply goes back to the requesting sender and reuses the request's serial, so the
            // client can pair the reply with its login request.
            msgHeader.setReceiver(getHeader().getSender());
            msgHeader.setSender(PubClass.server);
            msgHeader.setTime(DateTime.getSystemDateTime());
            msgHeader.setSerial(getHeader().getSerial());
            MsgResult msgResult = new MsgResult();//返回值
            // The password comes from parse(); if the body had no password element it is still the
            // empty-string default.
            if (sum.authenticate(sender, getPassword()))
            {
                // The success and failure results both use operate 7 and header type 7; only the
                // result code (1 or 0) and the description differ.
                msgResult.setResult(1);
                msgResult.setDescription(I18NTools.getString("com.garridex.calnero.message.msg",
                "I18N.17") + "!");
                msgResult.setOperate(7);
                msgHeader.setType(7);
                msgResult.setHeader(msgHeader);
                msgResult.process();
                //下发组数据
                msgHeader.setType(2);
                // One MsgGroupInfo gathers members from all groups. For example, two groups
                // holding 3 and 2 members give 5 GroupMember entries, and a user who is in both
                // groups appears once per group.
                MsgGroupInfo msgGroupInfo = new MsgGroupInfo();//组信息类（消息）
                GroupManager gm=new GroupManager();//组人员管理，获取组信息（组名,组名，人名,人名）
                Group[] groupList = gm.getUserGroups(sender);
                // A null group list sends an empty group message rather than skipping it.
                if (groupList != null)
                {
                    for (int i = 0; i < groupList.length; i++)
                    {
                        Member[] userList = gm.getGroupMembers(groupList[i]);
                        if (userList != null)
                        {
                            for (int j = 0; j < userList.length; j++)
                            {
                                // Null slots in a member array are skipped and do not stop the
                                // loop.
                                if (userList[j] != null)
                                {
                                    GroupMember member =new GroupMember();
                                    member.setFace(userList[j].getFace());
                                    member.setGroupId(groupList[i].getId());
                                    member.setGroupname(groupList[i].getName());
                                    member.setMemberUserName(userList[j].getUsername());
                                    member.setNickname(userList[j].getNickname());
                                    member.setStatus(userList[j].getStatus());
                                    msgGroupInfo.addGroupMember(member);
                                }
                            }
                        }
                    }
                }
                // The shared header now carries type 2, set before the group loop.
                msgGroupInfo.setHeader(msgHeader);
                msgGroupInfo.process();
                
                //客户端版本不是1.0时发送版本提示
                if (!"1.0".equals(getVersion()))
                {
                    // getVersion() is null when no version element was parsed, and
                    // "1.0".equals(null) is false, so that case also gets the notice.
                    MsgTextChat msgTextChat = new MsgTextChat();
                    // The same header object is switched to type 8 for the text notice.
                    msgHeader.setType(8);
                    msgTextChat.setHeader(msgHeader);
                    msgTextChat.setContent(I18NTools.getString("com.garridex.calnero.message.msg",
                    "I18N.18")+":" + "1.0" + ","+ I18NTools.getString("com.garridex.calnero.message.msg",
                    "I18N.19") + "!");
                    msgTextChat.process();
                }
                
                //向好友发送登陆消息
                MsgUserLogin msgUserLogin = new MsgUserLogin();
                // This uses the incoming request header, not the reply header, so the sender seen
                // by MsgUserLogin is the user who is logging in.
                msgUserLogin.setHeader(getHeader());
                msgUserLogin.process();
                
                //处理缓冲消息
                MessageProcessor msgProcessor = new MessageProcessor();//消息处理
                // Buffered messages are looked up by the sender's name.
                msgProcessor.processBufferMessage(getHeader().getSender());
                
                //下发待办事宜WorkItem
                WaitingHandledWorkItemManager wim = new WaitingHandledWorkItemManager();
                WaitingHandledWorkItem[] workItems = wim.getWorkItems(sender);
                // One MsgWorkItemInform instance is reused: each item is set and then processed,
                // so process() runs once per item.
                MsgWorkItemInform msgWorkItemInform = new MsgWorkItemInform();
                if (workItems != null)
                {
                    for (int i = 0; i < workItems.length; i++)
                    {
                        msgWorkItemInform.setWorkItem(workItems[i]);
                        msgWorkItemInform.process();
                    }
                }
                // The online status is written last and is reached only when none of the earlier
                // steps threw.
                changeState();
            }
            else
            {
                // On a failed login nothing after the result is sent and the database state is
                // left unchanged.
                msgResult.setResult(0);
                msgResult.setDescription(I18NTools.getString("com.garridex.calnero.message.msg",
                        "I18N.1") + "," + I18NTools.getString("com.garridex.calnero.message.msg",
                        "I18N.20") +
                        "," + I18NTools.getString("com.garridex.calnero.message.msg", "I18N.21") + ","
                        + I18NTools.getString("com.garridex.calnero.message.msg", "I18N.22") + "!");
                msgResult.setOperate(7);
                msgHeader.setType(7);
                msgResult.setHeader(msgHeader);
                msgResult.process();
            }
        }
        catch (Exception e)
        {
            // Any exception is only logged, and every step after the failing one is skipped; for
            // example, an error while fetching groups means no friend notice and no status change.
            PubClass.print("MsgLogin.process error:" + e);
        }

    }

    /**
     * @method createXMLMessage()
     */
    public String createXMLMessage()
    {
        // Returns null; no XML text is built for this message.
        return null;
    }

    /**
     * @method parse(Node node)
     */
    public void parse(Node node)
    {
        try
        {
            // Only the direct children of the body node are read.
            NodeList bodyChildrenNodeList = node.getChildNodes();

            for (int i = 0; i < bodyChildrenNodeList.getLength(); i++)
            {
                String name = "";
                String value = "";

                // Nodes with no first child, such as whitespace text nodes or empty elements,
                // raise NullPointerException here and are reset to a blank name so they match
                // nothing.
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

                // A later element with the same name overwrites an earlier one; unknown names are
                // ignored.
                if (name.equals("password"))
                {
                    setPassword(value);
                }
                else if (name.equals("version"))
                {
                    setVersion(value);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            PubClass.print("MsgLogin.parse error:" + e);
        }
    }

    /**
     * @method setVersion(String version)
     */
    public String setVersion(String version)
    {
        this.version = version;
        // Returns the value it was given.
        return version;
    }

    /**
     * @method getVersion()
     */
    public String getVersion()
    {
        return version;
    }

    
    /**
	 * 
	 * <ul>
	 * <b> changeState </b>
	 * <li>方法描述：改变用户的状态</li> 
	 * <li>流程说明：将用户的状态置为登录状态</li>
	 * </ul>
	 *
	 */
	private boolean changeState()
	{
		try
		{
			//转义单引号，防止SQL注入
			String sender = getHeader().getSender();
			// With a null sender the replace is skipped, and the concatenation below inserts the
			// text "null".
			if (sender != null)
			{
				// Each single quote is doubled to keep it inside the SQL string literal; for
				// example a'b becomes a''b.
				sender = sender.replace("'", "''");
			}
			// Sets user_status to 1 on the t_online rows whose userid matches the t_usertable row
			// with this username.
			String[] sSQL =
			{ "update t_online set user_status = 1 where userid in "
					+ "(select t_usertable.userid from t_usertable "
					+ "where t_usertable.username = '" + sender + "')" };

			// Runs through PubClass.rmiConnection. Any exception makes the method return false.
			DbTools.execSql(PubClass.rmiConnection, sSQL);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			PubClass.print("MsgLogin.changeState error:" + e);
			return false;
		}

	}

}
