/*
 * Fetches process definitions from the server on a background thread while a wait dialog is shown.
 * The constructor builds the command map and registers itself with the dialog. run spins until the
 * dialog is visible, then posts the command repeatedly, pausing 1.5 s after each failed attempt,
 * until a non-null array arrives. It then hides the dialog. stop ends the loop early, and
 * getResult returns the array or null.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import com.garridex.calnero.distribute.processDef.ProcessDefRep;
import com.garridex.calnero.process.processdefinitionserver.DeaultPDSResult;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.util.HashMap;

/**
 *从远程服务器读取流程定义信息，等待对话框显示后开始反复请求，直到得到结果
 */
public class ReadRemoteProcessInfo implements Runnable
{
  //下载的流程定义信息列表

    private ProcessDefRep[] result = null;
  //命令参数：命令名COMMAND和MessageId
    private HashMap command=new HashMap();
  //远程服务器连接
    private ServletConnection con;
  //用于标识线程是否执行完毕
    private boolean done = false;
  //等待对话框
    private ShowWaitDialog dialog;

  /**
   * @param messageId: 从登陆返回的MessageId
   * @param connect：远程服务器链接器，不能为空
   * @param adialog：等待对话框，不能为空
   */
  public ReadRemoteProcessInfo(String messageId,ServletConnection connect,
                               ShowWaitDialog adialog) {
      command.put("COMMAND","GetPdsOnServer");
      command.put("MessageId",messageId);
      con=connect;
      dialog=adialog;
      // Gives the dialog a reference to this reader.
      dialog.setReadThread(this);
  }
  /**
   * 放弃读取操作
   */
  public void stop()
  {
    done=true;
  }
  /**
   * 读取远程流程定义信息
   */
  public void run()
  {
      DeaultPDSResult theresult=null;


      //等待dialog弹出才执行
      while(!dialog.isVisible())
      {
          try
          {
              Thread.yield();
          }
          catch(Exception e1)
          {
          }
      }
      //如果线程没有终止,则一直执行下面的代码获得列表信息
      while(!done)
      {
          try
          {
              // Each attempt posts the same command map; any exception is swallowed, leaving
              // theresult as it was before the attempt.
              con.postData(this.command);
              con.executeCommand();
              theresult=(DeaultPDSResult)con.getHttpResponse().getTheObject();

          }
          catch(Exception e)
          {
          }
          //如果服务器没有返回结果，则稍后重复操作
          if(theresult==null)
          {
              try
              {
                  // Waits 1500 ms before retrying; an interrupt only cuts the wait short.
                  Thread.sleep(1500);
              }
              catch(InterruptedException e)
              {
              }
              continue;
          }
          else
          {
              //设置result属性值
              result=(ProcessDefRep[])theresult.nextObject();
              if(result!=null)
              {
                  // Setting done and hiding the dialog on success ends the reader and closes the
                  // wait dialog together.
                  this.done=true;
                  dialog.setVisible(false);
                  break;
              }
          }
      }
   }
   public ProcessDefRep[] getResult()
   {
       // Stays null until a successful read, including when stop ends the loop first.
       return result;
   }


}
