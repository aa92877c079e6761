/*
 * Handles a user's logout: it first runs a MsgUserLogout with the same header, then drops the
 * sender's entry from MessageServer.hashSocket, and finally marks the user offline in t_online
 * through SQL.
 */
package com.garridex.calnero.message.msg;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.message.communication.MessageServer;
import com.garridex.calnero.message.util.PubClass;

import org.w3c.dom.Node;

/**
 * <ul>
 * <li>描述：用户退出，在MessageServer.hashSocket中删除，并修改用户在线状态</li>
 * </ul>
 */
public class MsgLogout extends MessageBase
{

	/**
	 * @method {Constructor}
	 */
	public MsgLogout()
	{
	}

	/**
	 * @method process()
	 */
	public void process()
	{
		//用户退出，将改用户从用户列表中更新
		MsgUserLogout msgUserLogout = new MsgUserLogout();
		msgUserLogout.setHeader(getHeader());
		msgUserLogout.process();
		
		//在MessageServer.hashSocket中删除
		MessageServer.hashSocket.remove(header.getSender());
		changeState();
		PubClass.print("MsgLogout.process user:"+getHeader().getSender()+" has logout!");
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
	}

	/**
	 * 
	 * <ul>
	 * <b> changeState </b>
	 * <li>方法描述：改变用户的状态</li> 
	 * <li>流程说明：将用户的状态置为离线状态</li>
	 * </ul>
	 *
	 */
	private boolean changeState()
	{
		try
		{
			//转义单引号，防止SQL注入
			String sender = getHeader().getSender();
			if (sender != null)
			{
				// Doubling each single quote keeps the name inside the SQL string literal, e.g.
				// a'b becomes a''b; a null sender skips this step.
				sender = sender.replace("'", "''");
			}
			String[] sSQL =
			{ "update t_online set user_status = 0 where userid in "
					+ "(select t_usertable.userid from t_usertable "
					+ "where t_usertable.username = '" + sender + "')" };

			// Any failure here, including a database error, is caught below, logged, and turns
			// into a false return instead of stopping process().
			DbTools.execSql(PubClass.rmiConnection, sSQL);
			return true;
		}
		catch (Exception e)
		{
			PubClass.print("MsgLogout.changeState error:" + e);
			return false;
		}

	}

}
