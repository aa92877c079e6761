/*
 * Updates a user's profile from an incoming message and answers the sender with a result message.
 * parse() copies known child elements of the body node into the user field and sets parseError if
 * anything throws. process() then calls MemberManager.modifyUser only when parsing succeeded and
 * sends back a MsgResult holding a success or failure text. parse() must therefore run before
 * process().
 */
package com.garridex.calnero.message.msg;

import I18N.I18NTools;

import com.garridex.calnero.api.util.DateTime;
import com.garridex.calnero.message.data.Member;
import com.garridex.calnero.message.data.MemberManager;
import com.garridex.calnero.message.util.PubClass;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <ul>
 * <li>描述：更新用户信息</li>
 * </ul>
 */
public class MsgModifyUserInfo extends MessageBase
{

    /**
     * Filled field by field by parse(); a field whose element is absent keeps the value it had
     * when this Member was constructed.
     */
    Member user=new Member();

    /**
     * Set by parse() when an exception escapes the loop; process() then skips the update and
     * reports failure.
     */
    boolean parseError=false;

    /**
     * @method {Constructor}
     */
    public MsgModifyUserInfo()
    {
    }

    /**
     * @method process()
     */
    public void process()
    {
        MemberManager um=new MemberManager();
        MsgResult msgResult = new MsgResult();
        msgResult.setOperate(10);
        // The && short-circuits, so a failed parse never reaches modifyUser; a false return from
        // modifyUser also leads to the failure branch.
        if (!parseError && um.modifyUser(user))
        {
            msgResult.setResult(1);
            msgResult.setDescription(I18NTools.getString("com.garridex.calnero.message.msg",
            "I18N.23") + "!");
        }
        else
        {
            msgResult.setResult(0);
            msgResult.setDescription(I18NTools.getString("com.garridex.calnero.message.msg",
            "I18N.24") + "!");
        }

        // A new header addresses the reply from the server back to the original sender and reuses
        // the request's serial number.
        MessageHeader header = new MessageHeader();
        header.setType(7);
        header.setSender(PubClass.server);
        header.setReceiver(getHeader().getSender());
        header.setTime(DateTime.getSystemDateTime());
        header.setSerial(getHeader().getSerial());
        msgResult.setHeader(header);
        msgResult.process();
    }

    /**
     * @method createXMLMessage()
     */
    public String createXMLMessage()
    {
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
            String groupname = "";
            for (int i = 0; i < bodyChildrenNodeList.getLength(); i++)
            {
                String name = "";
                String value = "";

                // An element with no first child makes getFirstChild() return null; the resulting
                // NullPointerException is turned into empty name and value, so that entry matches
                // no branch and is skipped.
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

                // Names are matched exactly and case-sensitively; any name not listed falls
                // through every branch and is ignored.
                if (name.equals("id"))
                {
                    user.setUsername(value);
                }                
                else if (name.equals("name"))
                {
                    user.setName(value);
                }
                else if (name.equals("nickname"))
                {
                    user.setNickname(value);
                }
                else if (name.equals("face"))
                {
                    // Integer.parseInt throws on non-numeric text, e.g. face "abc"; the outer
                    // catch sets parseError and stops the loop, so later elements are not read and
                    // the update is not stored. The same holds for status and age.
                    user.setFace(Integer.parseInt(value));
                }
                else if (name.equals("status"))
                {
                    user.setStatus(Integer.parseInt(value));
                }
                else if (name.equals("host"))
                {
                    user.setHost(value);
                }
                else if (name.equals("age"))
                {
                    user.setAge(Integer.parseInt(value));
                }
                else if (name.equals("part"))
                {
                    user.setPart(value);
                }
                else if (name.equals("sex"))
                {
                    user.setSex(value);
                }
                else if (name.equals("address"))
                {
                    user.setAddress(value);
                }
                else if (name.equals("nation"))
                {
                    user.setNation(value);
                }
                else if (name.equals("position"))
                {
                    user.setPosition(value);
                }
                else if (name.equals("tel"))
                {
                    user.setTel(value);
                }
                else if (name.equals("email"))
                {
                    user.setEmail(value);
                }
                else if (name.equals("mobile"))
                {
                    user.setMobile(value);
                }
                else if (name.equals("birthday"))
                {
                    user.setBirthday(value);
                }
                else if (name.equals("county"))
                {
                    user.setCounty(value);
                }
                else if (name.equals("academy"))
                {
                    user.setAcademy(value);
                }
                else if (name.equals("graduatetime"))
                {
                    user.setGraduatetime(value);
                }
                else if (name.equals("remark"))
                {
                    user.setRemark(value); 
                }
            }
        }
        catch (Exception e)
        {
            parseError=true;
            PubClass.print("MsgModifyUserInfo.process error:"+e);
        }
    }

}
