package com.garridex.calnero.form.ftpserver.ftp;

import I18N.I18NTools;

import com.garridex.calnero.form.ftpserver.util.ThreadPool;

import java.io.File;
import java.net.InetAddress;
import java.net.Socket;

public class FtpServer extends BaseServer {

    /**
     * Server name
     */
    public final static String NAME = I18NTools.getString("com.garridex.calnero.form.ftpserver.ftp", "I18N.0");


    /**
     * Thread pool - asynchronous mode.
     */
    private ThreadPool mThreadPool;


    /**
     * Server configuration.
     */
    private FtpConfig mConfig;


    ///////////// public methods //////////////////

    /**
     * Private empty contructor, can't be used.
     */
    private FtpServer() {
    }


    /**
     * FTP server constructor.
     *
     * @param configFile Configuration file.
     */
    public FtpServer(final File configFile) throws Exception {

        // create configuration
        mConfig = new FtpConfig(configFile);

        // create thread pool
        mThreadPool =
                new ThreadPool(mConfig.getThreadCount());

        // start all the threads
        mThreadPool.start();

    }


    /**
     * Get server port.
     */
    @Override
    public int getServerPort() {
        // Port and address come from the configuration, so they are valid only until dispose
        // clears mConfig.
        return mConfig.getServerPort();
    }


    /**
     * Get server address.
     */
    @Override
    public InetAddress getServerAddress() {
        return mConfig.getServerAddress();
    }


    /**
     * Get server name.
     */
    @Override
    public String getServerName() {
        return NAME;
    }

    /**
     * Server the request.
     */
    @Override
    public void serveRequest(final Socket soc) {


        // create ftp connection object
        // and process the current request
        BaseFtpConnection ftpCon = new FtpConnection(mConfig, soc);

        // we must add in thread pool.
        mThreadPool.add(ftpCon);

    }

    /**
     * let the thread die
     */
    @Override
    public void dispose() {

        // Null checks and nulling each field make a second dispose call do nothing.
        if (mThreadPool != null) {
            mThreadPool.dispose();
            mThreadPool = null;
        }


        if (mConfig != null) {
            mConfig.dispose();
            mConfig = null;
        }
    }

    /**
     * Get configuration.
     */
    @Override
    public FtpConfig getConfig() {
        return mConfig;
    }

    /**
     * Get the maximum number of connections served by server
     *
     * @return int the configured thread count
     */
    public int getMaxServerConnection() {
        // The thread count bounds how many connections run at once, since each connection takes
        // one pool thread.
        return mConfig.getThreadCount();
    }

    public static void main(final String[] args) throws Exception {
        File f = new File("ftpd.conf");
        if (!f.exists() || f.isDirectory()) {
            throw new Exception("error,file ftpd.conf cannot be found.");
        }

        // Assigning server, engine and started here lets shutdown and getServer reach this
        // instance later.
        server = new FtpServer(new File("ftpd.conf"));
        engine = new ServerEngine(server);
        engine.startServer();
        started = true;
    }

    /**
     * Same steps as main; calling it again replaces server and engine without stopping the
     * previous engine.
     */
    public static void start() throws Exception {
        File f = new File("ftpd.conf");
        if (!f.exists() || f.isDirectory()) {
            throw new Exception("error,file ftpd.conf cannot be found.");
        }

        server = new FtpServer(new File("ftpd.conf"));
        engine = new ServerEngine(server);
        engine.startServer();
        started = true;
    }

    public static boolean started = false;
    public static ServerEngine engine = null;
    public static BaseServer server = null;

    public static int i = 0;

    public static void shutdown() {
        // started is cleared before stopping, and engine stays set after stopServer.
        started = false;
        if (engine != null) {
            engine.stopServer();
        }
    }

    public static BaseServer getServer() {
        try {
            // Creates the server lazily from ftpd.conf without starting an engine; a construction
            // error gives null and a later call tries again.
            if (server == null) {
                server = new FtpServer(new File("ftpd.conf"));
                return server;
            } else {
                return server;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
