package com.garridex.calnero.monitor.resourcemanage;

import com.garridex.calnero.monitor.organizationmodeling.callException;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.rmi.RemoteException;

/**
 * This class provides methods used by administrator to inquery an attachment
 * and its variable to enactment engine of workflow. But it can not be used
 * in to client method calling in JSP because it is not subclass of UnicastRemoteObject
 */
public class Attachment {

    /**
     * get the information of attachments stored in the T_ATTACHMENT table
     *
     * @return  Object[][]
     * @throws  callException
     */
    public Object[][] getAttachmentList()
            throws callException, RemoteException {
        String inpString = "select ATTID,ATTNA,ATTFUNCTION from T_ATTACHMENT";
        RmiConnection conn = null;
        RmiQuery query = null;
        Object[][] rawRows = null; //The return value of the queriny SQL sentence
        Object[][] rows = null; //The return of the SQL sentence

        try {
            //RmiConnection class defines an RMI connection
            //Read the configuration information of READ Component
            //and get the 'dbrmiconnect' values
            ReadServletConfig pFile = new ReadServletConfig();
            String con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
            conn = new RmiConnection(con);
            //RmiQuery querys the enactment database
            query = new RmiQuery(conn, inpString);

            //This exeQuery() method can execute the sentence
            boolean flag = query.exeQuery();
            if (flag) {
                //getValue() can get the query result from the DB.
                rawRows = query.getValue();
                // Index 0 holds the column names; data starts at index 1, so callers must skip the
                // first row.
                rows = new Object[rawRows.length + 1][3];
                rows[0][0] = "ATTID";
                rows[0][1] = "ATTNA";
                rows[0][2] = "ATTFUNCTION";

                for (int i = 1; i < rawRows.length + 1; i++) {
                    for (int j = 0; j < 3; j++) {
                        rows[i][j] = rawRows[i - 1][j];
                    }
                }
            }
            // RmiQuery class can't execute the query sentence, then trow an exception
            else if (!flag) {
                String errormsg = query.getErrormsg();
                throw new callException(errormsg);
            }
            return rows;
        } catch (Exception e) {

            throw new callException(e.getMessage());
        }
    }

    /**
     * get the path of attachment from the T_ATTACHMENT through its ID
     *
     * @return  String path
     * @throws  callException
     */
    public String getAttachmentPath(String attachmentId)
            throws callException, RemoteException {
        String inpString = "select ATTPATH from T_ATTACHMENT"
                           + " where ATTID=" + Integer.parseInt(attachmentId) + "";

        RmiConnection conn = null;
        RmiQuery query = null;
        String path = null;
        Object[][] rawRows = null;
        try {
            ReadServletConfig pFile = new ReadServletConfig();
            String con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
            conn = new RmiConnection(con);

            //RmiQuery querys the enactment database
            query = new RmiQuery(conn, inpString);
            //This exeQuery() method can execute the sentence
            boolean flag = query.exeQuery();
            if (flag) {
                rawRows = query.getValue();
                // No empty-result check here, unlike getApplicationName: an unknown id throws and
                // surfaces as a callException.
                path = String.valueOf(rawRows[0][0]);
            } else if (!flag) {
                String errormsg = query.getErrormsg();
                throw new callException(errormsg);
            }
            return path;
        } catch (Exception e) {

            throw new callException(e.getMessage());
        }
    }


}
