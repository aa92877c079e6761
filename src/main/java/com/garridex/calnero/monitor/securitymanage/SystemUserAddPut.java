/*
 * Registers a login name on an existing user row. It first queries T_USERTABLE for any row already
 * holding the requested name. Only when none exists does it run an update that writes that name,
 * plus a Base64-encoded default password, onto the row whose USERID is tj[1]. The returned string
 * is a localized message for the page. Query or update failures also redirect the response to
 * error.jsp with the error text, and exceptions inside the try are routed there the same way.
 */
package com.garridex.calnero.monitor.securitymanage;

import I18N.I18NTools;

import com.garridex.calnero.monitor.organizationmodeling.ReadConfigInfo;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;
import com.garridex.calnero.util.encrypt.BASE64Encoder;

import javax.servlet.http.HttpServletResponse;
import com.garridex.calnero.api.util.StringTools;

/**
 * <p>Title: 系统安全管理</p>
 * <p>Description: 增加用户，缺省密码为8888</p>
 */
public class SystemUserAddPut
{
    /**
     * 增加用户入库
     * @param tj 用户属性
     * @return 增加用户成功，失败或有重复
     */
    public String addPut(String[] tj, HttpServletResponse response)
    {
        // Stays empty when the lookup query fails, so the caller gets "" alongside the redirect in
        // that case.
        String info = "";

        // BASE64编码
        String password = "8888"; // 缺省密码为8888
        BASE64Encoder baseEncoder = new BASE64Encoder();
        byte[] bpassword = password.getBytes();
        // The stored password value is the Base64 text of the default password's bytes in the
        // platform default charset, built before any database work.
        String encrptKey = baseEncoder.encodeBuffer(bpassword);

        // 查询数据库与页面输入相同的用户名
        String inpString = "select * from T_USERTABLE"
                           + " where USERNAME=" + "'" + StringTools.escapeSql(tj[0]) + "'";

        ReadConfigInfo pFile = new ReadConfigInfo();
        RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
        RmiQuery query = null;
        Object[][] object = null;

        try
        {
            // The duplicate check matches the escaped name exactly, and any returned row counts as
            // a clash whatever its USERID. That includes the target row itself if it already holds
            // this name.
            query = new RmiQuery(conn, inpString); // 查询数据库

            // 执行查询
            boolean flag = query.exeQuery();
            if (flag)
            {
                object = query.getValue();

                // 用户名重复
                if (object.length != 0)
                {
                    // Duplicate branch: only the message is produced, and the table is left
                    // untouched.
                    info = I18NTools.getString(
                            "com.garridex.calnero.monitor.securitymanage", 
                            "I18N.46") 
                           + "!";
                }

                // 用户名不重复，将用户信息存入数据库；提示初始密码为8888，请登录系统并修改密码
                else
                {
                    String[] sql = new String[1];
                    // A non-numeric tj[1] makes Integer.parseInt throw NumberFormatException,
                    // which lands in the catch below and redirects. This statement writes onto an
                    // existing row rather than adding one, so it only has an effect if a row with
                    // that USERID already exists.
                    sql[0] = "update T_USERTABLE set USERNAME =" + "'" + StringTools.escapeSql(tj[0]) +
                             "'" + ",USERPASSWORD=" + "'" + encrptKey + "'" +
                             " where USERID=" + Integer.parseInt(tj[1]) + "";

                    // 执行更新
                    ExecSql exec = null;
                    // ExecSql takes an array of statements, so the single update travels in a
                    // one-element array.
                    exec = new ExecSql(conn, sql);
                    boolean flag1 = exec.exeSql();
                    if (flag1)
                    {
                        // The success text is built from three localized fragments, with the
                        // default password literal spliced between the second and the third.
                        info = I18NTools.getString(
                                "com.garridex.calnero.monitor.securitymanage",
                                "I18N.47")
                               + ","
                               + I18NTools.getString(
                                       "com.garridex.calnero.monitor.securitymanage", 
                                       "I18N.48")
                               + "8888"
                               + I18NTools.getString(
                                       "com.garridex.calnero.monitor.securitymanage", 
                                       "I18N.49");
                    }
                    else if (!flag1)
                    {
                        info = I18NTools.getString(
                                "com.garridex.calnero.monitor.securitymanage",
                                "I18N.50");

                        // 调用出错页面
                        String errormsg = exec.getErrormsg();
                        // The failure message set above is still returned after this redirect, so
                        // the caller receives non-empty text even though the response now points
                        // at error.jsp.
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
                // If sendRedirect itself fails, for instance because the response is already
                // committed, the error is only printed and the method still returns info.
                ee.printStackTrace();
            }
        }

        return info;
    }
}
