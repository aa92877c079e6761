/*
 * Connects client threads to the message parser and to the offline buffer. getSender and
 * processMessage hand raw text to a new XMLMessageParser. sendMessage writes a message to the
 * socket registered for a user in MessageServer.hashSocket. It stores the message through
 * BufferMessageManager when the user has no socket or the write fails. processBufferMessage
 * replays a user's stored messages through sendMessage with type 3.
 */
package com.garridex.calnero.message.communication;

import com.garridex.calnero.message.data.BufferMessage;
import com.garridex.calnero.message.data.BufferMessageManager;
import com.garridex.calnero.message.msg.XMLMessageParser;
import com.garridex.calnero.message.util.PubClass;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

public class MessageProcessor
{
    public MessageProcessor()
    {
    }

    public String getSender(String msg)
    {
        XMLMessageParser msgParser = new XMLMessageParser();
        return msgParser.getSender(msg);
    }

    /**
     * Each stored content is resent in order; a failure for one entry is logged and the loop
     * continues, and a user still offline gets the message buffered again by sendMessage.
     */
    public void processBufferMessage(String userid){
    	BufferMessageManager bufferMessageManager = new BufferMessageManager();
    	BufferMessage[] bufferMessage= bufferMessageManager.getBufferMessage(userid);//get by userid(sender)
    	String msg;
    	if(bufferMessage !=null){
    		for(int i=0;i<bufferMessage.length;i++){
    			msg=bufferMessage[i].getContent();
    			try{
    				sendMessage(userid,msg,3);
    			}catch(Exception e){
    				PubClass.print("MessageProcessor.processBufferMessage error:"+e);
    			}
    		}
    	}
    }
    
    public void processMessage(String msg)
    {
        XMLMessageParser msgParser = new XMLMessageParser();
        msgParser.parseXML(msg);
    }

    /**
     * The mark appended here is the delimiter MessageClientThread splits on; println adds a line
     * separator and, with autoflush on, flushes immediately.
     */
    public static void sendMessage(String username, String msg, int type)
        throws IOException
    {
        Socket socket;
        if(MessageServer.hashSocket.containsKey(username))
        {
            socket = (Socket)MessageServer.hashSocket.get(username);
            String content = msg;
            msg = msg + PubClass.MARK;
            try
            {
                PrintWriter out = new PrintWriter(
                    new BufferedWriter(
                    new OutputStreamWriter(socket.getOutputStream())), true);
                out.println(msg);
                // PrintWriter never throws on write errors, so checkError is the only sign of
                // failure; turning it into an IOException sends it to the catch below.
                if(out.checkError())
                    throw new IOException("MessageProcessor.sendMessage write failed");
                PubClass.print("\nsend message success! message:" + msg);
            }
            catch(IOException e)
            {
                e.printStackTrace();
                // Removing the entry makes the receiving thread's loop condition fail on its next
                // pass; the buffered content excludes the appended mark.
                MessageServer.hashSocket.remove(username);
                bufferMessage(username, content, type);
                try
                {
                    socket.close();
                }
                catch(IOException e2)
                {
                    PubClass.print("MessageProcessor.sendMessage Socket not closed");
                }
            }
        } else
        {
        	// msg has no mark appended on this path, so the same text as content is stored.
        	bufferMessage(username, msg, type);
        }
    }

    // keeps the message in t_buffermessage until the user connects again
    private static void bufferMessage(String username, String content, int type)
    {
        BufferMessageManager bmm = new BufferMessageManager();
        BufferMessage bm = new BufferMessage();
        bm.setUserid(username);
        bm.setType(type);
        bm.setContent(content);
        bmm.putBufferMessage(bm);
    }
}
