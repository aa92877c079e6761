/*
 * Deletes user accounts and individual user permissions, and renders one user's permissions as an
 * HTML deletion form. It does all of this by building SQL strings and running them over an
 * RmiConnection made from ReadConfigInfo settings. The class keeps no fields: each public method
 * opens its own connection, runs its statements through ExecSql or RmiQuery, and returns a
 * localized message or markup for a page to print. The checkboxes that userPurviewOut emits carry
 * values of the form USERID@UCNO@RESENNAME@OPENNAME, which is exactly the format userPurviewCutPut
 * splits apart. When a statement fails or an exception is thrown, the methods redirect to
 * error.jsp with the error text and still return whatever text they had built by then.
 */
package com.garridex.calnero.monitor.securitymanage;

import I18N.I18NTools;

import com.garridex.calnero.monitor.organizationmodeling.ReadConfigInfo;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import javax.servlet.http.HttpServletResponse;
import com.garridex.calnero.api.util.StringTools;

public class CutPut {
    public CutPut() {
    }

    /**
     * Blanks the login name and password of every given user ID and removes all of that user's
     * permission rows, returning a localized success or failure message with "!" appended.
     */
    public String systemUserCutPut(String[] id, HttpServletResponse response) {
        int i = 0;
        int j = 0;
        String info = "";
        // Holds two statements per ID, so two IDs give four slots: the updates land in slots 0 and
        // 1, and the deletes in slots 2 and 3.
        String[] sql = new String[id.length * 2];
        for (i = 0; i < id.length; i++) {
            // Integer.parseInt runs outside the try block, so a non-numeric ID throws
            // NumberFormatException to the caller before any SQL is sent.
            sql[i] = "update T_USERTABLE set USERNAME ='',USERPASSWORD='' where USERID=" + Integer.parseInt(id[i]) + "";
        }
        for (j = 0; j < id.length; j++) {
            // After the first loop, i equals id.length, so i + j starts at the slot right after
            // the last update.
            sql[i + j] = "delete from T_USER_PURVIEW where USERID=" + Integer.parseInt(id[j]) + "";
        }
        boolean flag;
        ExecSql exec = null;
        String errormsg = "";
        //获得连接配置信息
        ReadConfigInfo pFile = new ReadConfigInfo();
        RmiConnection conn = new RmiConnection(pFile.readRmiConn(response)); //获得rmiConnection对象
        //执行SQL语句
        try {
            // The whole statement array goes to ExecSql in one call, so flag reports on the set as
            // a whole and not on each statement.
            exec = new ExecSql(conn, sql);
            flag = exec.exeSql();

            if (flag) {
                info = I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.0") + "!";
            } else if (!flag) {
                info = I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.1") + "!";
                errormsg = exec.getErrormsg();
                // On failure the redirect is sent, but the failure message in info is still
                // returned to the caller.
                response.sendRedirect("error.jsp?error=" + errormsg);
            }
        } catch (Exception e) {
            // On an exception info stays the empty string, so the caller gets no text back.
            errormsg = e.getMessage();
            try {
                response.sendRedirect("error.jsp?error=" + errormsg);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        return info;
    }

    /**
     * Deletes single permission rows, one per entry of bj, where each entry is packed as
     * userId@ucNo@resourceName@operationName; returns an HTML paragraph with the localized
     * outcome.
     */
    public String userPurviewCutPut(String[] bj, HttpServletResponse response) {
        int i = 0;
        String info = "";
        String[] sql = new String[bj.length];
        String userId = "";
        String ucNo = "";
        String reNa = "";
        String opNa = "";
        // The same three-slot buffer is reused for every entry, and each pass overwrites all three
        // slots before they are read.
        String[] parts = new String[3];
        int index = 0;
        for (int m = 0; m < bj.length; m++) {
            // Peels off the first three fields: for "12@3@disk@read" the passes give 12, 3 and
            // disk, and leave "read" in bj[m]. An entry with fewer than three "@" makes indexOf
            // return -1, and substring(0, -1) then throws StringIndexOutOfBoundsException outside
            // the try block.
            for (i = 0; i < 3; i++) {
                index = bj[m].indexOf("@");
                parts[i] = bj[m].substring(0, index);
                // Writes back into the caller's array, so after the call each bj entry holds only
                // its fourth field.
                bj[m] = bj[m].substring(index + 1);
            }
            userId = parts[0];
            ucNo = parts[1];
            reNa = parts[2];
            // Everything after the third "@" becomes the operation name, so an operation name may
            // itself contain "@".
            opNa = bj[m];
            // The numeric fields are parsed as integers, and single quotes in the two names are
            // doubled so they stay inside their SQL string literals.
            sql[m] = "delete from T_USER_PURVIEW where USERID=" + Integer.parseInt(userId) + " and UCNO=" + Integer.parseInt(ucNo) + " and RESENNAME='" + reNa.replace("'", "''") + "' and OPENNAME='" + opNa.replace("'", "''") + "'";
        }
        boolean flag;
        ExecSql exec = null;
        String errormsg = "";
        //获得连接配置信息
        ReadConfigInfo pFile = new ReadConfigInfo();
        RmiConnection conn = new RmiConnection(pFile.readRmiConn(response)); //获得rmiConnection对象
        //执行SQL语句
        try {
            exec = new ExecSql(conn, sql);
            flag = exec.exeSql();

            if (flag) {
                info = "<p class='messageStyle' align='center'><b>" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.2") + "!</b></p>";
            } else {
                info = "<p class='messageStyle' align='center'><b>" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.3") + "!</b></p>";
                errormsg = exec.getErrormsg();
                response.sendRedirect("error.jsp?error=" + errormsg);
            }
        } catch (Exception e) {
            errormsg = e.getMessage();
            try {
                response.sendRedirect("error.jsp?error=" + errormsg);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        return info;
    }

    /**
     * Lists the permission rows of one user within one user class as HTML: either a notice with a
     * back button, or a checkbox table whose selected rows post to purviewdelput.jsp for deletion.
     */
    public String userPurviewOut(String userId, String ucno, HttpServletResponse response) {
        int i = 0;
        String info = "";
        Object[][] rows = null;
        String sql = "";
        boolean flag;
        String errormsg = "";
        RmiQuery query = null;
        // Both IDs are parsed before the try block, so non-numeric input throws
        // NumberFormatException to the caller instead of redirecting.
        sql = "select USERID,UCNO,RESENNAME,OPENNAME from T_USER_PURVIEW where USERID=" + Integer.parseInt(userId) + " and UCNO=" + Integer.parseInt(ucno) + "";
        //获得连接配置信息
        ReadConfigInfo pFile = new ReadConfigInfo();
        RmiConnection conn = new RmiConnection(pFile.readRmiConn(response)); //获得rmiConnection对象
        //执行SQL语句
        try {
            query = new RmiQuery(conn, sql);
            flag = query.exeQuery();

            if (flag) {
                rows = query.getValue();
                // With no permission rows, only a heading, a hidden bno=1 field, two localized
                // messages and a button that calls the page's back() function are emitted.
                if (rows.length == 0) {
                    info += "<h1>" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.4") + "</h1>";
                    info += "<form name='sform1'>";
                    info += "<input type='hidden' name='bno' value='1'>";
                    info += "<p>" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.5") + "</p>";
                    info += "<p class='messageStyle' align='center'><b>" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.6") + "!</b></p>";
                    info += "<table width=42 border=0 cellspacing=0 cellpadding=0 align='center' height='1'>";
                    info += "<tr height=15>";
                    info += "<td height=1 width=160 valign='middle' align='left'><input type='button' value='" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.7") + "' ONCLICK='back()' name='fh'></td>";
                    info += "</tr>";
                    info += "</table>";
                    info += "</form>";
                } else {
                    info += "<h1>" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.4") + "</h1>";
                    // Submission is gated by the page's checkSubmit() function, which is expected
                    // to be defined in the surrounding JSP.
                    info += "<form name='form2' action='purviewdelput.jsp' method='post'" + " onsubmit='return checkSubmit()'>";
                    info += "<table width=741 border=0 cellspacing=0 cellpadding=0 height='51'>";
                    info += "<tbody>";
                    info += "<tr>";
                    info += "<td width=\"739\" height='51'>";
                    info += "<div align='center'><center>";
                    info += "<table border=\"0\" width=\"99%\">";
                    info += "<tr height='20'>";
                    info += "<th width=\"5%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.8") + "</th>";
                    info += "<th width=\"9%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.9") + "</th>";
                    info += "<th width=\"11%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.10") + "</th>";
                    info += "<th width=\"14%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.11") + "</th>";
                    info += "<th width=\"18%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.12") + "</th>";
                    info += "<th width=\"13%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.13") + "</th>";
                    info += "<th width=\"16%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.14") + "</th>";
                    info += "<th width=\"12%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.15") + "</th>";
                    info += "</tr>";
                    // For each permission row, four lookups fetch the user's roles, organizations,
                    // account names and user class name, all reusing the one connection opened
                    // above.
                    for (i = 0; i < rows.length; i++) {
                        Object[][] roles = null;
                        String roleSql = "";
                        RmiQuery roleQuery = null;
                        roleSql =
                                "select distinct T_ROLE.RNAME from T_ROLE,T_ROLE_USER where T_ROLE_USER.USERID=" + Integer.parseInt(rows[i][0].toString()) + " and T_ROLE.RID=T_ROLE_USER.RID";

                        Object[][] orgs = null;
                        String orgSql = "";
                        RmiQuery orgQuery = null;
                        orgSql = "select distinct T_ORGANIZATION.ONAME from T_ORGANIZATION,T_ORG_USER where T_ORG_USER.USERID=" + Integer.parseInt(rows[i][0].toString()) + " and T_ORGANIZATION.OID=T_ORG_USER.OID";

                        Object[][] userRows = null;
                        String userSql = "";
                        RmiQuery userQuery = null;
                        userSql = "select UNAME,USERNAME from T_USERTABLE where USERID=" + Integer.parseInt(rows[i][0].toString()) + "";

                        Object[][] userClassRows = null;
                        String userClassSql = "";
                        RmiQuery userClassQuery = null;
                        userClassSql = "select UCNAME from T_USERCLASS where UCNO=" + Integer.parseInt(rows[i][1].toString()) + "";

                        roleQuery = new RmiQuery(conn, roleSql);
                        boolean roleOk = roleQuery.exeQuery();

                        orgQuery = new RmiQuery(conn, orgSql);
                        boolean orgOk = orgQuery.exeQuery();

                        userQuery = new RmiQuery(conn, userSql);
                        boolean userOk = userQuery.exeQuery();

                        userClassQuery = new RmiQuery(conn, userClassSql);
                        boolean userClassOk = userClassQuery.exeQuery();

                        // A failed lookup sends the error redirect, but the row loop does not
                        // stop, and the value array for that lookup is left null.
                        if (roleOk) {
                            roles = roleQuery.getValue();
                        } else if (!roleOk) {
                            errormsg = roleQuery.getErrormsg();
                            response.sendRedirect("error.jsp?error=" + errormsg);
                        }
                        if (orgOk) {
                            orgs = orgQuery.getValue();
                        } else if (!orgOk) {
                            errormsg = orgQuery.getErrormsg();
                            response.sendRedirect("error.jsp?error=" + errormsg);
                        }
                        if (userOk) {
                            userRows = userQuery.getValue();
                        } else if (!userOk) {
                            errormsg = userQuery.getErrormsg();
                            response.sendRedirect("error.jsp?error=" + errormsg);
                        }
                        if (userClassOk) {
                            userClassRows = userClassQuery.getValue();
                        } else if (!userClassOk) {
                            errormsg = userClassQuery.getErrormsg();
                            response.sendRedirect("error.jsp?error=" + errormsg);
                        }
                        info += "<tr>";
                        // The checkbox value rejoins the four permission columns with "@" and is
                        // HTML-escaped; boxes are named dj0, dj1 and so on, by row index.
                        info +=
                                "<td width='5%' align='center'><input type='checkbox' value='" + StringTools.escapeHtml(rows[i][0] + "@" + rows[i][1] + "@" + rows[i][2] + "@" + rows[i][3]) + "' name='dj" + i + "' onclick='clickRadio()'></td>";
                        // Takes the first matching T_USERTABLE row, so the permission's USERID
                        // must exist in that table: UNAME goes in this cell and USERNAME in the
                        // next.
                        info += "<td width='9%' align='center'>" + StringTools.escapeHtml(userRows[0][0]) + "</td>";
                        info += "<td width='11%' align='center'>" + StringTools.escapeHtml(userRows[0][1]) + "</td>";
                        // One role is printed as is. Several are joined with the I18N.16 separator
                        // placed only between them, so roles A, B and C give A, sep, B, sep, C,
                        // because the loop stops one short and appends the last role on its own.
                        // No roles give a blank cell.
                        if (roles.length != 0 && roles.length == 1) {
                            info += "<td width='14%' align='center'>" + roles[0][0] + "</td>";
                        } else if (roles.length != 0 && roles.length > 1) {
                            int m = 0;
                            info += "<td width='14%' align='center'>";
                            for (m = 0; m < roles.length - 1; m++) {
                                info += roles[m][0] + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.16");
                            }
                            info += roles[m][0];
                            info += "</td>";
                        } else if (roles.length == 0) {
                            info += "<td width='14%' align='center'>&nbsp;</td>";
                        }
                        // Organizations follow the same one, many or none rule as the roles above.
                        if (orgs.length != 0 && orgs.length == 1) {
                            info += "<td width='18%' align='center'>" + orgs[0][0] + "</td>";
                        } else if (orgs.length != 0 && orgs.length > 1) {
                            int m = 0;
                            info += "<td width='18%' align='center'>";
                            for (m = 0; m < orgs.length - 1; m++) {
                                info += orgs[m][0] + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.16");
                            }
                            info += orgs[m][0];
                            info += "</td>";

                        } else if (orgs.length == 0) {
                            info += "<td width='18%' align='center'>&nbsp;</td>";
                        }
                        // Assumes the UCNO has a row in T_USERCLASS and shows its first UCNAME.
                        info += "<td width='13%' align='center'>" + userClassRows[0][0] + "</td>";
                        // The class code is compared as text, so it must render exactly as "3" for
                        // this branch to run.
                        if (rows[i][1].toString().equals("3")) {
                            Object[][] opRows = null;
                            String opSql = "";
                            RmiQuery opQuery = null;
                            // In this branch the resource column shows RESCHNAME, looked up in
                            // T_OPERATIONCLASS by the row's RESENNAME, and the operation column
                            // shows the fixed label I18N.17.
                            opSql =
                                    "select RESCHNAME from T_OPERATIONCLASS where RESENNAME='" + String.valueOf(rows[i][2]).replace("'", "''") + "'";
                            opQuery = new RmiQuery(conn, opSql);
                            boolean opOk = opQuery.exeQuery();
                            if (opOk) {
                                opRows = opQuery.getValue();
                            } else if (!opOk) {
                                errormsg = opQuery.getErrormsg();
                                response.sendRedirect("error.jsp?error=" + errormsg);
                            }
                            // Only the first matching name is used, so a resource with no
                            // T_OPERATIONCLASS row has nothing at index 0.
                            info += "<td width='16%' align='center'>" + opRows[0][0] + "</td>";
                            info += "<td width='12%' align='center'>" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.17") + "</td>";
                        } else {
                            // For any other class, the resource column shows the escaped RESENNAME
                            // itself, and the operation column shows OPCHNAME looked up in
                            // T_PROCESSOPERTYPE by OPENNAME.
                            Object[][] procRows = null;
                            String procSql = "";
                            RmiQuery procQuery = null;
                            procSql =
                                    "select OPCHNAME from T_PROCESSOPERTYPE where OPENNAME='" + String.valueOf(rows[i][3]).replace("'", "''") + "'";
                            procQuery = new RmiQuery(conn, procSql);
                            boolean procOk = procQuery.exeQuery();
                            if (procOk) {
                                procRows = procQuery.getValue();
                            } else if (!procOk) {
                                errormsg = procQuery.getErrormsg();
                                response.sendRedirect("error.jsp?error=" + errormsg);
                            }

                            info += "<td width='16%' align='center'>" + StringTools.escapeHtml(rows[i][2]) + "</td>";
                            info += "<td width='12%' align='center'>" + procRows[0][0] + "</td>";
                        }
                        info += "</tr>";
                    }
                    info += "</table>";
                    info += "</center>";
                    info += "</div>";
                    info += "</td>";
                    info += "</tr>";
                    info += "</tbody>";
                    info += "</table>";
                    info += "<table width='762'> ";
                    info += "<tr>";
                    info +=
                            "<table width='754'> ";
                    info += "<hr width='99%' align='left'>";
                    info += "</tr>";
                    info += "<tbody>";
                    info += "</table>";
                    // The localized submit button posts every checked box to purviewdelput.jsp.
                    info += "<table width=182 border=0 cellspacing=0 cellpadding=0 align='center' height='1'>";
                    info += "<tr height=15>";
                    info += "<td height=1 width=182 valign='middle' align='center'><input type='submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.18") + "' name='button'></td>";
                    info += "</tr>";
                    info += "</table>";
                    info += "<p>" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.5") + "</p>";
                    info += "</form>";
                }
            } else if (!flag) {
                // If the main permission query fails, info is still empty, so only the redirect
                // reaches the browser.
                errormsg = query.getErrormsg();
                response.sendRedirect("error.jsp?error=" + errormsg);
            }
        } catch (Exception e) {
            // On an exception the markup built so far is still returned, after the redirect
            // attempt; if that redirect also throws, the stack trace is printed.
            errormsg = e.getMessage();
            try {
                response.sendRedirect("error.jsp?error=" + errormsg);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        return info;
    }
}
