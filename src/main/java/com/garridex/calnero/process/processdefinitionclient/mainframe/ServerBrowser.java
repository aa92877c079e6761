/*
 * Listens on a local multicast group for server announcements, each a text datagram of KEY:value
 * lines, and turns them into WorkFlowServer objects on a background thread that the constructor
 * starts. Given a host, it stops at the first announcement whose HOST matches and keeps that
 * server for getWorkFlowServer. Given a JList, it collects one entry per distinct address and
 * refreshes the list's model as entries arrive. Listening ends after 10 seconds or 20 received
 * packets, and the public finish flag is set when it does.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.JList;

public class ServerBrowser
    extends Thread {
  /**
   * Receive buffer size; the socket cuts a longer datagram to this many bytes.
   */
  static final int MAX_PACKET_SIZE = 1025;
  MulticastSocket theDatagramSocket;
  InetAddress theDestinationAddress;
  int theDestinationPort;
  Vector serverList = new Vector();
  JList list = null;
  String host = null;
  WorkFlowServer workflowServer = null;
  Thread thread = null;
  public boolean finish=false;
  DatagramPacket receivedDatagram;
  /**
   * Total listening window in milliseconds, shared by every receive of one run.
   */
  private final long TIME_OUT=10000;//10s

  public ServerBrowser(String host) {
    this.host = host;
    try {
      theDestinationAddress = InetAddress.getByName("224.0.0.0");
      theDestinationPort = 1234;
      // The group is joined before start() so run can receive at once; if any step fails, the
      // error is only printed, the thread never starts and finish stays false.
      theDatagramSocket = new MulticastSocket(theDestinationPort);
      theDatagramSocket.joinGroup(theDestinationAddress);
      theDatagramSocket.setTimeToLive(1);
      start();
    }
    catch (Exception e) {
      System.out.println("Error: " + e);
    }
  }

  public ServerBrowser(JList list) {
    this.list = list;
    try {
      theDestinationAddress = InetAddress.getByName("224.0.0.0");
      theDestinationPort = 1234;
      theDatagramSocket = new MulticastSocket(theDestinationPort);
      theDatagramSocket.joinGroup(theDestinationAddress);
      theDatagramSocket.setTimeToLive(1);
      start();
    }
    catch (Exception e) {
      System.out.println("Error: " + e);
    }
  }

  public void run() {
	int count = 0 ;
	long startTime = System.currentTimeMillis();
	long endTime = System.currentTimeMillis();
    while (true) {
      try {
        // Remaining time is recomputed on each pass so the socket timeout shrinks: 7000 ms in,
        // receive waits at most 3000 ms. A timeout lands in the catch below, and the next pass
        // ends the loop.
        long remaining = TIME_OUT - (System.currentTimeMillis() - startTime);
        if (remaining <= 0) {
          finish = true;
          break;
        }
        theDatagramSocket.setSoTimeout((int) remaining);
        receivedDatagram = new DatagramPacket(new byte[MAX_PACKET_SIZE],
                                              MAX_PACKET_SIZE);
        theDatagramSocket.receive(receivedDatagram);
        WorkFlowServer workFlowServer = parser( (new String(receivedDatagram.
            getData())));
        if (host != null &&
            (host.equals(workFlowServer.getServerAddress()))) {
          workflowServer = workFlowServer;
          finish=true;
          break;
        }
        else {
          if (list != null) {
            // Duplicates are matched by address only, and the model is replaced only when the list
            // grows.
            if (!isExist(workFlowServer)) {
              addtoServerList(workFlowServer);
              list.setModel(new AbstractListModel() {
                public int getSize() {
                  return serverList.size();
                }

                public Object getElementAt(int i) {
                  return serverList.elementAt(i);
                }
              });
            }
          }
        }
        // Counts every packet parsed without error, duplicates included; failed receives and parse
        // errors are not counted.
        count ++ ;
        if (count >=20){
          finish = true;
          break;
        }
        endTime = System.currentTimeMillis();
        if (endTime-startTime>TIME_OUT){
          finish = true;
          break;
        }
      }catch (Exception ioe1) {
        System.out.println("in Listener: " + ioe1);
      }
    }
  }

  public WorkFlowServer getWorkFlowServer() {
    return workflowServer;
  }

  /**
   * Since each key is matched with startsWith, pos is always 0 and the value starts after the
   * colon, e.g. "WEBPORT:8081" gives substring(8) = "8081". Missing keys keep the defaults below,
   * serverIp stays null without a HOST line, a repeated key keeps its last value, and a
   * non-numeric port throws NumberFormatException.
   */
  public WorkFlowServer parser(String s) throws IOException {
    String line = null;
    String serverIp = null;
    int webport = 8080;
    int resport = 21;
    String dbRmiConnection = "";
    String pdRmiConnection = "";
    String distributeFlag = "";
    BufferedReader bufferedreader = new BufferedReader(new StringReader(s));
    while ( (line = bufferedreader.readLine()) != null) {
      if (line.startsWith("HOST:")) {
        int pos = line.indexOf("HOST");
        serverIp =
            line.substring(pos + "HOST".length() + 1);
      }
      else if (line.startsWith("WEBPORT:")) {
        int pos = line.indexOf("WEBPORT");
        String _webport=line.substring(pos + "WEBPORT".length() + 1);
        webport = Integer.parseInt(_webport);
      }
      else if (line.startsWith("RESPORT:")) {
        int pos = line.indexOf("RESPORT");
        String _resport=line.substring(pos + "RESPORT".length() + 1);
        resport = Integer.parseInt(_resport);
      }
      else if (line.startsWith("DBRMICONNECT:")) {
        int pos = line.indexOf("DBRMICONNECT");
        dbRmiConnection =
            line.substring(pos + "DBRMICONNECT".length() + 1);
      }
      else if (line.startsWith("PDRMICONNECT:")) {
        int pos = line.indexOf("PDRMICONNECT");
        pdRmiConnection =
            line.substring(pos + "PDRMICONNECT".length() + 1);
      }
      else if (line.startsWith("DISTRIBUTEFLAG:")) {
        int pos = line.indexOf("DISTRIBUTEFLAG");
        distributeFlag =
            line.substring(pos + "DISTRIBUTEFLAG".length() + 1);
      }
    }
    WorkFlowServer workflowServer = new WorkFlowServer(serverIp, webport, resport,
        dbRmiConnection, pdRmiConnection, distributeFlag);
    return workflowServer;
  }

  public void addtoServerList(WorkFlowServer workFlowServer) {
    serverList.add(workFlowServer);
  }

  private boolean isExist(WorkFlowServer workFlowServer) {
    for (int i = 0; i < serverList.size(); i++) {
      WorkFlowServer _workFlowServer = (WorkFlowServer) serverList.elementAt(i);
      if (_workFlowServer.getServerAddress().equals(workFlowServer.
          getServerAddress())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Looks for one fixed host and loops on the browser's monitor while finish is false, then prints
   * the matched address.
   */
  public static void main(String[] arg) throws Exception{
    ServerBrowser s = new ServerBrowser("10.176.64.168");
    synchronized (s){
      while (!s.finish){
        s.wait();
      }
    }
    System.out.println(s.getWorkFlowServer().getServerAddress());
  }

}
