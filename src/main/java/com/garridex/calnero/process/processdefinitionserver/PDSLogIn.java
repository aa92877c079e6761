/*
 * Handles a login request by checking the userName and password parameters through
 * IdentificationAuthentication. On success it builds a PDSUser with read and update privilege
 * lists and stores it in the shared PDSGlobal.userHashMap under a fresh non-negative random ID.
 * That ID goes back to the client as a PDSString. A rejected login, or any exception from the
 * authentication calls, puts a PDSErrorMessage on the response and stores nothing. PDSLogOut later
 * looks the user up in the same map by that ID.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import com.garridex.calnero.monitor.securitymanage.IdentificationAuthentication;
import com.garridex.calnero.process.processdefinitionserver.manager.SessionManager;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

public class PDSLogIn extends PDSBaseQueryProcessing {
    public PDSLogIn() {
        // The map must exist before queryProcessing runs, because generateID reads it.
        if (PDSGlobal.userHashMap == null) {
            PDSGlobal.userHashMap = new HashMap();
        }
    }

    protected void queryProcessing(HttpRequest req, HttpResponse res) {

        // The ID is drawn before authentication, but it reaches the map only at the end of a
        // successful login, so a failed attempt leaves no entry.
        int userID = generateID();

        if (PDSGlobal.sessionManager == null) {
            PDSGlobal.sessionManager = new SessionManager();
        }

        String userName = getParamString("userName");
        String password = getParamString("password");

        IdentificationAuthentication mIA = new IdentificationAuthentication();

        Object[][] priv;
        try {
            String resultString = mIA.authenticate(userName, password);
            // Any result other than "YES" (compared ignoring case) counts as a rejection.
            if (!resultString.equalsIgnoreCase("YES")) {
                res.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", 
                                                                         "I18N.31")
                                                            ));
                String temp = "Error--" + I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", 
                                                              "I18N.32");
                System.out.println(new Date().toString() +

                                   " From:" + temp + "at com.garridex." + "calnero.process.processdefinitionserver.PDSLogIn.queryProcessing()");
                return;
            } else {
                priv = mIA.getPrevilege(userName, "2");
            }
        } catch (Exception ex2) {
            res.setTheObject(new PDSErrorMessage("RMI" + I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", 
                                                                             "I18N.28")));
            System.out.println(new Date().toString() +

                               " From:" + "Error--CallException: at com.garridex.calnero.process." + "processdefinitionserver.PDSLogIn.queryProcessing()");
            return;
        }

        PDSUser pu = new PDSUser();

        ArrayList readOnly = new ArrayList();

        ArrayList writable = new ArrayList();

        // Row 0 is skipped, column 0 holds a name and column 1 its access level; for example the
        // row {"flowA", "update"} adds "flowA" to writable, and levels other than read or update
        // are ignored.
        for (int i = 1; i < priv.length; i++) {
            if (priv[i][1].toString().equalsIgnoreCase("read"))
                readOnly.add(priv[i][0].toString());
            else if (priv[i][1].toString().equalsIgnoreCase("update"))
                writable.add(priv[i][0].toString());

        }

        pu.setUserName(userName);
        pu.setReadOnlyList(readOnly);
        pu.setWritalbeList(writable);

        // Stored under an Integer key, so PDSLogOut finds it with an Integer built from the same
        // number.
        PDSGlobal.userHashMap.put(new Integer(userID), pu);

        PDSString userId = new PDSString();
        userId.setString(String.valueOf(userID));

        res.setTheObject(userId);
    }

    private int generateID() {
        Random rand = new SecureRandom();
        int id = rand.nextInt();
        // Draws again until the value is non-negative and not already used as a key; a draw of -5,
        // or one equal to a logged-in user's ID, is thrown away.
        while (id < 0 || PDSGlobal.userHashMap.containsKey(new Integer(id))) {
            id = rand.nextInt();
        }
        return id;
    }
}
