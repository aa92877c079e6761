/*
 * Checks that a new password matches its confirmation and, if so, hands the user name and new
 * password to IdentificationAuthentication.passwordEncryptPut. The three setters must be called
 * before verfyIsSucceed.
 */
package com.garridex.calnero.wfclient.handworkitemhandle;

import I18N.I18NTools;

import com.garridex.calnero.monitor.organizationmodeling.callException;
import com.garridex.calnero.monitor.securitymanage.IdentificationAuthentication;

import java.rmi.RemoteException;

public class ChangePasswordVerfy {
    private String newPassword;
    private String confirmPassword;
    private String userName;

    public void setUserName(String username) {
        userName = username;
    }

    public void setNewPassWord(String newpassword) {
        newPassword = newpassword;
    }

    public void setConfirmPassWord(String confirmpassword) {
        confirmPassword = confirmpassword;
    }

    public String verfyIsSucceed() {
        	// Stays empty when the passwords differ or the call throws callException or
        	// RemoteException, so the result alone cannot tell those cases apart.
        	String result = "";
        // A null newPassword throws an uncaught NullPointerException here; a null confirmPassword
        // just fails the comparison.
        if (newPassword.equals(confirmPassword)) {
            IdentificationAuthentication iden = new IdentificationAuthentication();
            try {
                result = iden.passwordEncryptPut(userName, newPassword);
            } catch (callException e) {
                System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.0")+":" + e.getMessage());
            } catch (RemoteException e) {
                System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.0")+":" + e.getMessage());
            }
        }
		return result;
    }
}
