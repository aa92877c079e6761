/*
 * Reads one application's variables from the enactment database over RMI and renders them as an
 * HTML editing table. amendParaOut runs a single query, turns null cells into spaces, and then
 * writes one filled row per stored variable followed by a number of blank rows requested by the
 * caller. It returns the table markup together with the total row count. On any failure it stores
 * the message in ReadConfigInfo and redirects the response that setResponse supplied to the error
 * page, so setResponse has to be called before amendParaOut.
 */
package com.garridex.calnero.monitor.resourcemanage;

import I18N.I18NTools;

import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletResponse;
import com.garridex.calnero.api.util.StringTools;

/**
 * The servlet accesses the EnactmentDB to modify the application variable.
 */
public class AmendParameterOut
        extends HttpServlet {
    /**
     * Every error path calls sendRedirect on this field, so it must be set before amendParaOut
     * runs.
     */
    private HttpServletResponse response;
    /**
     * Supplies the RMI connection string and holds the error message that the error page shows.
     */
    private ReadConfigInfo theReadConfigInfo = new ReadConfigInfo();

    /** The page's response, to which an error redirects. */
    public void setResponse(HttpServletResponse response) {
        this.response = response;
    }

    /**
     * The method list the application variable.
     */
    public String[] amendParaOut(String aid, String regVNum) {
        String table = "";
        int lastVNum = 0;
        // Slot 0 holds the HTML table and slot 1 holds the row count as a string; both stay null
        // if an exception is caught before they are filled.
        String[] returnValue = new String[2];

        //Prepare a SQL sentence to inquire certain field of the T_APPLICATIONVARIABLE
        String inpString =
                "select AVARIID,AVARIABLE,AVARITYPE,VNOTE from T_APPLICATIONVARIABLE "
                + " where AID=" + Integer.parseInt(aid) + "";
        RmiConnection conn = null;
        RmiQuery query = null;
        Object[][] rows = null;
        // The aid parameter has already been parsed with Integer.parseInt above, outside this try
        // block, so a non-numeric aid throws to the caller instead of redirecting.
        try {
            //The RmiConnetion defines an RMI connection
            conn = new RmiConnection(theReadConfigInfo.readRmiConn());

            //The RmiQuery can inquire from the database
            query = new RmiQuery(conn, inpString);

            //This exeQuery() method can execute the inquiring sentence
            boolean flag = query.exeQuery();
            // Rows are only available when the query succeeds; the rendering block below reads
            // rows directly.
            if (flag) {
                //getValue() can get the inquiring result from the DB.
                rows = query.getValue();
            } else if (!flag) {
                //save the return message to servlet response
                theReadConfigInfo.setErrorMessage(query.getErrormsg());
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
        // This second block uses the rows from the query and has its own catch, so a failure while
        // rendering also ends in the same error redirect.
        try {
            //put " " to the element equal NULL
            for (int i = 0; i < rows.length; i++) {
                // The bound of 4 matches the four columns selected: AVARIID, AVARIABLE, AVARITYPE
                // and VNOTE.
                for (int j = 0; j < 4; j++) {
                    if (rows[i][j] == null) {
                        // A null cell becomes a single space, so escapeHtml and the input values
                        // never receive null.
                        rows[i][j] = " ";
                    }
                }
            }
            int intRegVNum;
            // When no extra-row count is given, no blank rows are added; a non-numeric count
            // throws and is caught below.
            if (regVNum != null) {
                intRegVNum = Integer.parseInt(regVNum);
            } else {
                intRegVNum = 0;
            }
            //The array length is the total number of the application variable
            lastVNum = rows.length + intRegVNum;

            //list the application variables
            if (lastVNum != 0) {
                // For example, 3 stored variables and regVNum "2" give lastVNum 5: rows 0 to 2 are
                // filled, rows 3 and 4 are blank, and the fields run from pid0 to pid4.
                table =
                        "<table border=\"1\" bordercolordark='#000000' bordercolorlight='#DEE7D6' cellspacing='0' cellpadding='0' width=\"77%\" height=\"1\">";
                table += "<tr>";
                table += "<th width=\"4%\" align=\"right\" height=\"1\">";
                table += "<p align=\"center\"><b>" +
                         I18NTools.getString(
                                 "com.garridex.calnero.monitor.resourcemanage",
                                 "I18N.2") + "</b></p>";
                table += "</th>";
                table += "<th width=\"6%\" height=\"1\">";
                table += "<p align=\"center\"><b>" +
                         I18NTools.getString(
                                 "com.garridex.calnero.monitor.resourcemanage",
                                 "I18N.3") + "</b></p>";
                table += "</th>";
                table += "<th width=\"10%\" height=\"1\">";
                table += "<p align=\"center\"><b>" +
                         I18NTools.getString(
                                 "com.garridex.calnero.monitor.resourcemanage",
                                 "I18N.4") + "</b></th>";
                table += "<th width=\"8%\" height=\"1\">";
                table += "<p align=\"center\"><b>" +
                         I18NTools.getString(
                                 "com.garridex.calnero.monitor.resourcemanage",
                                 "I18N.5") + "</b></th>";
                table += "<th width=\"42%\" height=\"1\">";
                table += "<p align=\"center\"><b>" +
                         I18NTools.getString(
                                 "com.garridex.calnero.monitor.resourcemanage",
                                 "I18N.6") + "</b></th>";
                table += "</tr>";

                //Display the application variables
                for (int i = 0; i < rows.length; i++) {
                    // Every input name ends in the row index i, so pidN, pnameN, ptypeN and pnoteN
                    // for the same N belong to one variable.
                    table += "<tr>";
                    table += "<td width=\"4%\" align=\"right\" height=\"1\">";
                    // The radio button's value is the escaped variable id; all radio buttons share
                    // the name rItem, so only one can be chosen.
                    table += "<p align=\"center\"><input type=\"radio\" value=\"" +
                             StringTools.escapeHtml(rows[i][0]) +
                             "\" name=\"rItem\" onclick=\"clickRadio()\"></td>";
                    table += "<td width=\"6%\" height=\"1\">";
                    table += "<p align=\"center\"><input type=\"text\" name=\"pid" +
                             i + "\" value=\"" + StringTools.escapeHtml(rows[i][0]) + "\" size=\"4\"></td>";
                    table += "<td width=\"10%\" height=\"1\">";
                    table += "<p align=\"center\"><input type=\"text\" name=\"pname" +
                             i + "\" size=\"9\" value=\"" + StringTools.escapeHtml(rows[i][1]) +
                             "\"></td>";
                    table += "<td width=\"8%\" height=\"1\">";
                    table += "<p align=\"center\"><input type=\"text\" name=\"ptype" +
                             i + "\" size=\"10\" value=\"" + StringTools.escapeHtml(rows[i][2]) +
                             "\"></td>";
                    table += "<td width=\"42%\" height=\"1\">";
                    table += "<p align=\"center\"><textarea rows=\"1\" name=\"pnote" +
                             i + "\" cols=\"51\">" + StringTools.escapeHtml(rows[i][3]) +
                             "</textarea></td>";
                    table += "</tr>";
                }

                //empty rows for newly added variables
                for (int i = rows.length; i < lastVNum; i++) {
                    // Blank rows start their index at rows.length, so their field names continue
                    // the numbering of the filled rows without colliding with them.
                    table += "<tr>";
                    table += "<td width=\"4%\" align=\"right\" height=\"1\">";
                    // The radio button is disabled because a blank row has no stored variable id
                    // to select.
                    table += "<p align=\"center\"><input type=\"radio\" disabled name=\"rItem\"></td>";
                    table += "<td width=\"6%\" height=\"1\">";
                    table += "<p align=\"center\"><input type=\"text\" name=\"pid" +
                             i + "\" size=\"4\"></td>";
                    table += "<td width=\"10%\" height=\"1\">";
                    table += "<p align=\"center\"><input type=\"text\" name=\"pname" +
                             i + "\" size=\"9\"></td>";
                    table += "<td width=\"8%\" height=\"1\">";
                    table += "<p align=\"center\"><input type=\"text\" name=\"ptype" +
                             i + "\" size=\"10\"></td>";
                    table += "<td width=\"42%\" height=\"1\">";
                    table += "<p align=\"center\"><textarea rows=\"1\" name=\"pnote" +
                             i + "\" cols=\"51\"></textarea></td>";
                    table += "</tr>";
                }

                table += "</table>";


            }

            //There is no application variables, then print message "none"
            else {
                // This branch is reached only when the query returned no rows and no extra rows
                // were requested, so lastVNum is 0.
                table = "<table border=\"0\" width=\"77%\" height=\"1\">";
                table += "<tr>";
                table +=
                        "<p><td width=\"42%\" height=\"1\" valign=\"middle\" align=\"center\" class='messagestyle'>";
                table += I18NTools.getString(
                        "com.garridex.calnero.monitor.resourcemanage",
                        "I18N.7") + "</td>";
                table += "</tr>";
                table += "</table>";
            }
            returnValue[0] = table;
            // The count includes the blank rows, so the page can loop over indices 0 up to this
            // value minus one to read the fields back.
            returnValue[1] = "" + lastVNum + "";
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
        // If an exception was caught, the returned array may still hold nulls while the response
        // has already been redirected.
        return returnValue;
    }
}
