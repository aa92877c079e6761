/*
 * Listens on a loopback-only admin port and, if the first two bytes it receives match the stop
 * message that StopFtpServer sends, stops the attached ServerEngine. The engine-and-config
 * constructor reads the port from FtpConfig.getAdminPort and binds the socket at once. startServer
 * binds the socket later if that failed or the no-argument constructor was used, then runs run()
 * on a new thread. startServer is synchronized and starts a thread only while mRunner is null.
 */
package com.garridex.calnero.form.ftpserver.ftp;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class KillServerHandler implements Runnable {

  private Thread mRunner = null;
  private ServerSocket mServerSocket = null;
  private ServerEngine mServerEngine = null;
  protected FtpConfig mConfig;
  int port = 8008;

  public KillServerHandler() {

  }

  public KillServerHandler(ServerEngine engine, FtpConfig cfg) {

    mServerEngine = engine;
    mConfig = cfg;
    
    port = getConfig().getAdminPort();
    
    try {

      mServerSocket = new ServerSocket(port, 100, InetAddress.getLoopbackAddress());

    } catch (IOException ex) {

      ex.printStackTrace();

    }
  }

  public synchronized void startServer() throws IOException {

    if (mRunner == null) {

      if (mServerSocket == null) {
        mServerSocket = new ServerSocket(port, 100, InetAddress.getLoopbackAddress());
      }

      mRunner = new Thread(this);
      mRunner.start();
       System.out.println("Server Started ");
     
    }
  }

  public void run() {

    try {
       // Blocks for a single connection; once it is handled, run returns and the thread ends.
       Socket datasocket = mServerSocket.accept();
      

      InputStream is = datasocket.getInputStream();
      byte[] rev = new byte[10];
      byte[] stopMessage = new byte[2];
      stopMessage[0] = -2;
      stopMessage[1] = 15;

      // Reads at most ten bytes, and only the first two are compared.
      is.read(rev);
      if (stopMessage[0] == rev[0] && stopMessage[1] == rev[1]) {
        if (mServerEngine != null)
          mServerEngine.stopServer();
      }
    }
    catch(Exception ex){
      
    }
  }
  public FtpConfig getConfig() {
    return mConfig;
  }
  
  public static void main(String[] args) throws IOException {
    KillServerHandler killHandler = new KillServerHandler();
    killHandler.startServer();
  }
}
