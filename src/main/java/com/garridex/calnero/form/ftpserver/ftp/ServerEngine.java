package com.garridex.calnero.form.ftpserver.ftp;

import com.garridex.calnero.form.ftpserver.io.IoUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Listens on the server's port (and address, when one is set) and hands each accepted socket to
 * BaseServer.serveRequest. stopServer closes the port and disposes of the server.
 */
public class ServerEngine implements Runnable {

    private final BaseServer mServer;

    private ServerSocket mServerSocket;

    private Thread mRunner;

    public ServerEngine(BaseServer server) {
        mServer = server;
    }

    /**
     * A second call does nothing while the accept thread exists. The backlog is 100. With no
     * address set, the server listens on all local addresses.
     */
    public synchronized void startServer() throws IOException {
        if (mRunner != null) {
            return;
        }
        mServerSocket = new ServerSocket();
        // Set before bind, so a restart can take the port again while old connections are still
        // closing.
        mServerSocket.setReuseAddress(true);
        if (mServer.getServerAddress() == null) {
            mServerSocket.bind(new InetSocketAddress(mServer.getServerPort()), 100);
        } else {
            mServerSocket.bind(new InetSocketAddress(mServer.getServerAddress(), mServer.getServerPort()), 100);
        }
        mRunner = new Thread(this, mServer.getServerName());
        // not a daemon: FtpServer.main returns at once and the server must keep the JVM running
        mRunner.start();
    }

    public boolean isRunning() {
        return mRunner != null;
    }

    /**
     * The port actually listened on (useful when the configured port is 0).
     */
    public int getLocalPort() {
        ServerSocket ss = mServerSocket;
        return ss == null ? -1 : ss.getLocalPort();
    }

    public void run() {
        ServerSocket ss = mServerSocket;
        // The loop runs until stopServer closes the socket. The blocked accept then throws, and
        // the isClosed check keeps that expected error out of the log.
        while (ss != null && !ss.isClosed()) {
            try {
                Socket soc = ss.accept();
                // serveRequest runs on the accept thread, so no new client is accepted until it
                // returns.
                mServer.serveRequest(soc);
            } catch (IOException e) {
                if (!ss.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    public synchronized void stopServer() {
        if (mRunner == null) {
            return;
        }
        // Closing the socket first is what wakes the blocked accept. join waits at most 2000 ms,
        // and the server is disposed after that either way.
        IoUtils.close(mServerSocket);
        mServerSocket = null;
        try {
            mRunner.join(2000);
        } catch (InterruptedException e) {
        }
        mRunner = null;
        mServer.dispose();
    }
}
