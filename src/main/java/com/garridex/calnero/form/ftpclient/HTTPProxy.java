/*
 * Stores one HTTP proxy host and port by Java serialization in data/http_proxy.dat under the
 * working directory. save writes a whole object over the file, and getProxy reads it back.
 * getProxy returns a default of an empty host and port 80 when the file is new, empty or cannot be
 * read. Both methods are static synchronized, so calls from different threads in one JVM do not
 * overlap on the file.
 */
package com.garridex.calnero.form.ftpclient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class HTTPProxy implements Serializable {
    public static final File DIR = new File("./data/");
    public static final File FILE = new File(DIR, "http_proxy.dat");

    protected String host = null;
    protected int port = 0;

    public HTTPProxy() {
        this("", 80);
    }

    public HTTPProxy(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Creates the data directory and file if they are missing, then overwrites the file with the
     * serialized proxy; the finally block closes the object stream before the file stream.
     */
    public static synchronized void save(HTTPProxy proxy) throws IOException {
        if ((!DIR.exists()) || (!DIR.isDirectory())) {
            DIR.mkdirs();
        }
        if ((!FILE.exists()) || (!FILE.isFile())) {
            FILE.createNewFile();
        }

        FileOutputStream fout = null;
        ObjectOutputStream out = null;
        try {
            fout = new FileOutputStream(FILE);
            out = new ObjectOutputStream(fout);
            out.writeObject(proxy);
        } finally {
            if (out != null) {
                out.close();
            }
            if (fout != null) {
                fout.close();
            }
            out = null;
            fout = null;
        }
    }

    public static synchronized HTTPProxy getProxy() throws IOException {
        HTTPProxy proxy = new HTTPProxy();
        FileInputStream fin = null;
        ObjectInputStream in = null;
        if ((!DIR.exists()) || (!DIR.isDirectory())) {
            DIR.mkdirs();
        }

        // On a first call this creates an empty file, so no object can be read; constructing the
        // ObjectInputStream on it throws, and the catch below returns the default.
        if ((!FILE.exists()) || (!FILE.isFile())) {
            FILE.createNewFile();
        }
        try {
            fin = new FileInputStream(FILE);
            in = new ObjectInputStream(fin);
            if (fin.available() != 0) {
                try {
                    proxy = (HTTPProxy) in.readObject();
                } catch (ClassNotFoundException cnfe) {
                    cnfe.printStackTrace();
                }
            }
            try {
                // Pauses half a second before returning, whether or not an object was read.
                Thread.sleep(500L);
            } catch (InterruptedException ie) {
            }
            return proxy;
        } catch (Throwable e) {
            // an empty or unreadable file falls back to the default proxy
            return proxy;
        } finally {
            if (in != null) {
                in.close();
            }
            if (fin != null) {
                fin.close();
            }
            in = null;
            fin = null;
        }
    }

    public String getHost() {
        return (host);
    }

    public int getPort() {
        return (port);
    }
}
