package com.garridex.calnero.form.ftpserver.ftp.usermanager;

import com.garridex.calnero.form.ftpserver.ftp.VirtualDirectory;

/**
 * An FTP user's settings: name, whether the account is enabled, its file space (virtual
 * directory with root and write right), idle time in seconds and transfer rate limits (bytes per
 * second, 0 for none).
 */
public class User {

    private String mName;

    private String mPassword;

    /**
     * Accounts are enabled unless set otherwise.
     */
    private boolean mbEnabled = true;

    /**
     * Seconds.
     */
    private int mMaxIdleTime;

    private int mMaxUploadRate;

    private int mMaxDownloadRate;

    /**
     * Each User starts with its own VirtualDirectory rooted at the process working directory.
     * setVirtualDirectory replaces that object; it does not copy into it.
     */
    private VirtualDirectory mVirtualDirectory = new VirtualDirectory();

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public boolean getEnabled() {
        return mbEnabled;
    }

    public void setEnabled(boolean enabled) {
        mbEnabled = enabled;
    }

    public int getMaxIdleTime() {
        return mMaxIdleTime;
    }

    public void setMaxIdleTime(int seconds) {
        mMaxIdleTime = seconds;
    }

    public int getMaxUploadRate() {
        return mMaxUploadRate;
    }

    public void setMaxUploadRate(int rate) {
        mMaxUploadRate = rate;
    }

    public int getMaxDownloadRate() {
        return mMaxDownloadRate;
    }

    public void setMaxDownloadRate(int rate) {
        mMaxDownloadRate = rate;
    }

    public VirtualDirectory getVirtualDirectory() {
        return mVirtualDirectory;
    }

    public void setVirtualDirectory(VirtualDirectory dir) {
        mVirtualDirectory = dir;
    }

    /**
     * The name, or null while no name is set.
     */
    public String toString() {
        return mName;
    }
}
