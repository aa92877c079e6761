/*
 * Opens a plain socket to an HTTP host on construction, using port 80 by default, logs progress to
 * standard output and wraps the socket's output in a buffered writer. All the download overloads
 * route to the five-argument form, filling in 0 for startPosition and -1 for endPosition when
 * these are omitted.
 */
package com.garridex.calnero.form.ftpclient;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.Socket;

public class HttpClient {
    protected static int DEFAULT_PORT = 80;

    protected String host = null;
    protected int port = 0;

    protected Socket httpSocket = null;
    protected BufferedReader asciiReader = null;
    protected BufferedInputStream binaryReader = null;
    protected BufferedWriter writer = null;

    public HttpClient(String host) throws IOException {
        this(host, DEFAULT_PORT);
    }

    public HttpClient(String host, int port) throws IOException {
        this.host = host;
        this.port = port;

        print("Connecting to host ".concat(String.valueOf(String.valueOf(host))) + " At port " + port + "...");
        // The connection is made in the constructor, so an unknown host or a refused port surfaces
        // as an IOException from new HttpClient.
        httpSocket = new Socket(host, port);
        print("Connected to ".concat(String.valueOf(String.valueOf(httpSocket.toString()))));
        writer = new BufferedWriter(new OutputStreamWriter(httpSocket.getOutputStream()));
    }

    public void print(String msg) {
        System.out.println(msg);
    }

    public void download(String remoteFile, String localFile, boolean append) throws IOException {
        // Passes 0 and -1 for the range, the same values the next overload uses for its missing
        // end position.
        download(remoteFile, localFile, 0, -1, append);
    }

    public void download(String remoteFile, String localFile, int startPosition, boolean append) throws IOException {
        download(remoteFile, localFile, startPosition, -1, append);
    }

    public void download(String remoteFile, String localFile, int startPosition, int endPosition, boolean append) throws IOException {
    }
}
