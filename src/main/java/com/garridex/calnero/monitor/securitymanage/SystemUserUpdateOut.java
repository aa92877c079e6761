/*
 * Supplies the edit-user page with data read by USERID from T_USERTABLE. ifNoBe fetches only
 * USERNAME, so callers can tell from the returned array whether the user exists; upOut fetches
 * UNAME and USERNAME to prefill the form. Each call opens its own connection, returns the raw
 * result rows, and on a failed query or caught exception redirects to error.jsp and returns null.
 */
package com.garridex.calnero.monitor.securitymanage;

import com.garridex.calnero.monitor.organizationmodeling.ReadConfigInfo;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import javax.servlet.http.HttpServletResponse;

/**
 * <p>Title: 系统安全管理</p>
 * <p>Description: 修改用户</p>
 */
public class SystemUserUpdateOut
{
    /**
     * 判断该用户是否存在
     * @param id 用户ID 
     * @return 根据用户ID查询该用户名称,以便返回值判断该用户是否存在
     */
    public Object[][] ifNoBe(String id, HttpServletResponse response)
    {
        // Three outcomes: null after an error, an empty array when no user has this id, or the
        // matching rows each holding USERNAME.
        Object[][] object = null;
        RmiQuery query = null;
        // Integer.parseInt runs outside the try, so a null or non-numeric id throws
        // NumberFormatException to the caller before any connection is made.
        String inpString = "select USERNAME from T_USERTABLE where USERID=" +
                           Integer.parseInt(id) + "";

        ReadConfigInfo pFile = new ReadConfigInfo();
        RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));

        try
        {
            query = new RmiQuery(conn, inpString);

            // 执行查询
            boolean flag = query.exeQuery();
            if (flag)
            {
                object = query.getValue();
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
            String  errormsg = e.getMessage();
            try
            {
                response.sendRedirect("error.jsp?error=" + errormsg);
            }

            catch (Exception ee)
            {
                ee.printStackTrace();
            }
        }

        return object;
    }

    /**
     * 查询修改前的用户信息,显示在修改页面上
     * @param id 用户代码 
     * @return  查询返回用户信息数组
     */
    public Object[][] upOut(String id, HttpServletResponse response)
    {
        Object[][] object = null;
        RmiQuery query = null;
        // Each returned row carries UNAME at index 0 and USERNAME at index 1, and the id is parsed
        // outside the try just as in ifNoBe.
        String inpString = "select UNAME,USERNAME from T_USERTABLE where USERID=" +
                           Integer.parseInt(id) + "";

        ReadConfigInfo pFile = new ReadConfigInfo();
        RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
        try
        {
            query = new RmiQuery(conn, inpString);
            //查询
            boolean flag = query.exeQuery();
            if (flag)
            {
				object = query.getValue();
            }
            else if (!flag)
            {
                // 调用出错页面
                String errormsg = query.getErrormsg();
                response.sendRedirect("error.jsp?error="					+ errormsg);
            }
        }
        catch (Exception e)
        {
            String  errormsg = e.getMessage();
			try
			{
				response.sendRedirect("error.jsp?error=" + errormsg);
			}

			catch (Exception ee)
			{
				ee.printStackTrace();
			}
		}

		// null here means the query failed or threw; an empty array means no such user.
		return object;
	}
}
