/*
 * Handles one accepted HTTP connection. It scans the request header lines for Content-Length,
 * reads exactly that many body bytes and passes them to DistributeController. It then writes a
 * fixed 200 reply and closes the connection. Header lines are uppercased before matching, so
 * header names and the path prefix are compared without regard to case.
 */
package com.garridex.calnero.distribute.http;

import com.garridex.calnero.distribute.DistributeController;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.log.LogFactory;
import com.garridex.calnero.log.LoggerIfc;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.StringTokenizer;

public class ServerThread extends Thread
{
    private Socket socket;

    /**
     * Uppercased path prefix that the target in a POST request line must start with.
     */
    private String content;
    
    private static LoggerIfc log = LogFactory
    .getLogger(ServerThread.class);

    /**
     * @param socket
     * @param content
     */
    public ServerThread(Socket socket, String content)
    {
        this.socket = socket;
        this.content = content.toUpperCase();
    }

    /**
     * Reads one request, passes its body to the DistributeController and
     * always answers with a fixed response.
     */
    public void run()
    {
        DataInputStream byteReader = null;
        try
        {
            byteReader = new DataInputStream(socket.getInputStream());
            String data = null;
            int length = 0;
            // The scan stops at the first Content-Length line. A POST whose target does not start
            // with content also stops it, leaving length at 0, so onMessage gets null.
            while ((data = byteReader.readLine()) != null)
            {
                data = data.toUpperCase();
                int index = -1;
                StringTokenizer token = new StringTokenizer(new String(data));
                String strPart = token.nextToken();
                if (strPart.equalsIgnoreCase("POST") && token.hasMoreElements())
                {
                    strPart = token.nextToken().trim();
                    index = strPart.indexOf(content);
                    if (index != 0)
                    {
                        break;
                    }
                }
                // get content message's length
                index = data.indexOf("CONTENT-LENGTH:");
                if (index != -1)
                {
                    // For the line "Content-Length: 42", the uppercased text after the marker is "
                    // 42", which is trimmed and parsed to 42.
                    String strLength = data.substring(index
                            + "CONTENT-LENGTH:".length()).trim();
                    length = Integer.parseInt(strLength);
                    break;
                }
            }
            byte[] message = null;

            // With no Content-Length or a value of zero, no body is read and message stays null.
            if (length > 0)
            {
                // Consumes the remaining headers up to the blank line so the body read starts at
                // its first byte.
                while ((data = byteReader.readLine()) != null
                        && data.length() > 0)
                {
                    // skip remaining headers up to the blank line
                }
                message = readBody(byteReader, length);
            }
            try
            {
                // An OperateException from the controller is only logged, and the finally block
                // still sends the reply.
                DistributeController.instance().onMessage(message);
            }
            catch (OperateException exception)
            {
                log.debug(exception.getMessage());
            }
        }
        catch (IOException exception)
        {
            log.debug(exception.getMessage());
        }
        finally
        {
            try
            {
                // The reply is written before the streams close, so it is sent even after an
                // IOException or a short body.
                response();
                if (byteReader != null)
                {
                    byteReader.close();
                    byteReader = null;
                }
                if (socket != null)
                {
                    socket.close();
                }
            }
            catch (IOException exception)
            {
                log.debug(exception.getMessage());
            }
        }

    }

    /**
     * Reads exactly length bytes in chunks of at most 8192; e.g. a length of 20000 takes reads of
     * up to 8192, 8192 and 3616 bytes. If the stream ends early, EOFException is thrown, and run
     * logs it and replies without calling the controller.
     */
    private static byte[] readBody(DataInputStream in, int length)
            throws IOException
    {
        ByteArrayOutputStream body = new ByteArrayOutputStream(Math.min(
                length, 8192));
        byte[] buffer = new byte[8192];
        int remaining = length;
        while (remaining > 0)
        {
            int read = in.read(buffer, 0, Math.min(buffer.length, remaining));
            if (read < 0)
            {
                throw new EOFException();
            }
            body.write(buffer, 0, read);
            remaining -= read;
        }
        return body.toByteArray();
    }

    /**
     * @throws IOException
     */
    private void response() throws IOException
    {
        // Sends the same status line, headers and HTML body whatever the request was; closing the
        // writer also closes the socket's output stream.
        PrintWriter writer = new PrintWriter(socket.getOutputStream());
        String message = null;
        final String CRLF = "\r\n";
        String str = null;
        String serverLine = "Server: a simple java httpServer";
        String statusLine = "HTTP/1.0 200 OK" + CRLF;
        String contentTypeLine = "Content-type: text/xml" + CRLF;
        String contentLengthLine = "Content-Length:120 " + CRLF;
        String entityBody = "<HTML>"
                + "<HEAD><TITLE>This is a response</TITLE></HEAD>"
                + "<BODY>test<br>usage:http://127.0.0.1:9000/fileName.html</BODY></HTML>";

        writer.write(statusLine);
        writer.write(serverLine);
        writer.write(contentTypeLine);

        writer.write(contentLengthLine);
        writer.write(CRLF);
        writer.write(entityBody);
        writer.flush();
        writer.close();
    }
}
