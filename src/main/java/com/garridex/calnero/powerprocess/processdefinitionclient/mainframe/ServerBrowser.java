/*
 * Listens on a multicast group for text announcements of workflow servers, on its own thread,
 * which each constructor starts once the socket has joined. Each packet is decoded into a
 * WorkFlowServer by parser. With a host given, the search ends at the first server whose address
 * equals it, which getWorkFlowServer then returns. With a JList given, each server with a new
 * address is added to serverList and shown in the list. The loop stops after 20 counted packets or
 * 10 seconds, setting the public finish flag.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.JList;

public class ServerBrowser extends Thread {

  /**
   * Bytes per receive buffer; the socket cuts a longer datagram to this length.
   */
  final static int MAX_PACKET_SIZE = 1025;
    /**
     * Servers found so far, unique by server address, read live by the list model set in run.
     */
    Vector serverList = new Vector();
  JList list = null;
  String host = null;
  WorkFlowServer workflowServer = null;
  Thread thread = null;
  public boolean finish = false;
  MulticastSocket theDatagramSocket;
  InetAddress theDestinationAddress;
  int theDestinationPort;
  DatagramPacket receivedDatagram;

  private final long TIME_OUT = 10000;
  /**
   * Search mode: list stays null, so run only looks for this host. If joining fails, the error is
   * printed, the thread never starts and finish stays false.
   */
  public ServerBrowser(String host) {
    this.host = host;
    try {

        theDestinationAddress = InetAddress.getByName("224.0.0.0");
      theDestinationPort = 1234;
      theDatagramSocket = new MulticastSocket(theDestinationPort);
      theDatagramSocket.joinGroup(theDestinationAddress);
      theDatagramSocket.setTimeToLive(1);
      start();
    }
    catch (Exception exception) {
      System.out.println("Error: " + exception);
    }

  }

  /**
   * Browse mode: host stays null, so run never stops early on a match and fills the list until the
   * count or time limit.
   */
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
    catch (Exception exception) {
      System.out.println("Error: " + exception);
    }
  }
  // Listens for server announcements until the wanted host is found,
  // 20 packets have arrived or the time-out has passed.
  public void run() {
    int count = 0;
    long startTime = System.currentTimeMillis();
    long endTime = System.currentTimeMillis();
    while (true) {
      try {
        // Each receive waits only for what is left of the whole budget; after 3000 ms the socket
        // timeout is 7000 ms. Returning at zero first matters, since a timeout of 0 would block
        // without limit.
        long remaining = TIME_OUT - (System.currentTimeMillis() - startTime);
        if (remaining <= 0) {
          finish = true;
          return;
        }
        theDatagramSocket.setSoTimeout((int) remaining);
        receivedDatagram = new DatagramPacket(new byte[ MAX_PACKET_SIZE], MAX_PACKET_SIZE);
        // A receive timeout throws into the catch below, and the next pass finds no time left and
        // ends.
        theDatagramSocket.receive(receivedDatagram);
        // A parse failure, such as a non-numeric port, also throws into the catch, so that packet
        // is skipped and not counted.
        WorkFlowServer flowServer = parser(new String(receivedDatagram.getData()));
        if (host != null && host.equals(flowServer.getServerAddress())) {
          workflowServer = flowServer;
          finish = true;
          return;
        }
        if (list != null && !isExist(flowServer)) {
          addtoServerList(flowServer);
          // A fresh model is set after each addition so the JList picks up the new size.
          list.setModel(new AbstractListModel() {
            public int getSize() {
              return serverList.size();
            }

            public Object getElementAt(int i) {
              return serverList.elementAt(i);
            }
          });

        }
        count++;
        if (count >= 20){
          finish = true;
          return;
        }
        endTime = System.currentTimeMillis();
        if (endTime - startTime > TIME_OUT){
          finish = true;
          return;
        }
      }
      catch (Exception exception) {
        System.out.println("in Listener: " + exception);
      }

    }

  }



  public WorkFlowServer getWorkFlowServer() {
    return  this.workflowServer;
  }


  /**
   * Reads KEY:value lines; the value starts just past the colon, so "WEBPORT:9090" gives 9090.
   * Keys not sent keep their defaults (ports 8080 and 21, empty strings, null address). Unknown
   * lines are ignored, a repeated key overwrites the earlier value, and a non-integer port throws
   * NumberFormatException.
   */
  public WorkFlowServer parser(String result) throws IOException {
    String line = null;
    String serverIp = null;
    int webport = 8080;
    int resport = 21;
    String dbRmiConnection = "";
    String pdRmiConnection = "";
    String distributeFlag = "";
    BufferedReader bufferedreader = new BufferedReader(new StringReader(result));
    while ( (line = bufferedreader.readLine()) != null) {
      if (line.startsWith("HOST:")) {
        int pos = line.indexOf("HOST");
        serverIp = line.substring(pos + "HOST".length() + 1);
      }
      else if (line.startsWith("WEBPORT:")) {
        int pos = line.indexOf("WEBPORT");
        String _webport = line.substring(pos + "WEBPORT".length() + 1);
        webport = Integer.parseInt(_webport);
      }
      else if (line.startsWith("RESPORT:")) {
        int pos = line.indexOf("RESPORT");
        String _resport = line.substring(pos + "RESPORT".length() + 1);
        resport = Integer.parseInt(_resport);
      }
      else if (line.startsWith("DBRMICONNECT:")) {
        int pos = line.indexOf("DBRMICONNECT");
        dbRmiConnection = line.substring(pos + "DBRMICONNECT".length() + 1);
      }
      else if (line.startsWith("PDRMICONNECT:")) {
        int pos = line.indexOf("PDRMICONNECT");
        pdRmiConnection = line.substring(pos + "PDRMICONNECT".length() + 1);
      }
      else if (line.startsWith("DISTRIBUTEFLAG:")) {
        int pos = line.indexOf("DISTRIBUTEFLAG");
        distributeFlag = line.substring(pos + "DISTRIBUTEFLAG".length() + 1);
      }

    }
    WorkFlowServer server = new WorkFlowServer(serverIp, webport, resport,
                                               dbRmiConnection, pdRmiConnection,
                                               distributeFlag);
    return server;

  }

  public void addtoServerList(WorkFlowServer server) {
    serverList.add(server);
  }

  /**
   * Matches on address only, so another announcement from the same address with different ports is
   * not added.
   */
  private boolean isExist(WorkFlowServer server) {
    for (int i = 0; i < serverList.size(); i++) {
      WorkFlowServer _server = (WorkFlowServer)
                               serverList.elementAt(i);
      if (_server.getServerAddress().equals(server.getServerAddress())) {
        return true;
      }
    }
    return false;
  }
  /**
   * Searches for one fixed host, waits on the browser's monitor while finish is false, then prints
   * the address.
   */
  public static void main(String[] args) throws Exception{
    ServerBrowser serverBrowser = new ServerBrowser("10.176.64.168");
    synchronized (serverBrowser) {
        while (!serverBrowser.finish) {

            serverBrowser.wait();
        }
    }
    System.out.println(serverBrowser.getWorkFlowServer().getServerAddress());
  }


}
