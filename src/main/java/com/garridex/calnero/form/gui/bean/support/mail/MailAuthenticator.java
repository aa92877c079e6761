package com.garridex.calnero.form.gui.bean.support.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Gives the mail session the user name and password the mail bean was set up with.
 */
public class MailAuthenticator extends Authenticator {

    private String username;

    private String password;

    public MailAuthenticator(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * The mail session calls this when the server asks to authenticate; it returns the name and
     * password given to the constructor.
     */
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(username, password);
    }
}
