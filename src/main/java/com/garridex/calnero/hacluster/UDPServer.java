/*
 * Sends one text message three times, one second apart, to a multicast group, and then the thread
 * ends. The message, group address and destination port come from the constructor, with a default
 * message built from localized strings. The default destination port 1327 is the one UDPClient
 * listens on. Each failure is logged as a warning with a localized prefix and the stack trace from
 * Tool.getExceptionInfo.
 */
package com.garridex.calnero.hacluster;

import I18N.I18NTools;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Locale;

import org.apache.log4j.Logger;

  /**
   * A team broadcast sender
   * the sender broadcasts a message three times to the multicast group.
   */
   public class UDPServer extends Thread
   {
     /**
      * Assembled from five localized strings; every constructor that takes sendMsg replaces it.
      */
     private String msgSend = I18NTools.getString("com.garridex.calnero.hacluster","I18N.80") + "("+I18NTools.getString("com.garridex.calnero.hacluster","I18N.81") + ")"
                               +I18NTools.getString("com.garridex.calnero.hacluster","I18N.82") + "," + I18NTools.getString("com.garridex.calnero.hacluster","I18N.83") + "("+I18NTools.getString("com.garridex.calnero.hacluster","I18N.84") + ")!";
     private String host = "224.0.1.100";
     private int port = 1326;
     private int listenPort = 1327;
     private byte[] b = new byte[512];
     private DatagramPacket packet;
     private static Logger Log = Logger.getRootLogger();
     private static StringManager Strm = null;

     public UDPServer()
     {
     }

     public UDPServer(String sendMsg)
     {
       this.msgSend = sendMsg;
     }

     public UDPServer(int listenPort, String sendMsg)
     {
       this.listenPort = listenPort;
       this.msgSend = sendMsg;
     }

     public UDPServer(String host, int listenPort, String sendMsg)
     {
       this.host = host;
       this.listenPort = listenPort;
       this.msgSend = sendMsg;
     }

     public UDPServer(String host, int port, int listenPort, String sendMsg)
     {
       this.host = host;
       this.port = port;
       this.msgSend = sendMsg;
       this.listenPort = listenPort;
     }

     /**
      * UDPServer Thread entry:
      *
      * @see java.lang.Thread#run()
      */
     public void run()
     {
       Locale locale = Locale.getDefault();
       // Set before the try so that every catch block below can look up its warning text.
       Strm = StringManager.getManager("com.garridex.calnero.hacluster", locale);

       try
       {
         InetAddress broadcastGroup = InetAddress.getByName(host);
         // Created without a port, so it binds to a free local port; sending to a group needs no
         // joinGroup.
         MulticastSocket sender = new MulticastSocket();

         for(int i = 0; i < 3; i++)
         {
           // Encoded with the platform default charset, and rebuilt on each of the three passes.
           this.b = msgSend.getBytes();
           packet = new DatagramPacket(b, b.length, broadcastGroup, listenPort);
           // A TTL of 100 lets each datagram cross up to 100 routers instead of staying on the
           // local network.
           sender.setTimeToLive(100);//TTL of 100 hops
           sender.send(packet);
           this.sleep(1000);
         }
       }
       catch(UnknownHostException uhe)
       {
         Log.warn(Strm.getString("HACluster.usage.options.UnknownHostIP") + Tool.getExceptionInfo(uhe));
       }
       catch(SocketException se)
       {
         Log.warn(Strm.getString("HACluster.usage.options.WrongBCPort") + Tool.getExceptionInfo(se));
       }
       catch(InterruptedException ee)
       {
         Log.warn(Strm.getString("HACluster.usage.options.TeamBroadcastEnd") + Tool.getExceptionInfo(ee));
       }
       catch(Exception e)
       {
         // Catches everything left, including other IOExceptions from send; the more specific
         // catches must stay before it.
         Log.warn(Strm.getString("HACluster.usage.options.TeamBroadcastError") + Tool.getExceptionInfo(e));
       }
     }
   }
