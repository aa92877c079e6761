/*
 * Handles a logout request by turning the userID parameter into an Integer and finding the PDSUser
 * stored under it in PDSGlobal.userHashMap. The entry is removed only when the user's current list
 * is empty, and the response is then a PDSSuccessMessage. A non-numeric ID, an unknown ID or a
 * non-empty current list each set a PDSErrorMessage and leave the map unchanged.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import java.util.Date;

public class PDSLogOut extends PDSBaseQueryProcessing {

    protected void queryProcessing(HttpRequest req, HttpResponse res) {
        Integer userID;
        PDSUser user;
        try {
            // A value such as "12a" throws NumberFormatException and ends the request here.
            userID = new Integer(getParamString("userID"));
        } catch (NumberFormatException nfe) {
            res.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", 
                                                                     "I18N.8")));
            System.out.println(new Date().toString() +
                               " From:" + "Error--" + I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", 
                                                                          "I18N.16") +

                               "at com.garridex." + "calnero.process.processdefinitionserver.PDSLogOut.queryProcessing()" +

                               nfe.getMessage());
            return;
        }
        // Integer keys compare by value, so this new Integer matches the key that PDSLogIn stored
        // for the same number.
        user = (PDSUser)PDSGlobal.userHashMap.get(userID);
        if (user == null) {
            res.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", 
                                                                     "I18N.9") +

                                                 "ID"));
            System.out.println(new Date().toString() +

                               " From:" + "Error--" + I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", 
                                                                          "I18N.9") +

                               "ID at com.garridex." + "calnero.process." + "processdefinitionserver.PDSCheckIn.queryProcessing()");
            return;
        }
        // While the current list holds entries the user stays in the map, and a later logout with
        // the same ID can still succeed.
        if (!user.getCurrentList().isEmpty()) {
            res.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", 
                                                                     "I18N.33")));
            System.out.println(new Date().toString() +

                               " From:" + "at com.garridex." + "calnero.process.processdefinitionserver.PDSLogOut.queryProcessing()");
            return;
        }
        // After removal, the same ID gets the unknown-user error above, and PDSLogIn may issue
        // that number again.
        PDSGlobal.userHashMap.remove(userID);
        res.setTheObject(new PDSSuccessMessage("success processing query LOGOUT"));
    }

}
