/*
 * Renames an existing user. It checks T_USERTABLE for another row with the requested USERNAME,
 * ignoring the user's own USERID so that keeping the current name passes. Only then does it update
 * USERNAME on that row, leaving the password as it is. It returns a localized duplicate, success
 * or failure message, and redirects to error.jsp when the query or update fails or an exception is
 * raised inside the try.
 */
package com.garridex.calnero.monitor.securitymanage;

import I18N.I18NTools;

import com.garridex.calnero.monitor.organizationmodeling.ReadConfigInfo;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import javax.servlet.http.HttpServletResponse;
import com.garridex.calnero.api.util.StringTools;

/**
 * <p>Title: 系统安全管理</p>
 * <p>Description: 修改用户入库</p>
 */
public class SystemUserUpdatePut
{
	/**
	 *更新用户入库
	 * @param tj 用户 
	 * @return 用户修改成功或者失败，以及重复判断
	 */
	public String upPut(String[] tj, HttpServletResponse response)
	{
		// tj[0] is the new login name and tj[1] the numeric USERID. Both are used in the lookup
		// string before the try, so a non-numeric tj[1] throws NumberFormatException to the
		// caller.
		String info = "";

		// 查询数据库与页面输入相同的用户名
		String inpString = "select * from T_USERTABLE"+					   " where USERNAME=" + "'" + StringTools.escapeSql(tj[0]) + "' and USERID<>" +					   Integer.parseInt(tj[1]) + "";

		ReadConfigInfo pFile = new ReadConfigInfo();
		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response)); 
		RmiQuery query = null;
		Object[][] object = null;
		try
		{
			query = new RmiQuery(conn, inpString);
			//查询
			boolean flag = query.exeQuery();
			if (flag)            {
				// Any row returned belongs to a different user, since the query excludes this
				// USERID.
				object = query.getValue();
                // 用户名重复
                if (object.length != 0)
                {
                    info = I18NTools.getString(
                            "com.garridex.calnero.monitor.securitymanage",
                            "I18N.46") + "!";
                }
                // 用户名不重复，将用户信息存入数据库
                else
				{
                    String[] sql = new String[1];
					// Only USERNAME changes; if no row has this USERID, the statement updates
					// nothing.
					sql[0] = "update T_USERTABLE set USERNAME =" + "'" +							 StringTools.escapeSql(tj[0]) + "'" + " where USERID=" +
							 Integer.parseInt(tj[1]) + "";
					//更新
					ExecSql exec = null;
					exec = new ExecSql(conn, sql);
					boolean flag1 = exec.exeSql();
					if (flag1)                    {
						info = I18NTools.getString(
                                "com.garridex.calnero.monitor.securitymanage",
                                "I18N.52");
                    }
					else if (!flag1)                    {
						// The failure text is still returned after the redirect below.
						info = I18NTools.getString(
                                "com.garridex.calnero.monitor.securitymanage",
                                "I18N.53");
                        //调用错误页面
                        String errormsg = exec.getErrormsg();
						response.sendRedirect("error.jsp?error=" + errormsg);
					}
				}
			}
			else if (!flag)
			{
                // 调用出错页面
                String errormsg = query.getErrormsg();
                response.sendRedirect("error.jsp?error=" + errormsg);
            }
		}
		catch (Exception e)
		{
			String errormsg = e.getMessage();
			try
			{
				response.sendRedirect("error.jsp?error=" + errormsg);
			}

			catch (Exception ee)
			{
				ee.printStackTrace();
			}
		}
		return info;
	}
}
