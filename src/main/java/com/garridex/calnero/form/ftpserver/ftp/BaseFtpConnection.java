package com.garridex.calnero.form.ftpserver.ftp;

import com.garridex.calnero.form.ftpserver.io.IoUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Locale;

/**
 * One FTP control connection: greets the client, reads the command lines, hands each to
 * service(), writes the replies and closes the connection at QUIT, idle time-out or end of
 * stream. It also opens the data connection, active (PORT) or passive (PASV). The commands
 * themselves are in FtpConnection.
 */
public abstract class BaseFtpConnection implements Runnable {

    protected FtpConfig mConfig;

    protected Socket mControlSocket;

    protected BufferedReader mReader;

    protected Writer mWriter;

    protected FtpUser mUser = new FtpUser();

    protected boolean mbStopRequest = false;

    private SpyConnectionInterface mSpy;

    private InetAddress mDataAddress;

    private int mDataPort = -1;

    private ServerSocket mPassiveSocket;

    public BaseFtpConnection(FtpConfig cfg, Socket soc) {
        mConfig = cfg;
        mControlSocket = soc;
    }

    public FtpConfig getConfig() {
        return mConfig;
    }

    public FtpUser getUser() {
        return mUser;
    }

    public void setSpyObject(SpyConnectionInterface spy) {
        mSpy = spy;
    }

    public void run() {
        // True only when this connection took a slot in the config's count, so finally gives back
        // exactly what was taken.
        boolean counted = false;
        try {
            mReader = new BufferedReader(new InputStreamReader(mControlSocket.getInputStream(), "UTF-8"));
            mWriter = new OutputStreamWriter(mControlSocket.getOutputStream(), "UTF-8");
            mUser.setClientAddress(mControlSocket.getInetAddress());
            // Counted after the streams exist, so the refusal below can still be written.
            counted = mConfig.addConnection();
            if (!counted) {
                write("421 Too many connections, try again later.");
                return;
            }
            write("220 " + FtpServer.NAME + " ready.");
            int idle = mConfig.getDefaultIdleTime();
            // Idle time is in seconds; 0 or less turns the read timeout off. A user's own limit
            // replaces it at login.
            mControlSocket.setSoTimeout(idle > 0 ? idle * 1000 : 0);
            while (!mbStopRequest) {
                String line;
                try {
                    line = mReader.readLine();
                } catch (SocketTimeoutException e) {
                    write("421 Idle time-out, closing connection.");
                    break;
                }
                // null is end of stream: the client closed the connection.
                if (line == null) {
                    break;
                }
                if (mSpy != null) {
                    // The password is masked, regardless of case, before the line reaches the spy.
                    mSpy.request(line.regionMatches(true, 0, "PASS ", 0, 5) ? "PASS *****" : line);
                }
                line = line.trim();
                if (line.length() == 0) {
                    continue;
                }
                int sp = line.indexOf(' ');
                // Command names are case-insensitive; the English locale keeps the upper-casing
                // independent of the default locale.
                String cmd = (sp < 0 ? line : line.substring(0, sp)).toUpperCase(Locale.ENGLISH);
                String arg = sp < 0 ? "" : line.substring(sp + 1).trim();
                try {
                    service(cmd, arg);
                } catch (IOException e) {
                    throw e;
                } catch (Exception e) {
                    mConfig.getLogger().error(e);
                    write("451 " + e.getMessage());
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            // An anonymous login took an anonymous slot at PASS; it is given back here.
            if (mUser.isAnonymous() && mUser.hasLoggedIn()) {
                mConfig.removeAnonymousLogin();
            }
            mUser.logout();
            if (counted) {
                mConfig.removeConnection();
            }
            // A pending passive socket is closed so its port does not stay bound after the
            // session.
            closeDataSockets();
            IoUtils.close(mControlSocket);
        }
    }

    /**
     * Carries out one command; cmd is upper case, arg the rest of the line.
     */
    protected abstract void service(String cmd, String arg) throws Exception;

    /**
     * Writes one reply line.
     */
    protected void write(String reply) throws IOException {
        mWriter.write(reply);
        // Every reply ends with CR LF whatever the platform separator, and is flushed at once.
        mWriter.write("\r\n");
        mWriter.flush();
        if (mSpy != null) {
            mSpy.response(reply);
        }
    }

    public void stop() {
        mbStopRequest = true;
        // Closing the socket makes a readLine blocked in run() throw, which ends the session.
        IoUtils.close(mControlSocket);
    }

    /**
     * PORT h1,h2,h3,h4,p1,p2: the client listens there for the next data connection.
     */
    protected boolean setPortCommand(String arg) {
        String[] p = arg.split(",");
        if (p.length != 6) {
            return false;
        }
        try {
            mDataAddress = InetAddress.getByName(p[0].trim() + "." + p[1].trim() + "." + p[2].trim() + "." + p[3].trim());
            mDataPort = Integer.parseInt(p[4].trim()) * 256 + Integer.parseInt(p[5].trim());
        } catch (Exception e) {
            return false;
        }
        // data goes only to the client's own host
        if (!mDataAddress.equals(mControlSocket.getInetAddress())) {
            // The rejected target is forgotten, so no data connection goes to it.
            mDataPort = -1;
            return false;
        }
        // An active target replaces any pending passive socket.
        closePassive();
        return true;
    }

    /**
     * PASV: opens a port on the control connection's local address; returns the reply argument
     * "h1,h2,h3,h4,p1,p2".
     */
    protected String setPasvCommand() throws IOException {
        closePassive();
        mPassiveSocket = new ServerSocket();
        // Port 0 lets the system pick a free port; backlog 1 because one data connection is
        // expected.
        mPassiveSocket.bind(new InetSocketAddress(mControlSocket.getLocalAddress(), 0), 1);
        // accept() gives up after 30 s if the client never connects.
        mPassiveSocket.setSoTimeout(30000);
        // PASV replaces any earlier PORT target.
        mDataPort = -1;
        // & 0xff turns the signed address bytes into 0..255.
        byte[] a = mControlSocket.getLocalAddress().getAddress();
        int port = mPassiveSocket.getLocalPort();
        // Port split into high and low byte: 5001 gives 19,137.
        return (a[0] & 0xff) + "," + (a[1] & 0xff) + "," + (a[2] & 0xff) + "," + (a[3] & 0xff) + ","
                + (port >> 8) + "," + (port & 0xff);
    }

    /**
     * The data connection of the next transfer; null when neither PORT nor PASV was given or the
     * connection fails.
     */
    protected Socket getDataSocket() {
        try {
            if (mPassiveSocket != null) {
                try {
                    return mPassiveSocket.accept();
                } finally {
                    // A passive socket serves one transfer; the next needs a new PASV.
                    closePassive();
                }
            }
            if (mDataPort > 0) {
                Socket s = new Socket();
                s.connect(new InetSocketAddress(mDataAddress, mDataPort), 30000);
                // An active target is also used only once.
                mDataPort = -1;
                return s;
            }
        } catch (IOException e) {
            mConfig.getLogger().info("data connection failed: " + e.getMessage());
        }
        // null when nothing was set up or the connection failed; a failure is logged.
        return null;
    }

    private void closePassive() {
        IoUtils.close(mPassiveSocket);
        mPassiveSocket = null;
    }

    protected void closeDataSockets() {
        closePassive();
        mDataPort = -1;
    }
}
