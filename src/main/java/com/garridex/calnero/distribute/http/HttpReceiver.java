/*
 * Listens for TCP connections on a configured port and gives each accepted socket its own
 * ServerThread, together with the configured path prefix. init reads Port and Content from the
 * configuration element and starts a background thread that runs ReceiveData. That loop owns the
 * server socket and the map of handler threads. shutdown interrupts the listener and every handler
 * and closes the server socket, which ends the accept loop.
 */
package com.garridex.calnero.distribute.http;

import I18N.I18NTools;

import com.garridex.calnero.distribute.Receiver;
import com.garridex.calnero.distribute.exception.ConfigurationException;
import com.garridex.calnero.enactmentservice.util.PrintFormatter;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jdom.Element;

public class HttpReceiver extends Receiver implements Runnable
{
    int port;

    String content;

    ServerSocket rServer = null;

    public Thread curthread = null;

    /**
     * Maps each accepted socket to its handler thread; ReceiveData creates it, so it is null until
     * the listener has started.
     */
    public HashMap rt = null;
    
    private Thread receiveThread = null;


    public void init(Element element) throws ConfigurationException
    {
        try
        {
            // A missing Port or Content child or a non-numeric port throws here and is rethrown as
            // a localized ConfigurationException. The listener thread starts only after both
            // values are read.
            port = Integer.parseInt(element.getChild("Port").getText());
            content = element.getChild("Content").getText();
            curthread = new Thread(this);
            curthread.start();
        }
        catch (Exception e)
        {
            throw new ConfigurationException(I18NTools.getString(
                    "com.garridex.calnero.distribute.http", "I18N.0"));
        }
    }

    public void run()
    {
        ReceiveData();
    }

    /**
     * Accepts connections and handles each one in its own ServerThread.
     */
    public void ReceiveData()
    {
        try
        {
            rServer = new ServerSocket(port);
            PrintFormatter
                    .printServerStartInfo(I18NTools
                            .getString(
                                    "com.garridex.calnero.distribute.http",
                                    "I18N.10")
                            + "." );
            rt = new HashMap();
            while (true)
            {
                Socket request = rServer.accept();
                // Finished handlers are pruned before each new one is added, so the map keeps only
                // threads alive at that moment plus the new one.
                for (Iterator i = rt.values().iterator(); i.hasNext();)
                {
                    if (!((Thread) i.next()).isAlive())
                    {
                        i.remove();
                    }
                }
                receiveThread = new ServerThread(request, content);
                receiveThread.start();
                rt.put(request, receiveThread);
            }
        }
        catch (Exception e)
        {
            // A failed bind, or accept throwing once shutdown closes the socket, ends the loop
            // after printing only the message.
            System.out.println(e.getMessage());
        }
    }

    /**
     * @return int
     */
    public int getPort()
    {
        return port;
    }

    public void setPort(int prot)
    {
        this.port = prot;
    }

    /**
     * @return String
     */
    public String getContent()
    {
        return content;
    }

    /**
     * @param content
     */
    public void setContent(String content)
    {
        this.content = content;
    }

    /**
     * @param args
     */
    public static void main(String[] args)
    {
        try
        {
            HttpReceiver server1 = new HttpReceiver();
            Thread.sleep(10000);
            server1.shutdown();
            server1.ReceiveData();
        }
        catch (Exception e)
        {
            System.out.print(e.getMessage());
        }
    }

    public void shutdown()
    {
        try
        {
            if (curthread != null)
            {
                curthread.interrupt();
                curthread = null;
            }
            for (Iterator i = rt.entrySet().iterator(); i.hasNext();)
            {
                Map.Entry e = (Map.Entry) i.next();
                Socket s = (Socket) e.getKey();
                Thread t = (Thread) e.getValue();
                t.interrupt();
                t = null;
            }
            rServer.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
