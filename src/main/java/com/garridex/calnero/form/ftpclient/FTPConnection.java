package com.garridex.calnero.form.ftpclient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.UnknownHostException;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 * The FTP connection of the form designer to the suite's resource server (on commons-net): log on,
 * browse, upload and download forms and projects, and check files in and out ("SITE CHECKIN" /
 * "SITE CHECKOUT", whose list the server keeps in each directory's checkstatus.txt). Transfers are
 * binary and passive. Each step is told to the listener.
 */
public class FTPConnection {

    /**
     * One commons-net client holds a single control connection, so all methods share its working
     * directory.
     */
    private final FTPClient client = new FTPClient();

    /**
     * Starts as the console listener, so notifications have a target until another listener is
     * set.
     */
    private FTPConnectionListener listener = new DefaultFtpListener();

    public void setFtpConnectionListener(FTPConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * Connects to "host" (at the resource server port the log-on set, Globals.getResPort()) or "host:port";
     * false when the server refuses.
     */
    public boolean connect(String host) throws UnknownHostException, IOException {
        String h = host.trim();
        int port = Globals.getResPort();
        int colon = h.lastIndexOf(':');
        // Only a single colon marks a port: "srv:2121" gives host "srv" and port 2121. A host with
        // several colons, or ":21" with the colon at 0, is kept whole at the default port. A
        // non-numeric port throws NumberFormatException.
        if (colon > 0 && h.indexOf(':') == colon) {
            port = Integer.parseInt(h.substring(colon + 1).trim());
            h = h.substring(0, colon);
        }
        return connect(h, port);
    }

    public boolean connect(String host, int port) throws UnknownHostException, IOException {
        // Timeout in milliseconds (30 s) for opening the socket; it must be set before connect to
        // take effect.
        client.setConnectTimeout(30000);
        client.connect(host, port);
        // The TCP connect can succeed while the server greets with a refusal code, so the reply is
        // checked too.
        if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
            client.disconnect();
            return false;
        }
        listener.notifyConnect(host + ":" + port);
        return true;
    }

    public boolean login(String user, String password) throws IOException {
        if (!client.login(user, password)) {
            return false;
        }
        // Binary type and passive mode are set only after a successful login; a failed login
        // leaves the client's defaults.
        client.setFileType(FTP.BINARY_FILE_TYPE);
        client.enterLocalPassiveMode();
        return true;
    }

    public void disconnect() {
        // The listener hears of the disconnect even when nothing is connected.
        listener.notifyDisConnect();
        try {
            if (client.isConnected()) {
                try {
                    // A failed logout must not stop the socket from being closed.
                    client.logout();
                } catch (IOException e) {
                    // closing anyway
                }
                client.disconnect();
            }
        } catch (IOException e) {
            // already gone
        }
        listener.notifyDisConnectEnd();
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public boolean changeDirectory(String path) throws IOException {
        return client.changeWorkingDirectory(path);
    }

    public String getCurrentDirectory() throws IOException {
        return client.printWorkingDirectory();
    }

    /**
     * Makes the directory and the missing ones above it; true when it exists afterwards.
     */
    public boolean makeDirectory(String path) throws IOException {
        if (path == null || path.length() == 0) {
            return true;
        }
        // Remembered so every prefix is resolved from the same place and the caller's directory is
        // restored at the end.
        String pwd = client.printWorkingDirectory();
        try {
            // The directory exists: nothing to create, and finally moves back to pwd.
            if (client.changeWorkingDirectory(path)) {
                return true;
            }
            // Absolute paths keep their leading slash, so prefixes are built as "/a", "/a/b";
            // relative ones as "a", "a/b".
            StringBuffer sofar = new StringBuffer(path.startsWith("/") ? "/" : "");
            String[] parts = path.split("/");
            for (int i = 0; i < parts.length; i++) {
                // Empty pieces come from doubled or leading slashes and are skipped.
                if (parts[i].length() == 0) {
                    continue;
                }
                sofar.append(parts[i]);
                String p = sofar.toString();
                if (pwd != null) {
                    // Back to the start before each prefix, because the previous change may have
                    // moved into it and a relative prefix would then nest.
                    client.changeWorkingDirectory(pwd);
                }
                // Each level either exists or is made. The first that can do neither stops with
                // false, and the levels already made stay.
                if (!client.changeWorkingDirectory(p) && !client.makeDirectory(p)) {
                    return false;
                }
                sofar.append('/');
            }
            return true;
        } finally {
            if (pwd != null) {
                client.changeWorkingDirectory(pwd);
            }
        }
    }

    /**
     * The listing of the current directory, one Unix style line per file.
     */
    public String list() throws IOException {
        FTPFile[] files = client.listFiles();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < files.length; i++) {
            // Entries with no raw listing line are left out.
            if (files[i] != null && files[i].getRawListing() != null) {
                sb.append(files[i].getRawListing()).append('\n');
            }
        }
        return sb.toString();
    }

    public boolean uploadFile(String serverPath, String localPath) throws IOException {
        // A missing local file throws here, before anything is sent to the server.
        InputStream in = new FileInputStream(localPath);
        try {
            boolean ok = client.storeFile(serverPath, in);
            if (ok) {
                listener.notifyUpload(serverPath);
            }
            return ok;
        } finally {
            in.close();
        }
    }

    /**
     * Downloads the file; a failed download leaves no local file behind.
     */
    public boolean downloadFile(String serverPath, String localPath) throws IOException {
        File local = new File(localPath);
        // Parent directories are made so a download into a new local tree works; a bare file name
        // has no parent.
        if (local.getParentFile() != null) {
            local.getParentFile().mkdirs();
        }
        OutputStream out = new FileOutputStream(local);
        boolean ok;
        try {
            ok = client.retrieveFile(serverPath, out);
        } finally {
            // Closed before the delete below, since an open file cannot be deleted on every
            // platform.
            out.close();
        }
        if (ok) {
            listener.notifyDownload(serverPath);
        } else {
            // A partial or empty file would otherwise look like a good copy.
            local.delete();
        }
        return ok;
    }

    /**
     * The size of a file, 0 for an existing directory, -1 when the path does not exist.
     */
    public long getFileSize(String serverPath) throws IOException {
        String size = client.getSize(serverPath);
        // A null reply means the server gave no size; the directory test follows.
        if (size != null) {
            try {
                return Long.parseLong(size.trim());
            } catch (NumberFormatException e) {
                // A reply that is not a number is reported like a missing path.
                return -1;
            }
        }
        String pwd = client.printWorkingDirectory();
        // Changing into the path proves it is a directory; the old directory is restored right
        // away.
        if (client.changeWorkingDirectory(serverPath)) {
            client.changeWorkingDirectory(pwd);
            return 0;
        }
        return -1;
    }

    public boolean checkIn(String serverFile) throws IOException {
        // Only a positive completion reply counts as success; the listener is told only then.
        boolean ok = FTPReply.isPositiveCompletion(client.sendCommand("SITE", "CHECKIN " + serverFile));
        if (ok) {
            listener.notifyCheckIn(serverFile);
        }
        return ok;
    }

    public boolean checkOut(String serverFile) throws IOException {
        boolean ok = FTPReply.isPositiveCompletion(client.sendCommand("SITE", "CHECKOUT " + serverFile));
        if (ok) {
            listener.notifyCheckOut(serverFile);
        }
        return ok;
    }

    /**
     * Downloads every file of the server directory (and its subdirectories) into the local
     * directory and checks each file out.
     */
    public boolean checkOutDirectory(String serverDir, String localDir) throws IOException {
        FTPFile[] files = client.listFiles(serverDir);
        // A null listing stops with false before anything is created locally.
        if (files == null) {
            return false;
        }
        new File(localDir).mkdirs();
        // Exactly one slash between directory and name: "/p" and "/p/" both give "/p/x".
        String base = serverDir.endsWith("/") ? serverDir : serverDir + "/";
        for (int i = 0; i < files.length; i++) {
            FTPFile f = files[i];
            // The server's check-out list and the self and parent entries are not copied.
            if (f == null || f.getName().equals(".") || f.getName().equals("..")
                    || f.getName().equalsIgnoreCase("checkstatus.txt")) {
                continue;
            }
            String remote = base + f.getName();
            File local = new File(localDir, f.getName());
            if (f.isDirectory()) {
                // The first failure at any depth stops the whole check-out; files already
                // downloaded and checked out stay so.
                if (!checkOutDirectory(remote, local.getPath())) {
                    return false;
                }
            } else if (!downloadFile(remote, local.getPath()) || !checkOut(remote)) {
                return false;
            }
        }
        return true;
    }

    public String getReplyString() {
        return client.getReplyString();
    }

    /**
     * Writes each step of the connection to standard output.
     */
    public static class DefaultFtpListener implements FTPConnectionListener {

        public void notifyUpload(String str) {
            System.out.println("FTP upload: " + str);
        }

        public void notifyDownload(String str) {
            System.out.println("FTP download: " + str);
        }

        public void notifyDelete(String str) {
            System.out.println("FTP delete: " + str);
        }

        public void notifyConnect(String str) {
            System.out.println("FTP connect: " + str);
        }

        /**
         * Only the end of a disconnect is printed.
         */
        public void notifyDisConnect() {
        }

        public void notifyDisConnectEnd() {
            System.out.println("FTP disconnected");
        }

        public void notifyCheckIn(String str) {
            System.out.println("FTP check in: " + str);
        }

        public void notifyCheckOut(String str) {
            System.out.println("FTP check out: " + str);
        }
    }
}
