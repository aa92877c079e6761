/*
 * Reads FTP replies from the control socket one text line at a time and returns one complete reply
 * per call, copying each line to the window's message log or standard output. A reply is a single
 * line. When its fourth character is '-', it is a block that ends at the line starting with the
 * same three-digit code and a space.
 */
package com.garridex.calnero.form.ftpclient;

import I18N.I18NTools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

public class ControlReader {

    protected BufferedReader reader = null;
    protected FTP ftp = null;

    public ControlReader(Socket controlSocket) throws IOException {
        this(controlSocket, null);
    }

    public ControlReader(Socket controlSocket, FTP ftp) throws IOException {
        if (ftp != null) {
            this.ftp = ftp;
        }
        reader = new BufferedReader(new InputStreamReader(controlSocket.getInputStream()));
    }

    public void print(String message) {
        if (ftp != null) {
            ftp.addMessage(message);
        } else {
            System.out.println(message);
        }
    }

    /**
     * Every line is kept with CRLF appended. For example, "230-Welcome", "230-Rules" and "230
     * Logged in" come back as three lines in one string. A stream that ends mid-reply raises
     * IOException.
     */
    public String getResponse() throws IOException {
        if (ftp != null) {
            ftp.showStatus(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.18") + "...");
        }
        String response = "";
        String firstLine = reader.readLine();
        if (firstLine == null) {
            throw new IOException("Connection closed before a reply was received");
        }
        response += firstLine + "\r\n";
        print(firstLine);

        String firstLineCode = firstLine.substring(0, 3);



        if (firstLine.charAt(3) == '-') {
            String nextLine = "";

            do {
                nextLine = reader.readLine();
                if (nextLine == null) {
                    throw new IOException("Connection closed before the reply was complete");
                }
                response += nextLine + "\r\n";
                print(nextLine);
            } while (!nextLine.startsWith(firstLineCode + " "));
        }

        if (ftp != null) {
            ftp.showStatus(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.15") + ".");
        }
        return response;
    }

    /**
     * The reader reference is nulled even when closing it fails.
     */
    public void close() {
        try {
            if (reader != null) {
                reader.close();
            }
        } catch (IOException exp) {
            print(exp.getMessage());
        } finally {
            reader = null;
        }
    }
}
