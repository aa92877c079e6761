package com.garridex.calnero.form.ftpserver.ftp;

import com.garridex.calnero.form.ftpserver.ftp.usermanager.User;

import java.net.InetAddress;

/**
 * The user of one FTP connection: the settings taken from the user manager at login, plus the
 * state of the session (logged in, anonymous, client address, login time).
 */
public class FtpUser extends User {

    /**
     * Login name that marks a session as anonymous.
     */
    public static final String ANONYMOUS = "anonymous";

    private boolean mbLoggedIn = false;

    private boolean mbAnonymous = false;

    private InetAddress mClientAddress;

    private long mLoginTime;

    public FtpUser() {
    }

    /**
     * Takes the settings of the user found by the user manager.
     */
    public void setUser(User user) {
        // Copies only these settings; the password is left unset. The VirtualDirectory object is
        // shared with the manager's User, because setVirtualDirectory stores the reference it is
        // given.
        setName(user.getName());
        setEnabled(user.getEnabled());
        setMaxIdleTime(user.getMaxIdleTime());
        setMaxUploadRate(user.getMaxUploadRate());
        setMaxDownloadRate(user.getMaxDownloadRate());
        setVirtualDirectory(user.getVirtualDirectory());
    }

    public boolean hasLoggedIn() {
        return mbLoggedIn;
    }

    public void login() {
        mbLoggedIn = true;
        // Every login call restarts the clock. logout leaves the login time as it was.
        mLoginTime = System.currentTimeMillis();
    }

    public void logout() {
        mbLoggedIn = false;
    }

    public boolean isAnonymous() {
        return mbAnonymous;
    }

    public void setAnonymous(boolean anonymous) {
        mbAnonymous = anonymous;
    }

    public InetAddress getClientAddress() {
        return mClientAddress;
    }

    public void setClientAddress(InetAddress address) {
        mClientAddress = address;
    }

    public long getLoginTime() {
        return mLoginTime;
    }
}
