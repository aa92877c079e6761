package com.garridex.calnero.monitor.resourcemanage;

import I18N.I18NTools;

import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletResponse;
import com.garridex.calnero.api.util.StringTools;

/**
 * The servlet accesses the application the enactment database to modify the
 * variable
 */
public class AmendParametePut
        extends HttpServlet {
    private HttpServletResponse response;
    private ReadConfigInfo theReadConfigInfo = new ReadConfigInfo();

    public AmendParametePut() {
    }

    /** The page's response, to which an error redirects. */
    public void setResponse(HttpServletResponse response) {
        this.response = response;
    }

    //delete a variable or insert a new variable or amend a variable
    public String amparPut(String appId, String vId[], String vName[],
                           String vType[], String vNote[]) {
        // One delete plus one insert per variable, so sql holds varNum + 1 statements; the delete
        // must stay first so the old set is cleared before the new set is written.
        int varNum = vId.length;
        String sql[] = new String[varNum + 1];
        String returnValue = "";
        RmiConnection conn = null;
        ExecSql exec = null;

        try {
            for (int i = 0; i < varNum; i++) {
                // Reassigned on every pass with the same text; with an empty vId the loop never runs,
                // sql[0] stays null and nothing is deleted.
                sql[0] = "delete from T_APPLICATIONVARIABLE "
                         + " where AID=" + Integer.parseInt(appId) + "";
                // Ids are parsed as integers, so a non-numeric id throws before any SQL runs and the
                // catch below reports it; text fields are quoted and escaped.
                sql[i + 1] = "insert into T_APPLICATIONVARIABLE "
                             + " (AVARIID,AID,AVARIABLE,VNOTE,AVARITYPE) VALUES("
                             + Integer.parseInt(vId[i]) + "," + Integer.parseInt(appId) + ","
                             + "'" + StringTools.escapeSql(vName[i]) + "'," + "'" + StringTools.escapeSql(vNote[i]) + "',"
                             + "'" + StringTools.escapeSql(vType[i]) + "')";
            }
            //The RmiConnetion defines an RMI connection
            conn = new RmiConnection(theReadConfigInfo.readRmiConn());
            //The ExecSql class is used to execute the SQL sentences for inserting, deleting or modifying operation of the DB
            exec = new ExecSql(conn, sql);
            //This exeSql()method can execute all of SQL sentences for above operation
            boolean success = exec.exeSql();
            // ExecSql receives the whole array, so success or failure covers all the statements
            // together as far as this method can see.
            if (success) {
                returnValue = I18NTools.getString(
                        "com.garridex.calnero.monitor.resourcemanage",
                        "I18N.0");
            } else if (!success) {
                // The returned text is the failure message plus the driver error, and the same
                // text is also stored for the error page.
                returnValue = I18NTools.getString(
                        "com.garridex.calnero.monitor.resourcemanage",
                        "I18N.1") + exec.getErrormsg();

                //save the return message to servlet response
                theReadConfigInfo.setErrorMessage(returnValue);
                //redirect the resonse to JSP, which prompts errorMessage
                response.sendRedirect("errorpage.jsp");
            }
        } catch (Exception e) {
            try {
                //save the return message to servlet response
                theReadConfigInfo.setErrorMessage(e.getMessage());
                //redirect the resonse to JSP, which prompts errorMessage
                response.sendRedirect("errorpage.jsp");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // Empty string when an exception was caught, so callers cannot tell that case apart from a
        // missing message.
        return returnValue;
    }
}
