/*
 * Handles a password change submitted from the change-password page and answers with a complete
 * HTML page in the GB2312 charset. doGet hands every request to doPost, which first checks that
 * the new password and its confirmation match. It then checks the old password through
 * IdentificationAuthentication and, only if that check returns YES, stores the new password
 * through the same object. The page it writes depends on the result: success, failed change, an
 * error naming the caught exception type, or mismatched passwords. Every failure page links back
 * to ../changePassword.jsp.
 */
package com.garridex.calnero.monitor.resourcemanage;

import I18N.I18NTools;

import com.garridex.calnero.monitor.organizationmodeling.callException;
import com.garridex.calnero.monitor.securitymanage.IdentificationAuthentication;

import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *  有关资源管理的servlet
 *
 */
public class ChangePasswordSer extends HttpServlet {

    private ReadConfigInfo theReadConfigInfo = new ReadConfigInfo();
    /**
     *  Initialize the request context of this servlet.
     */
    public void init() throws ServletException {

    }

    /**
     *  Process the HTTP Get request
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        // GET and POST run the same code, so the parameters are read the same way whether they
        // come from the query string or a form body.
        doPost(request, response);
    }

    /**
     *  Process the HTTP Post request
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        // The content type with its charset must be set before getWriter is called; otherwise the
        // writer would not encode the Chinese-capable output as GB2312.
        response.setContentType("text/html; charset=gb2312");
        PrintWriter out = response.getWriter();

        // getParameter returns null for a field the request did not send.
        String userName = request.getParameter("username");
        String newPassword = request.getParameter("newpassword");

        String confirmPassword = request.getParameter("confirmpassword");

        // The comparison is exact and case-sensitive; for example, new "abc" with confirmation
        // "ABC" goes to the mismatch page at the end of the method.
        if (newPassword.equals(confirmPassword)) {
            // 修改用户密码
            IdentificationAuthentication ia_submit =
                    new IdentificationAuthentication();

            // flag starts empty, so any path that never receives a result from passwordEncryptPut
            // fails the OK test below and ends up on the failure branch.
            String flag = "";

            // 旧密码须通过身份验证
            String checked;
            // Any exception thrown while checking the old password is turned into its toString
            // text and stored as the result; the update below runs only when the result is exactly
            // YES.
            try {
                checked = ia_submit.authenticate(userName, request.getParameter("oldpassword"));
            } catch (Exception e) {
                checked = e.toString();
            }

            //加密新密码后存入数据库
            try {
                // Putting the constant first means a null result skips the update rather than
                // throwing; for example, a result of NO leaves flag empty.
                if ("YES".equals(checked))
                    flag = ia_submit.passwordEncryptPut(userName, newPassword);
            } catch (callException e) {

                // Error page for a callException from storing the password; the title and headline
                // come from key I18N.8, and the exception type is written into the text as a
                // literal name.
                out.println("<html>");
                out.println("<head>");
                out.println("<title>" + I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.8") +
                        "</title>");
                out.println("<meta http-equiv=\"Content-Type\" content=\"text/html;");
                out.println(" charset=gb2312\">");
                out.println("</head>");
                out.println("<body>");
                out.println("<p>&nbsp;</p>");
                out.println("<p>&nbsp;</p>");
                out.println("<p align=\"center\" class='messagestyle'>");
                out.println(I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.8") +
                        "!</p>");
                out.println("<p align=\"center\">&nbsp;</p>");
                out.println("<p align=\"center\">&nbsp;</p>");
                out.println("<p align=\"center\">&nbsp;</p>");
                out.println("<p align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.9") + ",");
                out.println(I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.10") + "callException " +
                        I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.11") + "</p>");
                out.println("<p align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.12") +
                        "<a href=\"");
                // The link is relative to the servlet's path and goes up one level to the
                // change-password form.
                out.println("../changePassword.jsp\">" +
                        I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.13") + "</a></p>");
                out.println("</body>");
                out.println("</html>");
                //关闭打印流
                out.close();

                // The exception is logged to standard output with a fixed location label, after
                // the page has been written and the writer closed.
                System.out.println("ERROR--  " + e +
                        "  at com.synchfobit.calnero." +
                        "wfclient.handworkitemhandle.ChangePasswordServlet." +
                        "doPost().");
            } catch (RemoteException e) {
                // Same error page as the callException case, but it names RemoteException and has
                // one more blank centred paragraph.
                out.println("<html>");
                out.println("<head>");
                out.println("<title>" + I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.8") +
                        "</title>");
                out.println("<meta http-equiv=\"Content-Type\" content=\"text/html;");
                out.println(" charset=gb2312\">");
                out.println("</head>");
                out.println("<body>");
                out.println("<p>&nbsp;</p>");
                out.println("<p>&nbsp;</p>");
                out.println("<p align=\"center\" class='messagestyle'>");
                out.println(I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.8") +
                        "!</p>");
                out.println("<p align=\"center\">&nbsp;</p>");
                out.println("<p align=\"center\">&nbsp;</p>");
                out.println("<p align=\"center\">&nbsp;</p>");
                out.println("<p align=\"center\">&nbsp;</p>");
                out.println("<p align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.9") + ",");
                out.println(I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.10") + "RemoteException " +
                        I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.11") + "</p>");
                out.println("<p align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.12") +
                        "<a href=\"");
                out.println("../changePassword.jsp\">" +
                        I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.13") + "</a></p>");
                out.println("</body>");
                out.println("</html>");
                //关闭打印流
                out.close();
                System.out.println("ERROR--  " + e +
                        "  at com.synchfobit.calnero." +
                        "wfclient.handworkitemhandle.ChangePasswordServlet." +
                        "doPost().");
            }
            // Success needs passwordEncryptPut to return exactly OK; the null check keeps a null
            // return from throwing and sends it to the failure page instead.
            if (flag != null && flag.equals("OK")) {
                out.println("<html>");
                out.println("<head>");
                // Key I18N.14 supplies both the success title and the headline.
                out.println("<title>" + I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.14") +
                        "</title>");
                out.println("<meta http-equiv=\"Content-Type\" content=\"text/html;");
                out.println(" charset=gb2312\">");
                out.println("</head>");
                out.println("<body>");
                out.println("<p>&nbsp;</p>");
                out.println("<p>&nbsp;</p>");
                out.println("<p>&nbsp;</p>");
                out.println("<p align=\"center\" class='messagestyle'>");
                out.println(I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.14") +
                        "!</font></p>");
                // The success page has no link back; its only control is a button labelled from
                // I18N.15 that runs window.close() in the browser.
                out.println(
                "<center><input type = 'button' value = '"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.15")+"' " +
                                   "onClick = 'window.close()'> </center>");

                out.println("</body>");
                out.println("</html>");
            } else {
                // Failure page with key I18N.16. It is reached when the old password check did not
                // return YES, or when the store returned anything other than OK; for example, a
                // check result of NO leaves flag empty and lands here.
                out.println("<html>");
                out.println("<head>");
                out.println("<title>" + I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.8") +
                        "</title>");
                out.println("<meta http-equiv=\"Content-Type\" content=\"text/html;");
                out.println(" charset=gb2312\">");
                out.println("</head>");
                // The background image path uses backslashes and is relative, so the browser
                // resolves it against the servlet's URL.
                out.println("<body background=\"images\\clientimage\\exptextb.jpg\">");
                out.println("<p>&nbsp;</p>");
                out.println("<p>&nbsp;</p>");
                out.println(
                        "<p align=\"center\"><font size=\"4\" color=\"#0000FF\">");
                out.println(I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.16") + 
                        "!</font></p>");
                out.println("<p align=\"center\">&nbsp;</p>");
                out.println("<p align=\"center\">&nbsp;</p>");
                out.println("<p align=\"center\">&nbsp;</p>");
                out.println("<p align=\"center\">&nbsp;</p>");
                out.println("<p align=\"center\"></p>");

                // Key I18N.12 is the text before the link, and I18N.13 is the link label; this
                // pair is used on every non-success page.
                out.println("<p align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.12") +
                        "<a href=\"");
                out.println("../changePassword.jsp\">" +
                        I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.13") + "</a></p>");
                out.println("</body>");
                out.println("</html>");
            }
        } else {
            // Reached only when the new password and the confirmation differ; neither
            // authentication nor the store is called, so nothing changes for the user.
            out.println("<html>");
            out.println("<head>");
            out.println("<title>" + I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.8") +
                    "</title>");
            out.println("<meta http-equiv=\"Content-Type\" content=\"text/html;");
            out.println(" charset=gb2312\">");
            out.println("</head>");
            out.println("<body background=\"images\\clientimage\\exptextb.jpg\">");
            out.println("<p>&nbsp;</p>");
            out.println("<p>&nbsp;</p>");
            out.println(
                    "<p align=\"center\"><font size=\"4\" color=\"#0000FF\">");
            // Key I18N.17 is the headline for the mismatch case.
            out.println(I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.17")+"!</font></p>");
            out.println("<p align=\"center\">&nbsp;</p>");
            out.println("<p align=\"center\">&nbsp;</p>");
            out.println("<p align=\"center\">&nbsp;</p>");
            out.println("<p align=\"center\">&nbsp;</p>");
            // Key I18N.9 is joined by a comma to I18N.18; the exception pages use the same I18N.9
            // prefix with different follow-on text.
            out.println("<p align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.9") + "," +
                        I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.18") + "</p>");

            out.println("<p align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.12") +
                    "<a href=\"");
            out.println("../changePassword.jsp\">" +
                        I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.13") + "</a></p>");
            out.println("</body>");
            out.println("</html>");

        }

    }

    /**
     *  Clean up resources
     */
    public void destroy() {

    }
}
