package com.garridex.calnero.monitor.resourcemanage;

import com.garridex.calnero.process.processdefinitionserver.PDSAccessApplicationDB;
import com.garridex.calnero.process.processdefinitionserver.PDSAccessAttachment;
import com.garridex.calnero.process.processdefinitionserver.PDSAccessEJB;
import com.garridex.calnero.process.processdefinitionserver.PDSAccessForm;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletResponse;

/**
 * This class has been used to check used times of EJB, application, attachment and
 * preformatkit.
 */
public class CheckUTimes
        extends HttpServlet {
    private HttpServletResponse response;
    private ReadConfigInfo theReadConfigInfo = new ReadConfigInfo();

    public CheckUTimes() {
    }

    /**
     * Each supported table name selects one counter; an unrecognised name returns 0, the same as
     * an unused item.
     */
    public int checkUTimes(String idItem, String tName) {
        int useTimes = 0;
        String tableName = tName;
        try {
            //check used times of EJB
            if (tableName.equals("T_EJB")) {
                PDSAccessEJB accEJB = new PDSAccessEJB();
                useTimes = accEJB.usedTimes(idItem);
            }

            //check used times of application
            if (tableName.equals("T_APPLICATION")) {
                PDSAccessApplicationDB accApplication = new
                        PDSAccessApplicationDB();
                useTimes = accApplication.appUsedTimes(idItem);
            }

            //check used times of preformatkit
            if (tableName.equals("T_FORM")) {
                PDSAccessForm accForm = new PDSAccessForm();
                useTimes = accForm.formUsedTimes(idItem);
            }

            //check used times of attachment
            if (tableName.equals("T_ATTACHMENT")) {
                PDSAccessAttachment accAtt = new PDSAccessAttachment();
                useTimes = accAtt.usedTimes(idItem);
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
            throw new IllegalStateException("Could not count uses of item " + idItem, e);
        }
        // A failure while counting is thrown rather than returned as 0.
        return useTimes;
    }

}
