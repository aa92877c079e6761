package com.garridex.calnero.monitor.resourcemanage;

import com.garridex.calnero.monitor.organizationmodeling.callException;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * This class provides methods used by administrator to inquery an application
 * and its variable to enactment engine of workflow. But it can't be used
 * in to client methid calling in JSP because it is not subclass of UnicastRemoteObject
 */
public class Application implements Serializable {
    private String appVarID;
    private String appVarName;
    private String appVarType;
    private String appVarNote;

    public Application() {
        this.appVarID = "";
        this.appVarName = "";
        this.appVarType = "";
        this.appVarNote = "";
    }

    public Application(String appVarID, String appVarName, String appVarType,
                       String appVarNote) {
        this.appVarID = appVarID;
        this.appVarName = appVarName;
        this.appVarType = appVarType;
        this.appVarNote = appVarNote;
    }

    private void setappVarID(String id) {
        this.appVarID = id;
    }

    public String getappVarID() {
        return this.appVarID;
    }

    private void setappVarName(String name) {
        this.appVarName = name;
    }

    public String getappVarName() {
        return this.appVarName;
    }

    private void setappVarType(String type) {
        this.appVarType = type;
    }

    public String getappVarType() {
        return this.appVarType;
    }

    private void setappVarNote(String note) {
        this.appVarNote = note;
    }

    public String getappVarNote() {
        return this.appVarNote;
    }

    /**
     * get the information of applications stored in the T_APPLICATION table
     *
     * @return  Object[][]
     * @throws  callException
     */
    public Object[][] getApplicationList()
            throws callException, RemoteException {
        //Prepare a SQL sentence to inquire certain field of the T_APPLICATION
        String inpString =
                "select AID,ANAME,AFUNCTION,ATYPE from T_APPLICATION";

        RmiConnection conn = null;
        RmiQuery query = null;
        // Raw rows hold query data only; rows adds a header row at index 0 and a fifth column for
        // the variables.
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
                // Example: 2 applications give a 3 x 5 array, with row 0 holding column names.
                rows = new Object[rawRows.length + 1][5];

                rows[0][0] = "AID";
                rows[0][1] = "ANAME";
                rows[0][2] = "AFUNCTION";
                rows[0][3] = "ATYPE";
                rows[0][4] = "APPVAR";

                for (int i = 1; i < rawRows.length + 1; i++) {
                    for (int j = 0; j < 4; j++) {
                        rows[i][j] = rawRows[i - 1][j];
                    }
                    Object[][] varRows = null;
                    // One extra query per application; varRows also starts with a header row.
                    varRows = getApplicationVariable(rawRows[i - 1][0].toString());

                    Application[] appvar;
                    // The header row is subtracted, so element m reads varRows[m + 1].
                    appvar = new Application[varRows.length - 1];

                    for (int m = 0; m < appvar.length; m++) {
                        appvar[m] = new Application();

                        appvar[m].setappVarID(varRows[m + 1][0].toString());

                        // Null columns are skipped, so the field keeps its empty-string default
                        // from the no-argument constructor.
                        if (varRows[m + 1][1] != null) {
                            appvar[m].setappVarName( (String) varRows[m + 1][1]);
                        }
                        if (varRows[m + 1][2] != null) {
                            appvar[m].setappVarType( (String) varRows[m + 1][2]);
                        }
                        if (varRows[m + 1][3] != null) {
                            appvar[m].setappVarNote( (String) varRows[m + 1][3]);
                        }
                    }
                    rows[i][4] = appvar;
                }
            }
            // RmiQuery class can't execute the query sentence, then trow an exception
            else if (!flag) {
                String errormsg = query.getErrormsg();
                throw new callException(errormsg);
            }
            return rows;
        } catch (Exception e) {
            // Every failure, including the callException thrown above, is rewrapped with only its
            // message.
            throw new callException(e.getMessage());
        }
    }

    /**
     * get the name of application from the T_APPLICATION through its ID
     *
     * @return  String application name
     * @throws  callException
     */
    public String getApplicationName(String applicationId)
            throws callException, RemoteException {
        String inpString = "select ANAME from T_APPLICATION"
                           + " where AID=" + Integer.parseInt(applicationId) + "";

        RmiConnection conn = null;
        RmiQuery query = null;
        String name = null;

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
                // An unknown id yields an empty name rather than null.
                if (rawRows.length != 0) {
                    name = String.valueOf(rawRows[0][0]);
                } else {
                    name = "";
                }
            }
            // RmiQuery class can't execute the query sentence, then trow an exception
            else if (!flag) {
                String errormsg = query.getErrormsg();
                throw new callException(errormsg);
            }
            return name;
        } catch (Exception e) {

            throw new callException(e.getMessage());
        }
    }

    /**
     * get the information of applications variables from the T_APPLICATIONVARIABLE table
     * through the application Id.
     *
     * @return  Object[][]
     * @throws  callException Description of the Returned Value
     */
    private Object[][] getApplicationVariable(String appId)
            throws callException, RemoteException {
        String inpString =
                "select AVARIID,AVARIABLE,AVARITYPE,VNOTE from T_APPLICATIONVARIABLE"
                + " where AID=" + Integer.parseInt(appId) + "";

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
                // Header row first, matching the layout getApplicationList expects when it skips
                // index 0.
                rows = new Object[rawRows.length + 1][4];
                rows[0][0] = "AVARIID";
                rows[0][1] = "AVARIABLE";
                rows[0][2] = "AVARITYPE";
                rows[0][3] = "VNOTE";

                for (int i = 1; i < rawRows.length + 1; i++) {
                    for (int j = 0; j < 4; j++) {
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

}
