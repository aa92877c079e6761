/*
 * TCP control channel for the server: an instance listens on a port for a text command, and the
 * static side sends a command to a running server. The listener reads one line per connection.
 * When that line equals ProcessConstant.SERVERSTOP, ignoring case, it prints a notice, echoes it
 * to the client and exits the JVM. The client, through main or runCommand, connects to
 * serverip:serverport from PropertyService and writes the command. It then reads reply lines until
 * OK, end of stream, or an ERROR line, which becomes an OperateException.
 */
package com.garridex.calnero.enactmentservice.server;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.util.PropertyService;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ServerCommand
    implements Runnable {

  /**
   * Thread started by acceptConnect to run the command loop.
   */
  private Thread thread;
  private ServerSocket serverSocket;
  /**
   * Connection waiting to be read; acceptConnect fills it, and run sets it back to null after
   * reading each line so the next pass accepts anew.
   */
  private Socket socket;
  private Server theServer;

  /**
   * Timestamp pattern for the startup console message.
   */
  static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  public ServerCommand(Server server, int port) {
    theServer = server;
    Date now = new Date();
    try {

      // If binding fails, the exception is printed and serverSocket stays null, so run's loop
      // never starts.
      serverSocket = new ServerSocket(port);

      PropertyService ps = PropertyService.getPropertyService();
      String ip = ps.getProperty("serverip");
      String mport = ps.getProperty("monitorrmiport");

      System.out.println("[" + formatter.format(now) + "]  " +
                         I18NTools.getString("com.garridex.calnero.enactmentservice.server",
          "I18N.50") + ": rmi://" + ip + ":" + mport + "/monitorrmi \n");
      System.out.println(I18NTools.getString("com.garridex.calnero.enactmentservice.server",
          "I18N.51") + "\n");
    }
    catch (Exception ex) {
      ex.printStackTrace();
      System.out.println(ex.toString());
    }

  }

  public ServerSocket getServerSocket() {
    return this.serverSocket;
  }

  public Thread getSCThread() {
    return thread;
  }

  /**
   * Blocks for the first connection, then starts run on a new thread; if accept fails, socket
   * stays null and run accepts again itself.
   */
  public void acceptConnect() {
    try {
      socket = serverSocket.accept();
    }
    catch (IOException ex) {
      ex.printStackTrace();
      System.out.println(ex.toString());
    }
    System.out.println("socket end ,and ..");
    thread = new Thread(this);
    thread.start();

  }

  /**
   * Accepts connections one at a time and exits the JVM when the stop command is received.
   */
  public void run() {
    try {
      String commision = "";
      // Each pass handles one connection and reads a single line from it.
      while (this.serverSocket != null) {
        if (socket == null) {
          socket = serverSocket.accept();
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
        commision = in.readLine();
        // Cleared before the command is checked so the next pass blocks on accept.
        socket = null;
        // A client that closes without sending a line is ignored.
        if (commision == null) {
          continue;
        }
        if (commision.equalsIgnoreCase(ProcessConstant.SERVERSTOP)) {
          System.out.println("system is stoping,please wait...");
          out.println("system is stoping,please wait...");
          // System.exit ends the whole JVM, not just this thread.
          System.exit(0);
        }

      }
    }
    catch (IOException ex) {
      ex.printStackTrace();
      System.out.println(ex.toString());
    }
  }

  public static void main(String[] args) throws OperateException {

      // Exactly one argument is required.
      if (args == null || args.length != 1) {
        System.out.println("Error: " +
                           I18NTools.getString("com.garridex.calnero.enactmentservice.server",
            "I18N.48") + "! " +
                           I18NTools.getString("com.garridex.calnero.enactmentservice.server",
            "I18N.49") + "ServerCommand stop " +
                           "at com.garridex.calnero.enactmentservice." +
                           "server.ServerCommand.main()");
        return;
      }
      String sCommand = ProcessConstant.SERVERSTOP;

      // Any substring of SERVERSTOP passes this check, and the argument is then sent exactly as
      // typed.
      if (sCommand.indexOf(args[0]) == -1) {
        System.out.println("Error: " +
                           I18NTools.getString("com.garridex.calnero.enactmentservice.server",
            "I18N.48") + "! " +
                           " at com." + "garridex.calnero.enactmentservice.server." +
                           "ServerCommand.main()");

      }
      else {
        ServerCommand.runCommand(args[0]);

      }

  }

  /**
   * Sends one command line to the configured server and waits for its reply.
   */
  public static void runCommand(String command) throws OperateException {
    try {
      PropertyService ps = PropertyService.getPropertyService();
      String serverip = ps.getProperty("serverip");
      String serverport = ps.getProperty("serverport");

      Socket socket;
      socket = new Socket(serverip,
                          Integer.parseInt(serverport));
      BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
      PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
      out.println(command);
      String res = null;
      // Lines other than OK or an ERROR-prefixed line are skipped, and a closed stream also ends
      // the wait without error.
      while (true) {
        res = in.readLine();
        if (res == null) {
          break;
        }
        if (res.equalsIgnoreCase("OK")) {
          break;
        }
        else if (res.startsWith("ERROR ")) {
          throw new OperateException(res);
        }
      }
      in.close();
      socket.close();
    }
    catch (Exception ex) {
      ex.printStackTrace();
      // Every failure, including the ERROR reply thrown above, is printed and rewrapped as a new
      // OperateException with the same message.
      throw new OperateException(ex.getMessage());
    }

  }

  /**
   * Renders the stack trace to text and cuts it at the first "mx4j", adding "..."; a trace with
   * "mx4j" at index 120 keeps its first 120 characters plus three dots.
   */
  String getExceptionInfo(Exception ex) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    PrintWriter pwriter = new PrintWriter(baos);
    ex.printStackTrace(pwriter);
    pwriter.flush();
    String str = baos.toString();
    int i = str.indexOf("mx4j");
    if (i != -1) {
      str = str.substring(0, i) + "...";
    }
    return str;
  }

}
