/*
 * Serves one accepted client connection on its own thread, which the constructor starts. It reads
 * characters, splits them into messages at PubClass.MARK, takes the sender from the first complete
 * message and registers this socket under that sender in MessageServer.hashSocket. Every message,
 * including the first, is then passed to MessageProcessor. hashReLogin records per sender whether
 * the login replaced an already registered socket ("1") or not ("0"). On exit the thread logs the
 * sender out only when that flag is 0, then resets it.
 */
package com.garridex.calnero.message.communication;

import I18N.I18NTools;

import com.garridex.calnero.api.util.DateTime;
import com.garridex.calnero.message.msg.MessageHeader;
import com.garridex.calnero.message.msg.MsgLogout;
import com.garridex.calnero.message.msg.MsgResult;
import com.garridex.calnero.message.util.PubClass;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

public class MessageClientThread
 implements Runnable
{
 private Socket socket;
 private BufferedReader in;
 private String mark;
 private Thread runner;

 public MessageClientThread(Socket s) throws IOException
 {
  this.mark = PubClass.MARK;
  this.socket = s;
  this.in = new BufferedReader(new InputStreamReader(this.socket.getInputStream()));

  // The counter only grows while below MAX_THREADS, but each thread's exit always decrements it.
  if (MessageServer.THREAD_COUNTER < MessageServer.MAX_THREADS) {
   MessageServer.THREAD_COUNTER++;
  }
  stopflag = false;
  start();
 }

 public void run() {
  String msg = "";
  char[] cMsg = new char[1024];
  int n = -1;
  int nLength = -1;
  // Snapshot of the counter, used only in log lines.
  int nThread = MessageServer.THREAD_COUNTER;
  boolean flag = false;
  String sender = "";
  try
  {
   MessageProcessor msgProcessor = new MessageProcessor();
   String strJsp = "";
   PubClass.print("\nClinetThread start,thread:" + nThread);
   // keep reading until the sender is known, then while its socket is still registered
   do {
    if(stopflag)return;
    System.out.println("MessageClientThread while...");
    // New input is read only when no complete message is buffered, so several messages arriving in
    // one read are handled one per iteration without blocking.
    if (msg.indexOf(this.mark) == -1) {
     nLength = this.in.read(cMsg, 0, 1024);
     // End of stream closes the socket and leaves the loop, going straight to the cleanup in
     // finally.
     if (nLength == -1) {
      this.socket.close();
      break;
     }
     if (nLength > 0) msg = msg + new String(cMsg, 0, nLength);
    }
    PubClass.print("\nMsgClientThread.run received  message before process:" + msg);
    n = msg.indexOf(this.mark);
    // msg keeps the text before the mark for processing; strJsp keeps the mark and everything
    // after it.
    if (n >= 0) {
     strJsp = msg.substring(n, msg.length());
     msg = msg.substring(0, n);
     // The first complete message identifies the connection; an empty or null sender ends it.
     if (!flag) {
      sender = msgProcessor.getSender(msg);
      if ((sender == null) || (sender.trim().length() <= 0)) break;
      // A socket is already registered for this sender, so a type 7 result with operate 11 is
      // processed and the login is marked as a re-login.
      if (MessageServer.hashSocket.containsKey(sender)) {
    	  MsgResult msgResult = new MsgResult();
   	  MessageHeader header = new MessageHeader();
   	  header.setReceiver(sender);
   	  header.setSender(PubClass.server);
   	  header.setSerial("-1");
   	  header.setTime(DateTime.getSystemDateTime());
   	  header.setType(7);
   	  msgResult.setHeader(header);
   	  msgResult.setOperate(11);
   	  msgResult.setDescription(I18NTools.getString("com.garridex.calnero.message.communication", "I18N.4") + "IQ"
               + I18NTools.getString("com.garridex.calnero.message.communication", "I18N.5") + ","
               + I18NTools.getString("com.garridex.calnero.message.communication", "I18N.6"));
   	  msgResult.process();
          MessageServer.hashReLogin.put(sender, "1");
      }
       else
       {
        MessageServer.hashReLogin.put(sender, "0");
       }



      MessageServer.hashSocket.put(sender, this.socket);
      flag = true;
     }
     msgProcessor.processMessage(msg);
     // Drops the first five characters of strJsp, which begins at the mark, and keeps the rest as
     // the start of the next message.
     if (strJsp.length() > 5)
      msg = strJsp.substring(5, strJsp.length());
     else msg = "";
    }
   } while (!flag || MessageServer.hashSocket.containsKey(sender));
  }
  catch (Exception e) {
   PubClass.print("\nMsgClientThread.run error:" + e);
   PubClass.print("\nClinetThread: " + nThread + " has stoped!");
  }
  finally {
   // If hashReLogin has no entry for sender, get returns null and the toString call throws, so
   // logoutflag stays 0 and logout runs.
   int logoutflag = 0;
   try
   {
    logoutflag = Integer.parseInt(MessageServer.hashReLogin.get(sender).toString());
   }
   catch (Exception e) {
    PubClass.print("\nMsgClientThread.run 1 :" + "Socket not closed");
   }
   if (logoutflag==0) logout(sender);
   MessageServer.hashReLogin.put(sender, "0");
   MessageServer.THREAD_COUNTER -= 1;
   try { this.socket.close(); } catch (IOException e4) {
    PubClass.print("\nMsgClientThread.run 2 :" + "Socket not closed");
   }
  }
 }

 public void start()
 {
  this.runner = new Thread(this, "MessageClientThread");
  this.runner.start();
 }

 /**
  * The logout message carries only the sender in its header.
  */
 private void logout(String sender)
 {
  MessageHeader header = new MessageHeader();
  header.setSender(sender);

  MsgLogout msgLogout = new MsgLogout();
  msgLogout.setHeader(header);
  msgLogout.process();
 }

 boolean stopflag = false;

 /**
  * The flag is checked only at the top of the read loop, so a thread blocked in read notices it
  * after its next input.
  */
 public void shutdown() {
  stopflag = true;
 }
}
