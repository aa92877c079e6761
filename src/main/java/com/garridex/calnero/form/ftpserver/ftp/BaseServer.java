/*
 * Abstract server contract: subclasses supply the port, name, config and per-socket request
 * handling, while the address and disposal come with do-nothing defaults.
 */
package com.garridex.calnero.form.ftpserver.ftp;

import java.net.InetAddress;
import java.net.Socket;

public abstract class BaseServer {

    public abstract int getServerPort();

    public abstract void serveRequest(Socket socket);

    public abstract String getServerName();

    public InetAddress getServerAddress() {
        // Returns null unless a subclass overrides it.
        return null;
    }

    public abstract FtpConfig getConfig();

    public void dispose() {
    }

}
