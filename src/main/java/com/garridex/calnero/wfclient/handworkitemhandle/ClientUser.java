/*
 * Authenticates a client user, logs the login and loads the user's privilege table; it also looks
 * up a user's id and chain of organizations. Username, password and user type must be set through
 * the setters before logOn, which reads all three and then fills right and, from it, strRight.
 * getUserOrgList depends on getUserID, which reaches the authentication interface by reflection.
 * It then walks superior organizations through the organization managers until none is returned.
 */
package com.garridex.calnero.wfclient.handworkitemhandle;

import I18N.I18NTools;

import com.garridex.calnero.api.organization.OrganizationManager;
import com.garridex.calnero.api.organization.UserManager;
import com.garridex.calnero.api.web.PropertyServiceBean;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.organizationmodeling.callException;
import com.garridex.calnero.monitor.securitymanage.IdentificationAuthentication;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.organization.OrgConfig;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Calendar;

public class ClientUser {
    private Object[][] right;
    private String password;
    private String[][] strRight;
    private String username;
    private String userType;

    /**
     * Returns the authenticator's answer unchanged, or "exception" on any thrown error; a null
     * answer from authenticate fails at equals and also ends as "exception".
     */
    public String logOn() {
        String result = "";
        try {
            String enactmentAPI = (new ReadServletConfig()).getProperty("Wfclient", "EnactmentAPI");

            IdentificationAuthentication iden = new IdentificationAuthentication();

            result = iden.authenticate(this.username, this.password);

            // Only a "YES" answer writes the login log entry and fetches privileges; any other
            // answer prints a message and is returned as is.
            if (result.equals("YES")) {
                ProcessMonitor p = MonitorConnection.getProcessMonitor(enactmentAPI);

                p.writeLog("Login", this.username, getSysDateFormatString(), "Wfclient");

                this.right = iden.getPrevilege(this.username, this.userType);
                // When no privileges come back, strRight keeps whatever it held before.
                if (this.right != null)
                    this.strRight = transformRight();
            } else {
                System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle", "I18N.15") + "API" + I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle", "I18N.16") + this.username + I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle", "I18N.17"));
            }
        } catch (RemoteException e) {
            System.out.println(new StringBuilder().append("ERROR--  ").append(e).append("  at com.synchfobit.calnero.").append("wfclient.handworkitemhandle.ClientUser.logOn().").toString());
            result = "exception";
        } catch (callException e) {
            System.out.println(new StringBuilder().append("ERROR--  ").append(e).append("  at com.synchfobit.calnero.").append("wfclient.handworkitemhandle.ClientUser.logOn().").toString());
            result = "exception";
        } catch (OperateException e) {
            System.out.println(new StringBuilder().append("ERROR--  ").append(e).append("  at com.synchfobit.calnero.").append("wfclient.handworkitemhandle.ClientUser.logOn().").toString());
            result = "exception";
        } catch (Exception e) {
            System.out.println(new StringBuilder().append("ERROR--  ").append(e).append("  at com.synchfobit.calnero.").append("wfclient.handworkitemhandle.ClientUser.logOn().").toString());
            result = "exception";
        }

        return result;
    }

    /**
     * Builds a "year-month-day hour:minute:second" string with no zero padding; the month field is
     * zero-based, hence the +1, and a time of 9:05:07 comes out as "9:5:7".
     */
    public String getSysDateFormatString() {
        String dateStr = "";
        Calendar rightNow = Calendar.getInstance();
        String nowY = Integer.toString(rightNow.get(1));
        String nowM = Integer.toString(rightNow.get(2) + 1);
        String nowD = Integer.toString(rightNow.get(5));
        String nowH = Integer.toString(rightNow.get(11));

        String nowMi = Integer.toString(rightNow.get(12));

        String nowS = Integer.toString(rightNow.get(13));

        dateStr = nowY + "-" + nowM + "-" + nowD + " " + nowH +
                ":" + nowMi + ":" + nowS;

        return dateStr;
    }

    public String getUsername() {
        return this.username;
    }

    public String getPassward() {
        return this.password;
    }

    public String[][] getStrRight() {
        return this.strRight;
    }

    /**
     * Null is ignored, so an earlier username stays in place.
     */
    public void setUsername(String username) {
        if (username != null)
            this.username = username;
    }

    /**
     * Same null rule as setUsername.
     */
    public void setPassword(String password) {
        if (password != null)
            this.password = password;
    }

    /**
     * Builds one row fewer than right and casts each cell to String; e.g. a three-row table yields
     * its rows 1 and 2 as the result's rows 0 and 1. An empty table gives a negative array size
     * and a non-String cell a ClassCastException, both of which logOn turns into "exception".
     */
    private String[][] transformRight() {
        String[][] str = new String[this.right.length - 1][];

        // the first row is skipped
        for (int i = 1; i < this.right.length; i++) {
            str[(i - 1)] = new String[this.right[i].length];
            for (int j = 0; j < this.right[i].length; j++) {
                str[(i - 1)][j] = ((String) this.right[i][j]);
            }
        }
        return str;
    }

    public void setUserType1(String userType) {
        this.userType = userType;
    }

    /**
     * Returns "" when the reflective call fails or yields null, since the error is only printed.
     */
    public String getUserID(String userName) {
        String userID = "";
        try {
            // the authentication interface is resolved at runtime, so it is called by reflection
            Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
            // The lookup needs the exact single String parameter type to find getUserId.
            Class[] parmsType = {Class.forName("java.lang.String")};
            Method method = o.getClass().getMethod("getUserId", parmsType);
            String[] parmsValue = {userName};
            Object returnValue = method.invoke(o, parmsValue);
            userID = returnValue.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return userID;
    }

    /**
     * Returns null when anything fails, because uupp is only assigned after the walk completes.
     */
    public String[][] getUserOrgList(String userName) {
        String rmiServerIP = "";
        String userID = "";
        // At most 50 levels fit; a deeper chain overflows the index, lands in the catch and makes
        // the method return null.
        String[][] upOrg = new String[50][8];
        String[][] someOrg = null;
        String[][] uupp = null;
        int i = 0;

        try {
            rmiServerIP = PropertyServiceBean.getDbRmiUrl();
            userID = getUserID(userName);

            someOrg = UserManager.getInstance(rmiServerIP).getOrganizationDataOfUser(userID);

            // walk up from the user's organization through its superior organizations
            while (someOrg != null) {
                // Only the first row of each result is kept, and its first cell is the key for the
                // next superior lookup.
                upOrg[i] = someOrg[0];
                i++;
                someOrg = OrganizationManager.getInstance(rmiServerIP).getSuperOrganizationDataList(someOrg[0][0]);
            }
            // The result is trimmed to the i levels found, the user's own organization first; the
            // copied rows are the same arrays held in upOrg, so their length is whatever the
            // manager returned rather than 8.
            uupp = new String[i][8];
            for (int j = 0; j < i; j++) {
                uupp[j] = upOrg[j];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return uupp;
    }
}
