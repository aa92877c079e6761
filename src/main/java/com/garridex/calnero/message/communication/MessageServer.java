/*
 * Accepts client connections on PORT on a thread the constructor starts. Before accepting, it sets
 * user_status to 0 for every t_online row. Each accepted socket goes to a new MessageClientThread.
 * The static tables hashSocket (sender to Socket) and hashReLogin (sender to "0" or "1") are
 * shared with those threads and MessageProcessor, and Hashtable synchronizes each single call.
 */
package com.garridex.calnero.message.communication;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.message.util.PubClass;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

public class MessageServer
 implements Runnable
{
 private Thread runner;
 public static Hashtable hashSocket = new Hashtable();

 public static Hashtable hashReLogin = new Hashtable();

 boolean stopflag = false;
 MessageClientThread messageClientThread = null;
 ServerSocket s = null;
 public static final int MAX_THREADS = PubClass.CLIENT_MAX;

 public static final int PORT = PubClass.MESSAGE_PORT;

 public static int THREAD_COUNTER = 0;

 public MessageServer()
 {
  start();
 }

 public void run()
 {
  try {
   // Closing the server socket from shutdown makes accept throw, and that exception ends up logged
   // here.
   createConnection();
  }
  catch (Exception e)
  {
   PubClass.print("MessageServer.run error:" + e);
  }
 }

 public void createConnection() throws IOException {
  this.s = new ServerSocket(PORT);
  initUserState();
  try {
   while (!this.stopflag) {
    Socket socket = this.s.accept();
    try {
     this.messageClientThread = new MessageClientThread(socket);
     // Clearing the local marks the socket as owned by the client thread, which closes it on exit;
     // if the constructor throws, the socket is closed in the catch below.
     socket = null;
    } catch (Exception e) {
     socket.close();
    }
  }
  }
  finally {
   this.s.close();
 }
}

 public void start()
 {
  this.stopflag = false;
  this.runner = new Thread(this, "MessageServer");
  this.runner.start();
 }

 private boolean initUserState()
 {
  try
  {
   	String[] sSQL = new String[1];
   	sSQL[0] = "update t_online set user_status = 0";
   	DbTools.execSql(PubClass.rmiConnection, sSQL);
   	
  }
  catch (Exception e)
  {
   PubClass.print("MessageServer.initUserState error:" + e);
   return false;
  }
  return true;
 }

 /**
  * Only the most recently created client thread receives shutdown; closing s unblocks accept so
  * the accept loop ends.
  */
 public void shutdown()
 {
   stopflag = true;
   if(messageClientThread != null)
   messageClientThread.shutdown();
   try {
    if(s != null)
    s.close();
   } catch (Exception ooo){

  }
 }
}
