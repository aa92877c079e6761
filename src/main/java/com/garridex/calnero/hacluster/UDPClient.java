/*
 * Joins a multicast group and prints each datagram it receives to standard output, at most one per
 * second, until the thread is interrupted or a network error ends it. The default group and port
 * match where UDPServer sends by default, so the two classes form a sender and listener pair.
 */
package com.garridex.calnero.hacluster;

import I18N.I18NTools;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * the HA-Team broadcast receiver, prints the messages received on the group.
 */
   public class UDPClient extends Thread
   {
     private String host = "224.0.1.100";
     private int port = 1327;
     private static Logger log = Logger.getRootLogger();
     /**
      * Loaded at the start of run and shared by all instances; the catch blocks in run rely on it
      * being set before the try.
      */
     private static StringManager strm = null;

     public UDPClient()
     {
     }

     public UDPClient(int port)
     {
       this.port = port;
     }

     public UDPClient(String host, int port)
     {
       this.host = host;
       this.port = port;
     }

     /**
      * stop the client
      */
     public void stopUDPClient()
     {
       // The interrupt surfaces as an InterruptedException from the sleep in run, which ends the
       // receive loop with a warning.
       this.interrupt();
     }

     /**
      * Receive the packet from the server and print it out
      */
     public void run()
     {
       strm = StringManager.getManager("com.garridex.calnero.hacluster", Locale.getDefault());
       try
       {
         InetAddress broadcastGroup = InetAddress.getByName(this.host);
         MulticastSocket udpClient = new MulticastSocket(this.port);
         udpClient.joinGroup(broadcastGroup);
         while(true)
         {
           // A fresh zero-filled buffer on each pass lets trim drop the unused trailing bytes; a
           // datagram longer than 512 bytes is cut to fit.
           byte[] b = new byte[512];
           DatagramPacket packet = new DatagramPacket(b, b.length);
           udpClient.receive(packet);
           System.out.println(I18NTools.getString("com.garridex.calnero.hacluster","I18N.79") + new String(b).trim());
           this.sleep(1000);
         }
       }
       catch(UnknownHostException uhe)
       {
         log.warn(strm.getString("HACluster.usage.options.UnknownHostIP") + Tool.getExceptionInfo(uhe));
       }
       catch(InterruptedException ee)
       {
         log.warn(strm.getString("HACluster.usage.options.AcceptBCEnd") + Tool.getExceptionInfo(ee));
       }
       catch(IOException e)
       {
         log.warn(strm.getString("HACluster.usage.options.AcceptBCError") + Tool.getExceptionInfo(e));
       }
     }

     public static void main(String[] args)
     {
       UDPClient udpClient = new UDPClient("224.0.1.100", 1327);
       udpClient.start();
     }

   }
