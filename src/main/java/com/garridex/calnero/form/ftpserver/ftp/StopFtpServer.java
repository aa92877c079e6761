/*
 * Connects to the given address and port, writes the two-byte stop message and closes the socket.
 * Failures are only printed.
 */
package com.garridex.calnero.form.ftpserver.ftp;

import java.io.OutputStream;
import java.net.Socket;

/**
 * Stops a running FTP Server.
 */

public class StopFtpServer 
{

    String address = "127.0.0.1";
    int port = 8007;
    
    public StopFtpServer(String add, int port){
        address = add ;
        this.port = port;
    }
    
    public void execute() {
        try {
            Socket socket = new Socket(address,port);
            OutputStream os = socket.getOutputStream();
            // These bytes must stay identical to stopMessage in KillServerHandler, which compares
            // the first two bytes it reads.
            byte[] stopMessage = new byte[2];
            stopMessage[0] = -2;
            stopMessage[1] = 15;
            os.write(stopMessage);
            socket.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
