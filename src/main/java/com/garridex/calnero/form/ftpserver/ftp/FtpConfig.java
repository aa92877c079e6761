package com.garridex.calnero.form.ftpserver.ftp;

import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.form.ftpserver.ftp.usermanager.UserManager;
import com.garridex.calnero.form.ftpserver.io.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Settings of the FTP resource server, read from ftpd.conf (keys "FtpServer.server.config.*", as
 * config.XmlConfig writes them), with the live values the server and the JMX bean change. It also
 * counts the open connections and logins against the configured limits.
 */
public class FtpConfig extends Properties {

    /**
     * Prefix of every key read here, e.g. "FtpServer.server.config.port".
     */
    public static final String PREFIX = "FtpServer.server.config.";

    private static final Logger LOG = Logger.getLogger(FtpServer.class);

    private File mConfigFile;

    private int mServerPort;

    private InetAddress mServerAddress;

    private InetAddress mWebServerAddress;

    private int mWebServerPort;

    private int mAdminPort;

    private int mThreadCount;

    private int mMaxConnections;

    private int mMaxAnonymousLogins;

    private boolean mbAnonymousAllowed;

    private int mDefaultIdleTime;

    private int mSchedulerInterval;

    private File mDefaultRoot;

    private File mDataDir;

    private UserManager mUserManager;

    private int mConnections;

    private int mAnonymousLogins;

    /**
     * Reads the file (a missing file gives the defaults) and creates the user manager it names.
     */
    public FtpConfig(File configFile) throws Exception {
        mConfigFile = configFile;
        // A missing path or one that is not a file leaves the properties empty, so every value
        // below takes its default.
        if (configFile != null && configFile.isFile()) {
            InputStream in = null;
            try {
                in = new FileInputStream(configFile);
                load(in);
            } finally {
                IoUtils.close(in);
            }
        }
        mServerPort = getInteger(PREFIX + "port", 21);
        String host = getProperty(PREFIX + "host");
        // A missing or blank host means listening on all addresses; a name that does not resolve
        // throws and stops construction.
        mServerAddress = (host == null || host.trim().length() == 0) ? null : InetAddress.getByName(host.trim());
        String webHost = getProperty(PREFIX + "webhost", "127.0.0.1").trim();
        // A blank webhost also falls back to the loopback address.
        mWebServerAddress = InetAddress.getByName(webHost.length() == 0 ? "127.0.0.1" : webHost);
        mWebServerPort = getInteger(PREFIX + "webport", 8080);
        mAdminPort = getInteger(PREFIX + "adminport", 9000);
        mThreadCount = getInteger(PREFIX + "thread", 10);
        // The "login" key limits connections, not logins; 0 or less means no limit (see
        // addConnection).
        mMaxConnections = getInteger(PREFIX + "login", 10);
        // 0 or less means no limit on anonymous logins.
        mMaxAnonymousLogins = getInteger(PREFIX + "anonymous.login", 5);
        mbAnonymousAllowed = getBoolean(PREFIX + "anonymous", false);
        // Seconds; 0 or less turns the idle time-out off.
        mDefaultIdleTime = getInteger(PREFIX + "idle.time", 300);
        mSchedulerInterval = getInteger(PREFIX + "poll.interval", 60);
        // The root is resolved and created here, while loading.
        setDefaultRoot(getProperty(PREFIX + "root.dir", "."));
        setDataDir(getProperty(PREFIX + "data", "."));

        // The class is loaded by name and needs a public constructor taking an FtpConfig; any
        // failure is thrown from this constructor.
        String um = getProperty(PREFIX + "user.manager",
                "com.garridex.calnero.form.ftpserver.ftp.usermanager.FlowUserManager").trim();
        Class c = Class.forName(um);
        Constructor ctor = c.getConstructor(new Class[] {FtpConfig.class});
        // Receives this before the constructor ends; all settings above are already read, so the
        // user manager can use them.
        mUserManager = (UserManager) ctor.newInstance(new Object[] {this});
    }

    public File getConfigFile() {
        return mConfigFile;
    }

    public int getInteger(String key, int def) {
        String v = getProperty(key);
        if (v == null) {
            return def;
        }
        try {
            // A malformed number gives the default instead of failing the load.
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public boolean getBoolean(String key, boolean def) {
        String v = getProperty(key);
        if (v == null || v.trim().length() == 0) {
            return def;
        }
        // Anything but "true" in any case reads as false, e.g. "yes".
        return "true".equalsIgnoreCase(v.trim());
    }

    /**
     * Changes only the stored property; the live fields read at construction keep their values.
     */
    public Object setProperty(String key, int value) {
        return setProperty(key, String.valueOf(value));
    }

    public Object setProperty(String key, boolean value) {
        return setProperty(key, String.valueOf(value));
    }

    public int getServerPort() {
        return mServerPort;
    }

    public void setServerPort(int port) {
        // Live values set here are not written back into the properties.
        mServerPort = port;
    }

    /**
     * The address the server listens on; null for all addresses.
     */
    public InetAddress getServerAddress() {
        return mServerAddress;
    }

    public InetAddress getWebServerAddress() {
        return mWebServerAddress;
    }

    public int getWebServerPort() {
        return mWebServerPort;
    }

    public void setWebServerPort(int port) {
        mWebServerPort = port;
    }

    /**
     * The RMI address of the process definition server, which checks the logins
     * (FlowUserManager): "pdrmiserver" of this file, else "pdserverrmiurl" of the engine's
     * properties.
     */
    public String getPDRmiServerAddress() {
        String v = getProperty(PREFIX + "pdrmiserver");
        // A blank value counts as unset.
        if (v != null && v.trim().length() > 0) {
            return v.trim();
        }
        try {
            return PropertyService.getPropertyService().getProperty("pdserverrmiurl");
        } catch (Exception e) {
            LOG.error(e);
            return null;
        }
    }

    public int getAdminPort() {
        return mAdminPort;
    }

    public void setAdminPort(int port) {
        mAdminPort = port;
    }

    public int getThreadCount() {
        return mThreadCount;
    }

    public void setThreadCount(int count) {
        mThreadCount = count;
    }

    public int getMaxConnections() {
        return mMaxConnections;
    }

    public void setMaxConnections(int max) {
        mMaxConnections = max;
    }

    public int getMaxAnonymousLogins() {
        return mMaxAnonymousLogins;
    }

    public void setMaxAnonymousLogins(int max) {
        mMaxAnonymousLogins = max;
    }

    public boolean isAnonymousLoginAllowed() {
        return mbAnonymousAllowed;
    }

    public void setAnonymousLoginAllowed(boolean allowed) {
        mbAnonymousAllowed = allowed;
    }

    /**
     * Seconds a connection may stay idle before it is closed.
     */
    public int getDefaultIdleTime() {
        return mDefaultIdleTime;
    }

    public void setDefaultIdleTime(int seconds) {
        mDefaultIdleTime = seconds;
    }

    public int getSchedulerInterval() {
        return mSchedulerInterval;
    }

    public void setSchedulerInterval(int seconds) {
        mSchedulerInterval = seconds;
    }

    /**
     * The directory served as "/" to every user; it is created if missing.
     */
    public File getDefaultRoot() {
        return mDefaultRoot;
    }

    public void setDefaultRoot(String root) {
        // Blank means the working directory.
        File f = new File(root == null || root.trim().length() == 0 ? "." : root.trim());
        try {
            // The canonical form resolves ".." and links, so the root has one fixed spelling; the
            // absolute path is the fallback.
            f = f.getCanonicalFile();
        } catch (IOException e) {
            f = f.getAbsoluteFile();
        }
        if (!f.exists()) {
            f.mkdirs();
        }
        mDefaultRoot = f;
    }

    public File getDataDir() {
        return mDataDir;
    }

    public void setDataDir(String dir) {
        // Unlike the root, the data directory is neither made canonical nor created.
        mDataDir = new File(dir == null || dir.trim().length() == 0 ? "." : dir.trim()).getAbsoluteFile();
    }

    public UserManager getUserManager() {
        return mUserManager;
    }

    public Logger getLogger() {
        return LOG;
    }

    /**
     * Counts a new connection; false when the limit of connections is reached.
     */
    public synchronized boolean addConnection() {
        // The counters are shared by all connection threads, hence synchronized.
        if (mMaxConnections > 0 && mConnections >= mMaxConnections) {
            return false;
        }
        mConnections++;
        return true;
    }

    public synchronized void removeConnection() {
        // Never goes below zero, even on an unmatched call.
        if (mConnections > 0) {
            mConnections--;
        }
    }

    /**
     * Counts an anonymous login; false when anonymous logins are off or their limit is reached.
     */
    public synchronized boolean addAnonymousLogin() {
        // Refused as well when anonymous login is switched off, so PASS answers both cases alike.
        if (!mbAnonymousAllowed || (mMaxAnonymousLogins > 0 && mAnonymousLogins >= mMaxAnonymousLogins)) {
            return false;
        }
        mAnonymousLogins++;
        return true;
    }

    public synchronized void removeAnonymousLogin() {
        if (mAnonymousLogins > 0) {
            mAnonymousLogins--;
        }
    }

    public void dispose() {
        if (mUserManager != null) {
            mUserManager.dispose();
            // Cleared so a second dispose does nothing; getUserManager returns null afterwards.
            mUserManager = null;
        }
    }
}
