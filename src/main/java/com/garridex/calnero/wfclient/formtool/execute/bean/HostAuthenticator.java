package com.garridex.calnero.wfclient.formtool.execute.bean;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Answers the mail session's request for the user name and password the form gave.
 */
public class HostAuthenticator extends Authenticator {
    private String userName;
    private String userPassword;

    public HostAuthenticator(String userName, String userPassword) {
        this.userName = userName;
        this.userPassword = userPassword;
    }

    /**
     * Called by the mail session when a store or transport needs credentials; returns the values
     * given to the constructor.
     */
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(userName, userPassword);
    }
}
