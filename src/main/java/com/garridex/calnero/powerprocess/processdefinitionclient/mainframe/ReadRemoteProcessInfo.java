/*
 * Polls the process definition server on a background thread for all process definitions tied to
 * one message id while a wait dialog is shown. The constructor registers the task with the dialog,
 * run() loops until a ProcessDefRep array arrives or stop() is called, then hides the dialog, and
 * getResult() hands the array to the caller.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import com.garridex.calnero.distribute.processDef.ProcessDefRep;
import com.garridex.calnero.process.processdefinitionserver.DeaultPDSResult;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.util.HashMap;

public class ReadRemoteProcessInfo implements Runnable{
   private ProcessDefRep[] result = null;
   private HashMap command = new HashMap();
   private ServletConnection con;
   private boolean done = false;
   private ShowWaitDialog dialog;

   public ReadRemoteProcessInfo(String messageId,ServletConnection connect,ShowWaitDialog adialog){
       command.put("COMMAND","GetPdsOnServer");
       command.put("MessageId",messageId);
       con = connect;
       dialog = adialog;
       dialog.setReadThread(this);
   }

   public void stop(){
       done = true;
   }
  /**
   * 启动获取当前流程定义服务器上所有流程定义信息的线程
   */
  public void run(){
    DeaultPDSResult theresult = null;
    // Polling starts only once the dialog is visible, spinning with yield until then.
    while (! dialog.isVisible()){//等待显示了消息框后才开始轮询
      try{
        Thread.yield();
      }catch (Exception e){}
    }

    while (! done){
      try{
        con.postData(command);
        con.executeCommand();
        theresult = (DeaultPDSResult)con.getHttpResponse().getTheObject();
      }catch (Exception e){}
      // Send errors are ignored; the loop sleeps 1.5 seconds only while no reply object has
      // arrived, and once one has, it posts again at once until nextObject returns an array.
      if (theresult == null){
        try{
          Thread.sleep(1500);
        }catch (InterruptedException e){}
        continue;
      }
      result = (ProcessDefRep[])theresult.nextObject();
      if (result != null){
        done = true;
        dialog.setVisible(false);
        break;
      }
    }
  }

  /**
   * 获取自动线程从远程当前流程定义服务器上取得的所有流程定义信息
   * @return ProcessDefRep[]
   */
  public ProcessDefRep[] getResult(){
    return result;
  }

}
