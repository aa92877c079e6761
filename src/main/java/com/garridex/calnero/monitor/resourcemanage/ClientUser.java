package com.garridex.calnero.monitor.resourcemanage;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.organizationmodeling.callException;
import com.garridex.calnero.monitor.securitymanage.IdentificationAuthentication;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.rmi.RemoteException;
import java.util.Calendar;

/**
 *  This class is used to get user information from the Identification class.
 *
 */
public class ClientUser {
    private Object[][] right;
    private String password;
    private String[][] strRight;
    private String username;

    //administrator login interface-Identify 1,operator-2,client-3
    private String userType;

    /**
     * This method is used to get the parameter of user information
     * from the Identification class. Then call the Identification class to
     * validate the user identification
     */
    public String logOn() {
        String result = "";
        try {
            // Read before authentication so a configuration error fails the whole logon with
            // "exception".
            String enactmentAPI = new ReadServletConfig().getProperty("Wfclient",
                    "EnactmentAPI");
            //obtain a identificationAuthentication instance
            IdentificationAuthentication iden = new IdentificationAuthentication();

            //call identificationAuthentication instance to verify the username and pwd
            result = iden.authenticate(this.username, this.password);
            // Login is logged and rights loaded only on "YES"; any other result is returned
            // unchanged.
            if (result.equals("YES")) {
                ProcessMonitor p = MonitorConnection.getProcessMonitor(
                        enactmentAPI);
                p.writeLog("Login", username, this.getSysDateFormatString(), "Wfclient");
                //get user's Identification rights
                right = iden.getPrevilege(username, userType);
                if (right != null) {
                    // Only converted when rights exist, so getStrRight stays null otherwise.
                    strRight = transformRight();
                }
            }
            return result;
        } catch (RemoteException e) {
            System.out.println("ERROR--  " + e +
                               "  at com.synchfobit.calnero." +
                               "wfclient.handworkitemhandle.ClientUser.logOn().");
            return "exception";
        } catch (callException e) {
            System.out.println("ERROR--  " + e +
                               "  at com.synchfobit.calnero." +
                               "wfclient.handworkitemhandle.ClientUser.logOn().");
            return "exception";
        } catch (OperateException e) {
            System.out.println("ERROR--  " + e +
                               "  at com.synchfobit.calnero." +
                               "wfclient.handworkitemhandle.ClientUser.logOn().");
            return "exception";
        } catch (Exception e) {
            System.out.println("ERROR--  " + e +
                               "  at com.synchfobit.calnero." +
                               "wfclient.handworkitemhandle.ClientUser.logOn().");
            return "exception";

        }
    }

    /**
     * Get the current datetime and compose it into a string.
     *
     * @return the current datetime string.
     */
    public String getSysDateFormatString() {

        String dateStr = "";
        Calendar rightNow = Calendar.getInstance();
        // Fields are not zero-padded: e.g. 5 March 2024 9:07:03 becomes 2024-3-5 9:7:3; MONTH is
        // 0-based, hence the + 1.
        String nowY = Integer.toString(rightNow.get(Calendar.YEAR)); /* yyyy */
        String nowM = Integer.toString(rightNow.get(Calendar.MONTH) + 1); /* mm */
        String nowD = Integer.toString(rightNow.get(Calendar.DAY_OF_MONTH)); /* dd */
        String nowH = Integer.toString(rightNow.get(Calendar.HOUR_OF_DAY)); /* hh */
        String nowMi = Integer.toString(rightNow.get(Calendar.MINUTE)); /* mi */
        String nowS = Integer.toString(rightNow.get(Calendar.SECOND)); /* ss */
        dateStr = nowY + "-" + nowM + "-" + nowD + " " + nowH + ":" +
                  nowMi + ":" + nowS;
        return dateStr;
    }

    //---------get & set methods -------------------

    /**
     * This method is used to get the user name from client
     *
     * @return String userName
     */
    public String getUsername() {
        return this.username;
    }

    /**
     * This method is used to get the user password from client
     *
     * @return String userPass
     */
    public String getPassward() {
        return this.password;
    }

    /**
     * This method is used to get the String format user privilege.
     *
     */
    public String[][] getStrRight() {
        return this.strRight;
    }

    /**
     * This method is used to set the user name
     */
    public void setUsername(String username) {
        // A null argument keeps the previous value rather than clearing it.
        if (username != null)
            this.username = username;
    }

    /**
     * This method is used to set the user password
     */
    public void setPassword(String password) {
        if (password != null)
            this.password = password;
    }

    /**
     * This method is used to change the user's rights from object to String[][] type.
     *
     */
    private String[][] transformRight() {
        // Row 0 of right is treated as a header and dropped, so the result has one row fewer; each
        // element must be a String or the cast throws.
        String[][] transformed = new String[right.length - 1][];
        for (int i = 1; i < right.length; i++) {
            transformed[i - 1] = new String[right[i].length];
            for (int j = 0; j < right[i].length; j++) {
                transformed[i - 1][j] = (String) right[i][j];
            }

        }
        return transformed;
    }

    /**
     * This methid is used to set the user type who login to the system
     * 1--->administrator
     * 2--->operator
     * 3--->client user
     *
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }

}
