package com.garridex.calnero.form.ftpserver.ftp.usermanager;

import com.garridex.calnero.form.ftpserver.ftp.FtpConfig;

import java.util.Collection;

/**
 * Where the FTP server finds its users and checks their passwords. ftpd.conf names the
 * implementation ("user.manager"), which has a constructor taking the FtpConfig.
 */
public abstract class UserManager {

    private FtpConfig mConfig;

    /**
     * Implementations keep a constructor with this FtpConfig parameter, since ftpd.conf names the
     * class to create.
     */
    public UserManager(FtpConfig cfg) throws Exception {
        mConfig = cfg;
    }

    public FtpConfig getConfig() {
        return mConfig;
    }

    /**
     * True when the password is right for the login.
     */
    public abstract boolean authenticate(String login, String password);

    /**
     * The user's settings (root directory, rights, limits), or null if unknown.
     */
    public abstract User getUserByName(String name);

    /**
     * Names of every user this manager knows.
     */
    public abstract Collection getAllUserNames();

    public abstract boolean doesExist(String name);

    /**
     * Failures to store the user are reported by throwing.
     */
    public abstract void save(User user) throws Exception;

    public abstract void delete(String userName) throws Exception;

    /**
     * Does nothing by default. Implementations that hold resources override it.
     */
    public void dispose() {
    }
}
