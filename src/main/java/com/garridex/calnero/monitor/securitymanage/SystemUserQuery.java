/*
 * Builds HTML fragments for the permission-query page. Three methods each run one fixed lookup and
 * turn its rows into option elements for select boxes: user classes, resources plus process
 * identifiers, and operations plus an 'all' entry. queryUserPurviewPut assembles a filtered query
 * over T_USER_PURVIEW and renders the matching grants as a table inside a form, issuing further
 * lookups per result row to turn stored codes into display names. Every method opens its own
 * RmiConnection from ReadConfigInfo, and on a failed query or a caught exception redirects the
 * response to error.jsp with the error text.
 */
package com.garridex.calnero.monitor.securitymanage;

import I18N.I18NTools;

import com.garridex.calnero.monitor.organizationmodeling.ReadConfigInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessExteriorAccess;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import javax.servlet.http.HttpServletResponse;
import com.garridex.calnero.api.util.StringTools;

/**
 * <p>Title: 系统安全管理</p>
 * <p>Description: 权限查询时得到用户种类、资源种类、操作种类，及查询结果</p>
 */
public class SystemUserQuery
{
    /**
     * 
     * 得到用户种类
     * @return 用户种类
     */
    public String userKindOut(HttpServletResponse response)
    {
        // Returned unchanged when the query fails, so the select box gets no entries while the
        // response is redirected.
        String info = "";

        Object[][] object = null;
        RmiQuery query = null;
        String inpString = "select UCNO,UCNAME from T_USERCLASS";

        ReadConfigInfo pFile = new ReadConfigInfo();
        RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));

        try
        {
            query = new RmiQuery(conn, inpString);

            // 执行查询
            boolean flag = query.exeQuery();
            if (flag)
            {
                // Column 0 (UCNO) becomes the submitted option value and column 1 (UCNAME) the
                // visible text.
                object = query.getValue();

                // 用户种类
                for (int i = 0; i < object.length; i++)
                {
                    // A row (2, "x") appends <option value='2'>x</option>; rows keep the order the
                    // query returns them in.
                    info = info + "<option value='" + object[i][0]
                           + "'>" + object[i][1] + "</option>";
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

    /**
     * 
     * 得到资源种类
     * @return 资源种类
     */
    public String resourceKindOut(HttpServletResponse response)
    {
        // On success this holds the database resource options first, followed by one option per
        // process.
        String info = "";

        // 默认的资源标识符注册显示中文名
        Object[][] object = null;
        RmiQuery query = null;
        String inpString = "select RESENNAME,RESCHNAME from T_OPERATIONCLASS";

        ReadConfigInfo pFile = new ReadConfigInfo();
        RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));

        //在选项框中增加流程资源标识符列表
        PDSProcessExteriorAccess proc = new PDSProcessExteriorAccess();

        try
        {
            query = new RmiQuery(conn, inpString);

            // 执行查询
            boolean flag = query.exeQuery();
            if (flag)
            {
                // listProcess runs before either loop, so if it throws, no options are returned at
                // all and the catch redirects.
                object = query.getValue();

                // 得到流程列表，并与资源种类并列显示
                Object[][] procRe = proc.listProcess();

                // 资源种类
                for (int i = 0; i < object.length; i++)
                {
                    // Database resources submit RESENNAME while showing RESCHNAME.
                    info = info + "<option value='" + object[i][0]
                           + "'>" + object[i][1] + "</option>";
                }

                // 流程资源标识符列表
                for (int i = 0; i < procRe.length; i++)
                {
                    // Process entries have no value attribute, so by HTML rules the browser
                    // submits the option text, which is column 0 of each process row.
                    info = info + "<option>" + procRe[i][0] + "</option>";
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

    /**
     * 
     * 得到操作种类
     * @return 操作种类
     */
    public String operationKindOut(HttpServletResponse response)
    {
        // Ends as the operation options followed by the 'all' entry, or "" if the query fails.
        String info = "";

        Object[][] object = null;
        RmiQuery query = null;
        String inpString = "select OPENNAME,OPCHNAME from T_PROCESSOPERTYPE";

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

                // 操作种类
                for (int i = 0; i < object.length; i++)
                {
                    // Each row submits OPENNAME and shows OPCHNAME. The 'all' option appended
                    // after the loop is present even when T_PROCESSOPERTYPE has no rows, but not
                    // when the query fails.
                    info = info + "<option value='" + object[i][0]
                           + "'>" + object[i][1] + "</option>";
                }
                
                // 在选项框中增加所有操作
                info = info + "<option value='all'>" 
                	+ I18NTools.getString(
                    "com.garridex.calnero.monitor.securitymanage", 
                    "I18N.17") + "</option>";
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

    /**
     * 权限查询结果显示
     * @param cx 查询条件
     * @return 权限结果显示内容
     */
    public String queryUserPurviewPut(String[] cx, HttpServletResponse response)
    {
        // Ends as one of three values: a form holding the result table, a no-permission message,
        // or "" when the main query fails or any per-row lookup fails.
        String info = "";
        // Stays empty unless a user class was given, because parsing an empty cx[1] would fail.
        String s2 = "";

        ReadConfigInfo pFile = new ReadConfigInfo();
        RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));

        // 查询权限信息数据库
        Object[][] object = null;
        RmiQuery query = null;
        String s = "";
        // The base query lists both tables without a join condition, and the join is added only
        // together with the name filter in s1. DISTINCT over the four grant columns collapses the
        // repeated rows that the unjoined listing yields. USERID<>0 leaves out grants stored under
        // id 0 and gives every optional filter a WHERE clause to append to with " and ".
        String inpString = "select distinct T_USER_PURVIEW.USERID," +
                           "T_USER_PURVIEW.UCNO,T_USER_PURVIEW.RESENNAME," +
                           "T_USER_PURVIEW.OPENNAME from T_USER_PURVIEW," +
                           "T_USERTABLE where T_USER_PURVIEW.USERID<>0";

        // The name filter is a substring match, so cx[0]="li" yields UNAME like '%li%'.
        String s1 = "T_USERTABLE.UNAME like '%" + StringTools.escapeSql(cx[0])
                    + "%' and T_USER_PURVIEW.USERID=T_USERTABLE."
                    + "USERID";
        // cx must hold at least four non-null entries, since each is compared with equals. A
        // non-numeric cx[1] throws NumberFormatException here, outside the try, straight to the
        // caller.
        if (!cx[1].equals(""))
        {
            s2 = "T_USER_PURVIEW.UCNO=" + Integer.parseInt(cx[1]) + "";
        }
        // s1, s3 and s4 are built unconditionally but appended only when their filter is
        // non-empty.
        String s3 = "T_USER_PURVIEW.RESENNAME=" + "'" + StringTools.escapeSql(cx[2]) + "'";
        String s4 = "T_USER_PURVIEW.OPENNAME=" + "'" + StringTools.escapeSql(cx[3]) + "'";

        // 查询所有用户——缺省状态
        if (!cx[0].equals("")) // 增加按用户名称条件
        {
            // Example: cx = {"li","2","",""} ends the WHERE with USERID<>0, the UNAME filter and
            // the join, then UCNO=2; the resource and operation filters are skipped.
            s = " and " + s1;
            inpString = inpString + s;
        }
        if (!cx[1].equals("")) // 增加按用户种类条件
        {
            s = " and " + s2;
            inpString = inpString + s;
        }
        if (!cx[2].equals("")) // 增加按资源种类条件
        {
            s = " and " + s3;
            inpString = inpString + s;
        }
        if (!cx[3].equals("")) // 增加按操作种类条件
        {
            s = " and " + s4;
            inpString = inpString + s;
        }

        try
        {
            // Empty filters leave the query returning every grant with a nonzero USERID.
            query = new RmiQuery(conn, inpString);

            // 执行查询
            boolean flag = query.exeQuery();
            if (flag)
            {
                object = query.getValue();

                // 用户有权限
                if (object.length != 0)
                {
                    info = "<form name='delform' method='post'>";
                    info = info + "<div align='center'>";
                    info = info + "<center>";
                    info = info
                           +
                           "<table border='1' width='81%' bordercolordark='#000000'" +
                           " bordercolorlight='#DEE7D6' cellspacing='0' " +
                           "cellpadding='0'  height='51'>";
                    // Header columns are user name, login name, user class, resource and
                    // operation, in the same order as the cells written for each row below.
                    info = info + "<tr>";
                    info = info + "<th width='11%' align='center'>"
                    	+ I18NTools.getString(
                            "com.garridex.calnero.monitor.securitymanage",
                            "I18N.9") + "</th>";
                    info = info + "<th width='7%' align='center'>"
                    	+ I18NTools.getString(
                            "com.garridex.calnero.monitor.securitymanage",
                            "I18N.10") + "</th>";
                    info = info + "<th width='11%' align='center'>"
                    	+ I18NTools.getString(
                            "com.garridex.calnero.monitor.securitymanage",
                            "I18N.34") + "</th>";
                    info = info + "<th width='26%' align='center'>"
                    	+ I18NTools.getString(
                            "com.garridex.calnero.monitor.securitymanage",
                            "I18N.14") + "</th>";
                    info = info + "<th width='9%' align='center'>"
                    	+ I18NTools.getString(
                            "com.garridex.calnero.monitor.securitymanage",
                            "I18N.15") + "</th>";
                    info = info + "</tr>";

                    // 得到用户ID、用户种类、资源种类、操作种类
                    for (int i = 0; i < object.length; i++)
                    {
                        // 根据用户ID查询得到用户名、登录用户名
                        Object[][] object1 = null;
                        RmiQuery query1 = null;
                        // Each grant row costs two lookups, user names by USERID and class name by
                        // UCNO, plus one more below. Integer.parseInt requires the first two grant
                        // columns to hold numeric text.
                        String inpString1 = "select UNAME,USERNAME from " +
                                            "T_USERTABLE where USERID=" +
                                            Integer.parseInt(object[i][0].toString()) +
                                            "";

                        // 根据用户种类查询数据库得到中文用户种类
                        Object[][] object2 = null;
                        RmiQuery query2 = null;
                        String inpString2 = "select UCNAME from T_USERCLASS " +
                                            "where UCNO=" +
                                            Integer.parseInt(object[i][1].toString()) +
                                            "";

                        // Both lookups are executed before either result is checked, so the second
                        // runs even when the first has failed.
                        query1 = new RmiQuery(conn, inpString1);
                        boolean flag1 = query1.exeQuery();
                        query2 = new RmiQuery(conn, inpString2);
                        boolean flag2 = query2.exeQuery();
                        
                        // query1
                        if (flag1) 
                        {
                            object1 = query1.getValue();
                        }
                        else if (!flag1)
                        {
                            String errormsg = query1.getErrormsg();
                            response.sendRedirect("error.jsp?error=" + errormsg);
                            // Returning "" discards the partly built table, so the page gets only
                            // the redirect.
                            return "";
                        }
                        
                        // query2
                        if (flag2) 
                        {
                            object2 = query2.getValue();
                        }
                        else if (!flag2)
                        {
                            String errormsg = query2.getErrormsg();
                            response.sendRedirect("error.jsp?error=" + errormsg);
                            return "";
                        }

                        info = info + "<tr>";
                        // firstCell yields "" when the user row is missing, so a grant whose user
                        // no longer exists still renders a row.
                        info = info + "<td width='11%' align='center'>" +
                               StringTools.escapeHtml(firstCell(object1, 0)) + "</td>"; // 用户名
                        info = info + "<td width='7%' align='center'>" +
                               StringTools.escapeHtml(firstCell(object1, 1)) + "</td>"; // 登录用户名
                        info = info + "<td width='11%' align='center'>" +
                               firstCell(object2, 0) +
                               "</td>"; // 中文用户种类

                        // 用户种类代码为3
                        if (object[i][1].toString().equals("3"))
                        {
                            // For user class code 3 the grant is shown by resource. RESENNAME is
                            // translated to its display name from T_OPERATIONCLASS, and the
                            // operation cell shows the I18N.17 label, the same key
                            // operationKindOut uses for its 'all' option.
                            Object[][] object3 = null;
                            RmiQuery query3 = null;
                            String inpString3 = "select RESCHNAME from T_OPERATIONCLASS where RESENNAME=" +
                                                "'" +
                                                object[i][2] + "'";

                            query3 = new RmiQuery(conn, inpString3);
                            boolean flag3 = query3.exeQuery();
                            if (flag3)
                            {
                                object3 = query3.getValue();
                            }
                            else if (!flag3)
                            {
                                // 调用出错页面
                                String errormsg = query3.getErrormsg();
                                response.sendRedirect("error.jsp?error=" + errormsg);
                                return "";
                            }

                            info = info + "<td width='26%' align='center'>" +
                                   firstCell(object3, 0) +
                                   "</td>"; // 中文资源种类
                            info = info + "<td width='9%' align='center'>" +
                            	I18NTools.getString(
                                    "com.garridex.calnero.monitor.securitymanage",
                                    "I18N.17") + "</td>";
                        }

                        // 其他用户种类
                        else
                        {
                            //根据操作代码查询数据库得到中文操作代码
                            Object[][] object5 = null;
                            // For other classes the resource cell shows the raw RESENNAME as a
                            // process resource identifier, and OPENNAME is translated to its
                            // display name through T_PROCESSOPERTYPE.
                            RmiQuery query5 = null;
                            String inpString5 = "select OPCHNAME " +
                                                "from T_PROCESSOPERTYPE " +
                                                "where OPENNAME=" + "'" +
                                                object[i][3] + "'";
                            query5 = new RmiQuery(conn, inpString5);
                            boolean flag5 = query5.exeQuery();
                            if (flag5)
                            {
                                object5 = query5.getValue();
                            }
                            else if (!flag5)
                            {
                                // 调用出错页面
                                String errormsg = query5.getErrormsg();
                                response.sendRedirect("error.jsp?error=" + errormsg);
                                return "";
                            }

                            info = info + "<td width='26%' align='center'>" +
                                   object[i][2] +
                                   "</td>"; // 流程资源标识符
                            info = info + "<td width='9%' align='center'>" +
                                   firstCell(object5, 0) +
                                   "</td>"; // 中文操作种类
                        }
                        info = info + "</tr>";
                    }

                    // Closing tags are reached only after every row lookup succeeded.
                    info = info + "</table>";
                    info = info + "</center>";
                    info = info + "</div>";
                    info = info + "<p>"
                    	+ I18NTools.getString(
                            "com.garridex.calnero.monitor.securitymanage",
                            "I18N.5") + "</p>";
                    info = info + "</form>";
                }

                // 用户无权限
                else
                {
                    // Shown when the filters match no grant.
                    info = "<p class='messageStyle' align='center'><b>"
                    	+ I18NTools.getString(
                            "com.garridex.calnero.monitor.securitymanage",
                            "I18N.51") + "</b></p>";
                }
            }

            else if (!flag)
            {
                // 出错页面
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
        // If the redirect after an exception also fails, whatever HTML was built before the
        // exception is returned.
        return info;
    }

    // 取结果首行指定列，无结果时返回空串
    private static Object firstCell(Object[][] rows, int col)
    {
        // For rows = {{"a","b"}} and col 1 this returns "b", while null or zero rows give "". col
        // must lie within the columns the query selected.
        return rows == null || rows.length == 0 ? "" : rows[0][col];
    }
}
