/*
 * Copies one file over a TCP client connection in either direction. receiveFile and send store
 * host, port and file name (plus the expected byte count for receiving) in fields, set state to 0
 * or 1, clear flag and call run on the calling thread. run then dispatches to receive or send.
 * receive writes incoming bytes into the file until at least length bytes have arrived. send
 * streams the file out until end of file. flag turns true only when a transfer finishes without an
 * exception, and the entry method returns it; since every parameter travels through shared fields,
 * one instance handles one transfer at a time.
 */
package com.garridex.calnero.message.communication;

import I18N.I18NTools;

import com.garridex.calnero.message.util.PubClass;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class FileTransceiver
{

    /**
     * Returns 0 after receiveFile and 1 after send, matching the RECEIVE and SEND constants.
     */
    public int getState()
    {
        return state;
    }

    /**
     * Expects filename, length, host and port to have been set by receiveFile; an unknown host
     * throws from getByName before the try, so that exception reaches run.
     */
    private synchronized void receive()
        throws IOException
    {
        InetAddress id;
        id = InetAddress.getByName(host);
        byte byteBuf[];
        FileOutputStream fos;
        DataInputStream dis;
        int nLength;
        Socket socket = null;
        int size;
        byteBuf = null;
        fos = null;
        dis = null;
        size = 0;
        try
        {
        	do
                socket = new Socket(id, port);
        	while(socket==null);
        	try{
	            dis = new DataInputStream(socket.getInputStream());
	            // An existing target is renamed to filename + ".bak", deleting any older backup
	            // first, so "a.dat" becomes "a.dat.bak" and the previous copy survives this
	            // transfer.
	            File file = new File(filename);
	            if(file.exists())
	            {
	                String fileBak = filename + ".bak";
	                File bakFile = new File(fileBak);
	                if(bakFile.exists())
	                    bakFile.delete();
	                file.renameTo(bakFile);
	            } else
	            {
	                file.createNewFile();
	            }
	            fos = new FileOutputStream(file);
	            byteBuf = new byte[1024];
	            // Reads at most 1024 bytes at a time and stops once the running total reaches
	            // length; for length 2500 with full reads that is 1024, 1024 and 452 bytes, and a
	            // final read may push size past length.
	            do
	            {
	                nLength = dis.read(byteBuf);
	                fos.write(byteBuf, 0, nLength);
	                size += nLength;
	            } while(size < length);
	            fos.close();
	            socket.close();
	            // Reached only after every byte has been written and both streams are closed.
	            flag = true;
        	}catch(Exception e){
        		socket.close();
        	}
        }
        catch(Exception se)
        {
            PubClass.print("FileTransceiver.receive error:" + se);
        }
        finally{
        	// Also runs after a successful transfer; closing an already closed Socket has no
        	// effect.
        	if(socket != null)
        		socket.close();
        }
        return;
    }

    /**
     * State 0 receives and state 1 sends; any other value does nothing. The first message of each
     * pair is printed whenever the transfer method returns, even if it caught an error internally,
     * so callers must rely on flag instead.
     */
    public void run()
    {
        if(state == 0)
        {
            try
            {
                receive();
                PubClass.print("FileTransceiver.run "
                    + I18NTools.getString("com.garridex.calnero.message.communication", "I18N.0"));
            }
            catch(IOException e)
            {
                PubClass.print("FileTransceiver.run "
                    + I18NTools.getString("com.garridex.calnero.message.communication", "I18N.1"));
            }
        } else
        if(state == 1)
            try
            {
                send();
                PubClass.print("FileTransceiver.run "
                    + I18NTools.getString("com.garridex.calnero.message.communication", "I18N.2"));
            }
            catch(IOException e)
            {
                PubClass.print("FileTransceiver.run "
                    + I18NTools.getString("com.garridex.calnero.message.communication", "I18N.3"));
            }
    }

    /**
     * Expects host, port and filename to have been set by send(String, int, String).
     */
    private synchronized void send()
        throws IOException
    {
        InetAddress id;
        id = InetAddress.getByName(host);
        byte byteBuf[];
        FileInputStream fi;
        File file;
        DataOutputStream dos;
        Socket socket = null;
        int nLength;
        int bufSize;
        byteBuf = null;
        fi = null;
        file = null;
        dos = null;
        try
        {
        	do
                socket = new Socket(id, port);
        	while(socket==null);
            file = new File(filename);
            long fileLength = file.length();
            // The buffer size is the file length capped at 1024 and at least 1: a 300-byte file
            // gives 300, a 5000-byte file 1024, and an empty or missing file 1, where a missing
            // file then fails in FileInputStream and is logged.
            bufSize = -1;
            if(fileLength > 1024L)
                bufSize = 1024;
            else
                bufSize = (int)Math.max(fileLength, 1L);
            fi = new FileInputStream(file);
            byteBuf = new byte[bufSize];
            dos = new DataOutputStream(socket.getOutputStream());
            // Loops until read returns -1; reads that return 0 bytes write nothing.
            do
            {
                nLength = fi.read(byteBuf, 0, bufSize);
                if(nLength > 0)
                {
                    dos.write(byteBuf, 0, nLength);
                }
            } while(nLength != -1);
            fi.close();
            // Closing the output stream also closes the socket, which ends the data on the
            // receiving side.
            dos.close();
            socket.close();
            flag = true;
        }
        catch(Exception e)
        {
            PubClass.print("FileTransceiver.send error:" + e);
        }
        finally{
        	if(socket != null)
        		socket.close();
        }
        return;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    /**
     * length is the number of bytes the peer is expected to send; the result is true only if
     * receive completed.
     */
    public boolean receiveFile(String filename, int length, String host, int port)
    {
        this.filename = filename;
        this.length = length;
        this.host = host;
        this.port = port;
        setState(0);
        flag = false;
        run();
        return flag;
    }

    public boolean send(String host, int port, String filename)
    {
        this.host = host;
        this.port = port;
        this.filename = filename;
        setState(1);
        flag = false;
        run();
        return flag;
    }

    /**
     * run compares state against the literals 0 and 1, which these constants mirror.
     */
    private final int RECEIVE = 0;
    private final int SEND = 1;
    private int state;
    private int port;
    private String filename;
    private int length;
    private String host;
    private boolean flag;

    public FileTransceiver()
    {
        flag = false;
    }
}
